/*
 * Holds the latest action and its key for one debounce time span.
 */
package ir.dorravo.internal.device

import ir.dorravo.internal.utils.common.TimeSpan

class DebounceEntry(
    val debounceTime: TimeSpan
) {
    var action: (() -> Unit)? = null
    var key: String = ""
}
