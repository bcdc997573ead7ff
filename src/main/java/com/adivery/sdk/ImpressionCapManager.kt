/*
 * Enforces per-placement frequency caps on shown ads by counting recorded impressions against
 * rules supplied as JSON. Impressions are held in memory and mirrored to shared preferences as one
 * flat comma-separated list of placement id and timestamp pairs, which is loaded at construction.
 * setCapRules parses the rules and prunes impressions older than a day, recordImpression appends
 * and persists, and canShowAd checks every rule against the in-memory list. Until setCapRules
 * runs, rules stay null and every placement is allowed.
 */
package com.adivery.sdk

import android.content.Context

import java.util.ArrayList
import java.util.Locale
import java.util.StringTokenizer

import org.json.JSONArray
import org.json.JSONException

internal class ImpressionCapManager(context: Context) {
    private val preferences = context.getSharedPreferences("com.adivery.sdk.impressions", Context.MODE_PRIVATE)
    private var rules: List<Rule>? = null
    private var impressions: MutableList<Impression>? = null

    init {
        loadImpressions()
    }

    /**
     * A rule only limits placements in its own list, but it counts their impressions together. For
     * example, count 3, window "hour" and ids [a, b], with two a and one b impressions in the last
     * hour, gives 3 < 3, which is false, so both a and b are blocked. Unknown windows and zero
     * counts make the rule pass.
     */
    private fun checkRule(rule: Rule, placementId: String, impressions: List<Impression>?): Boolean {
        val delta = createTimeDeltaFromRule(rule)
        if (delta == 0L)
            return true

        val capCount = rule.count
        if (capCount == 0)
            return true

        if (!rule.placementIds.contains(placementId))
            return true

        return getImpressionCountForPlacements(rule.placementIds, impressions, delta) < capCount
    }

    private fun createImpression(placementId: String): Impression {
        return Impression(placementId, currentTime)
    }

    private fun createTimeDeltaFromRule(rule: Rule): Long {
        return if (rule.count == 0) 0 else getUnitTimeMillis(rule.window)
    }

    private fun getImpressionCountForPlacements(placementIds: List<String>, impressions: List<Impression>?, delta: Long): Int {
        var total = 0
        for (impression in impressions!!) {
            if (placementIds.contains(impression.placementId) && currentTime - delta <= impression.date) {
                total++
            }
        }
        return total
    }

    /**
     * Tokens are read in pairs, and an odd trailing token stops parsing and returns what was read
     * so far. The trailing comma written by saveToPersistence yields no empty token because
     * StringTokenizer skips empty tokens.
     */
    private fun getImpressions(): MutableList<Impression> {
        val result = ArrayList<Impression>()
        val preferencesValue = preferences.getString("records", "")
        val tokenizer = StringTokenizer(preferencesValue, ",")
        while (tokenizer.hasMoreTokens()) {
            val placementId = tokenizer.nextToken()
            val impressionDate = if (tokenizer.hasMoreTokens()) tokenizer.nextToken() else return result
            result.add(Impression(placementId, impressionDate.toLong()))
        }
        return result
    }

    /**
     * Matching ignores case. Any window other than minute, hour or day maps to 0, which checkRule
     * treats as no limit.
     */
    private fun getUnitTimeMillis(unit: String?): Long {
        return when (unit!!.lowercase(Locale.getDefault())) {
            "minute" -> 60_000L
            "hour" -> 3_600_000L
            "day" -> 86_400_000L
            else -> 0
        }
    }

    /**
     * A day is the longest window getUnitTimeMillis knows, so impressions older than a day can no
     * longer count toward any rule.
     */
    private fun isImpressionUsable(impression: Impression): Boolean {
        val timeReference = currentTime - getUnitTimeMillis("day")
        return timeReference < impression.date
    }

    /**
     * A missing placement_ids, window or count makes getJSONArray, getString or getInt throw,
     * which drops only that rule.
     */
    private fun parseRules(rules: JSONArray): List<Rule> {
        val rulesList = mutableListOf<Rule>()
        for (i in 0 until rules.length()) {
            try {
                val ruleObject = rules.getJSONObject(i)

                val rule = Rule()
                val placementIds = ruleObject.getJSONArray("placement_ids")
                for (j in 0 until placementIds.length()) {
                    rule.placementIds.add(placementIds.getString(j))
                }

                rule.window = ruleObject.getString("window")
                rule.count = ruleObject.getInt("count")

                rulesList.add(rule)
            } catch (e: JSONException) {
                // a malformed rule is skipped
            }
        }

        return rulesList
    }

    private fun removeOutdatedImpressions() {
        // Entries are collected first and removed afterwards, because removing while iterating the
        // same list would throw ConcurrentModificationException. The pruned list is then written
        // back at once.
        val removeList = mutableListOf<Impression>()
        for (impression in impressions!!) {
            val isUsable = isImpressionUsable(impression)
            if (!isUsable) {
                removeList.add(impression)
            }
        }

        impressions?.removeAll(removeList)
        saveToPersistence()
    }

    private fun saveToPersistence() {
        val data = StringBuilder()
        for (impression in impressions!!) {
            data.append(impression.placementId)
            data.append(",")
            data.append(impression.date)
            data.append(",")
        }

        preferences.edit().putString("records", data.toString()).apply()
    }

    fun canShowAd(placementId: String): Boolean {
        if (rules == null) {
            return true
        }

        for (rule in rules!!) {
            val canShowAd = checkRule(rule, placementId, impressions)
            if (!canShowAd) {
                return false
            }
        }

        return true
    }

    val currentTime: Long
        get() = System.currentTimeMillis()

    fun loadImpressions() {
        impressions = getImpressions()
    }

    fun recordImpression(placementId: String?) {
        // Null or empty ids are ignored, which also keeps empty tokens out of the stored string.
        if (placementId.isNullOrEmpty()) {
            return
        }

        impressions!!.add(createImpression(placementId))
        saveToPersistence()
    }

    fun setCapRules(rules: JSONArray) {
        this.rules = parseRules(rules)
        Logger.i(rules.toString())
        removeOutdatedImpressions()
    }

    class Rule {
        var placementIds = mutableListOf<String>()
        var window: String? = null
        var count = 0
    }

    class Impression(val placementId: String, val date: Long)
}
