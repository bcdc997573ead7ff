/*
 * Gives each named step its own SignalGate, plus a final gate that opens once every step gate is
 * ready. A null or unknown step waits on the final gate.
 */
package ir.dorravo.internal.utils.common

class StepCompletionTracker(steps: List<String>) {
    private val stepGates = steps.map { it to SignalGate() }.toMap()
    private val finalGate = SignalGate()

    fun completeStep(step: String) {
        stepGates[step]?.open()
        if (stepGates.values.all { it.ready }) {
            finalGate.open()
        }
    }

    fun runWhenStepDone(step: String?, todo: () -> Unit) {
        when (val gate = stepGates[step]) {
            null -> finalGate.runWhenReady(todo)
            else -> gate.runWhenReady(todo)
        }
    }
}
