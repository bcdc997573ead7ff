/*
 * Wraps a Context so that ContextProvider can hand it on.
 */
package ir.dorravo.internal.di

import android.content.Context

class ContextHolder(val context: Context)
