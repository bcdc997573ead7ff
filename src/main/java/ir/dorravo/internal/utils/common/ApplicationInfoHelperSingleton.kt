/*
 * Lazily builds one shared PackageHelper on the first getInstance call. If
 * AppContextHolder.context is still null, it first fills it from ContextProvider, then reuses that
 * instance.
 */
package ir.dorravo.internal.utils.common

import ir.dorravo.internal.di.AppContextHolder
import ir.dorravo.internal.di.ContextProvider

object ApplicationInfoHelperSingleton {

    private var instance: PackageHelper? = null

    fun getInstance(): PackageHelper {
        if (instance == null) {
            if (AppContextHolder.context == null) {
                AppContextHolder.context = ContextProvider.instance.context
            }
            instance = PackageHelper(AppContextHolder.context!!)
        }
        return instance!!
    }
}
