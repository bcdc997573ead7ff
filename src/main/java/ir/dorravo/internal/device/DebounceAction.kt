/*
 * Runs the entry's action only while the entry still holds this key, so an older call does
 * nothing.
 */
package ir.dorravo.internal.device

class DebounceAction(
    val debounceEntry: DebounceEntry,
    val key: String
) : () -> Unit {
    override fun invoke() {
        if (debounceEntry.key == key) {
            debounceEntry.action?.invoke()
        }
    }
}
