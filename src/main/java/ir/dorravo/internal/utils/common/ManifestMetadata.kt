/*
 * Reads typed entries from the meta-data Bundle that PackageHelper.getMetaData returns, fetched
 * once at construction. A null bundle sends every getter to its default.
 */
package ir.dorravo.internal.utils.common

import android.os.Bundle
import java.util.Locale

class ManifestMetadata(applicationInfoHelper: PackageHelper) {
    private val bundle: Bundle? = applicationInfoHelper.getMetaData()

    fun getBoolean(key: String, default: Boolean = false): Boolean {
        val raw = bundle?.get(key)
        val e = RuntimeException("Invalid value for key '$key' in manifest, should be either 'true' or 'false'")
        // Accepts a Boolean, an Int of 1 or 0, or a String of true/yes/1 or false/no/0 in any
        // case. A missing key gives default, and anything else throws.
        return when (raw) {
            is Boolean -> raw
            is String -> when (raw.lowercase(Locale.getDefault())) {
                "true", "yes", "1" -> true
                "false", "no", "0" -> false
                else -> throw e
            }
            is Int -> when (raw) {
                1 -> true
                0 -> false
                else -> throw e
            }
            null -> default
            else -> throw e
        }
    }

    fun getNonBlankString(key: String, default: String? = null): String? {
        // A stored blank value yields null, not default: for example "  " returns null even when
        // default is "x".
        return (bundle?.getString(key, default) ?: default)?.takeUnless { it.isBlank() }
    }

    fun getString(key: String, default: String? = null): String? {
        return bundle?.getString(key, default) ?: default
    }
}
