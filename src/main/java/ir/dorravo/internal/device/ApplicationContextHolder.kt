/*
 * Wraps one Android Context so it can be stored and passed around.
 */
package ir.dorravo.internal.device

import android.content.Context

class ApplicationContextHolder(
    val context: Context
)
