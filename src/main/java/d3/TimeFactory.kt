/*
 * Makes a Time from a count of milliseconds through ofMillis.
 */
package d3

import ir.dorravo.internal.utils.common.ofMillis

object TimeFactory {
    fun create(millis: Long): Time = ofMillis(millis)
}
