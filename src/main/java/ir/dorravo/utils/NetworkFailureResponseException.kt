package ir.dorravo.utils

/**
 * A server answer outside 2xx, with its status code.
 */
class NetworkFailureResponseException(val code: Int) : Exception("Request failed with status $code")
