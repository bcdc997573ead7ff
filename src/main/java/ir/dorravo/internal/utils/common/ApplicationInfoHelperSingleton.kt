package ir.dorravo.internal.utils.common

import ir.dorravo.internal.di2.AppContextHolder
import ir.dorravo.internal.di2.ContextProvider

object ApplicationInfoHelperSingleton {

    private var instance: PackageHelper? = null

    /**
     * Lazily builds one PackageHelper. AppContextHolder is filled from ContextProvider first if
     * unset, so ContextProvider must be set up before the first call.
     */
    fun getInstance(): PackageHelper {
        if (instance == null) {
            if (AppContextHolder.context == null) {
                AppContextHolder.context = ContextProvider.instance!!.context
            }
            instance = PackageHelper(AppContextHolder.context!!)
        }
        return instance!!
    }
}
