/*
 * Creates one SignalGate per holder and exposes it as readyGate; the context argument is not
 * stored.
 */
package ir.dorravo.dependencies

import android.content.Context
import ir.dorravo.internal.utils.common.SignalGate

class CommonUtilsHolder internal constructor(context: Context) {
    val readyGate = SignalGate()
}
