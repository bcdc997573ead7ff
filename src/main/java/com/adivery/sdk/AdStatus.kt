/*
 * Names three states of an ad: loaded, shown and closed.
 */
package com.adivery.sdk

internal enum class AdStatus {
    LOADED,
    SHOWN,
    CLOSED
}
