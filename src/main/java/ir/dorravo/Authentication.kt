package ir.dorravo

/**
 * The Authorization value of the analytics calls: the app's id.
 */
internal class Authentication(val authorization: String)
