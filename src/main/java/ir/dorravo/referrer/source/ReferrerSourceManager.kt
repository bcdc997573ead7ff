/*
 * Tracks one step per referrer source type, named after its enum constant, and holds back queued
 * work until the matching step is marked complete.
 */
package ir.dorravo.referrer.source

import ir.dorravo.internal.utils.common.StepCompletionTracker
import ir.dorravo.referrer.ReferrerSourceType

internal class ReferrerSourceManager {
    private val sourceQueue = StepCompletionTracker(ReferrerSourceType.values().map { it.name })

    fun completeSource(sourceType: ReferrerSourceType) {
        sourceQueue.completeStep(sourceType.name)
    }

    fun runWhenSourceDone(sourceType: ReferrerSourceType? = null, todo: () -> Unit) {
        sourceQueue.runWhenStepDone(sourceType?.name, todo)
    }
}
