/*
 * Exception for an ad format that a network adapter does not support.
 */
package com.adivery.sdk.networks

class AdTypeNotSupportException(message: String) : IllegalArgumentException(message)
