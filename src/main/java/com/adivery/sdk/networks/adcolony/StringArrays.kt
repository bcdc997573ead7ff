package com.adivery.sdk.networks.adcolony

import org.json.JSONArray

/**
 * The array's entries as strings; a missing array gives none.
 */
internal fun JSONArray?.toStringArray(): Array<String> =
    if (this == null) emptyArray() else Array(length()) { getString(it) }
