/*
 * A Moshi JsonQualifier marker that selects adapters bound to this annotation.
 */
package ir.dorravo.internal.utils.common

import com.squareup.moshi.JsonQualifier

@JsonQualifier
annotation class DeviceInfoQualifier {
}
