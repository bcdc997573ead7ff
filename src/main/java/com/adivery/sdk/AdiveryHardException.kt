/*
 * Internal subtype of AdiveryException whose cause defaults to null.
 */
package com.adivery.sdk

internal class AdiveryHardException(message: String, t: Throwable? = null) : AdiveryException(message, t)
