package ir.dorravo.internal.utils.common

import java.util.Locale

/**
 * Fixed US locale keeps the result independent of device language; null stays null.
 */
fun String?.toLowerCaseUs() =
    this?.lowercase(Locale.US)
