/*
 * Time is another name for TimeSpan, which TimeFactory creates.
 */
package d3

import ir.dorravo.internal.utils.common.TimeSpan

typealias Time = TimeSpan
