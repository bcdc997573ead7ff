package ir.dorravo.internal.di2

import android.content.Context

object AppContextHolder {
    /**
     * Null until DefaultServiceLocator copies it from ContextProvider.
     */
    internal var context: Context? = null
}
