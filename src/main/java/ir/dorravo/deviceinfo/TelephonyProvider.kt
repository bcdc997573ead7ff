/*
 * Looks up the telephony system service once, on first access, through the application context.
 */
package ir.dorravo.deviceinfo

import android.content.Context
import android.telephony.TelephonyManager

internal class TelephonyProvider(val context: Context) {

    val telephonyManager: TelephonyManager? by lazy {

        val tm = context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE)
        // Any result that is not a TelephonyManager, including null, yields null, and that null is
        // cached too.
        if (tm !is TelephonyManager) {
            // Null when no telephony service is available
            null
        } else {
            tm
        }
    }
}
