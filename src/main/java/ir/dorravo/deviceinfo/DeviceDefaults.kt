/*
 * Holds a zero default and a string callback that does nothing.
 */
package ir.dorravo.deviceinfo

object DeviceDefaults {
    const val DEFAULT_VALUE = 0

    object EmptyStringAction : ((String) -> Unit) {
        override fun invoke(p1: String) {
            // Intentionally empty
        }
    }
}
