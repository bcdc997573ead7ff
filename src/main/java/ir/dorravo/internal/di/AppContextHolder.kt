/*
 * Caches the app Context that DefaultServiceLocator fills on first request.
 */
package ir.dorravo.internal.di

import android.content.Context

object AppContextHolder {
    internal var context: Context? = null
}
