/*
 * Lazily creates one shared DeviceInfoHelper on the first getInstance call. If AppContextHolder is
 * still null, it first copies ContextProvider's context into it.
 */
package ir.dorravo.internal.utils.common

import ir.dorravo.internal.di.AppContextHolder
import ir.dorravo.internal.di.ContextProvider

object DeviceInfoHelperSingleton {

    private var instance: DeviceInfoHelper? = null

    fun getInstance(): DeviceInfoHelper {
        if (instance == null) {
            if (AppContextHolder.context == null) {
                AppContextHolder.context = ContextProvider.instance.context
            }
            instance = DeviceInfoHelper(AppContextHolder.context!!)
        }
        return instance!!
    }
}
