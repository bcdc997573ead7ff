package ir.dorravo.internal

internal object StorageValue {
    /**
     * Keeps the printable ASCII characters only, so the value is a valid HTTP header value.
     */
    fun stringValue(value: String): String = value.filter { it in '\u0020'..'\u007e' }
}
