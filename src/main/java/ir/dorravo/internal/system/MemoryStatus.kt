/*
 * Holds total memory, free memory and the low-memory flag, each null when unknown.
 */
package ir.dorravo.internal.system

data class MemoryStatus(
    val totalMemory: Long?,
    val freeMemory: Long?,
    val lowMemory: Boolean?
) {
    override fun toString(): String =
        "MemoryInfo(total=$totalMemory, free=$freeMemory, lowMemory=$lowMemory)"
}
