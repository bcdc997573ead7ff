package com.adivery.sdk.networks.adivery

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.adivery.sdk.Logger
import org.json.JSONObject
import java.util.LinkedList
import java.util.Locale

internal class IntentLauncher(config: JSONObject) {
    private val url: String
    private val packages = LinkedList<String>()

    init {
        // getString throws when landing_url is missing, so construction fails. intent_packages is
        // optional; when it is absent, any handler may be offered.
        url = config.getString("landing_url")
        val intentPackages = config.optJSONArray("intent_packages")

        intentPackages?.let {
            for (i in 0 until intentPackages.length()) {
                val p = intentPackages.getString(i)
                packages.add(p)
            }
        }
    }

    /**
     * Will launch intent package based on given config
     * returns true if succeed
     * false otherwise
     * Notice: if the config.packages is not empty no other package except packages listed in it will be launched
     */
    fun launch(context: Context): Boolean {
        try {
            val uri = Uri.parse(url)

            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            //sub intents
            val subIntents = LinkedList<Intent>()
            val excludedComponents = mutableListOf<ComponentName>()
            //fill sub intents
            val resolveInfos = context.packageManager.queryIntentActivities(intent, 0)

            // Builds one intent per resolved activity, each pinned to its package, so the chooser
            // can list them separately.
            for (resolveInfo in resolveInfos) {
                val subIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = uri
                }

                val packageName = resolveInfo.activityInfo.packageName

                subIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                //check if config has any package names only the whitelisted packages should be used if any of the
                //whitelisted packages matched any installed packages
                if (packages.isNotEmpty() && !packages.contains(packageName.lowercase(Locale.getDefault()))) {
                    // With a non-empty whitelist, handlers outside it are excluded so the chooser
                    // hides them as well.
                    excludedComponents.add(ComponentName(packageName, resolveInfo.activityInfo.name))
                } else {
                    subIntent.setPackage(packageName)
                    subIntents.add(subIntent)
                }
            }

            // Throwing sends control to the catch below, so launch returns false without starting
            // anything.
            if (subIntents.isEmpty()) {
                throw ActivityNotFoundException("Whitelisted packages didn't match installed packages")
            }

            // First subIntent is the default intent, the rest are offered as initial intents
            val defaultIntent = subIntents.removeAt(0)

            // The chooser shows defaultIntent plus the rest as initial intents. With a single
            // match, EXTRA_INITIAL_INTENTS is an empty array.
            val chooserIntent = Intent.createChooser(defaultIntent, null).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(Intent.EXTRA_INITIAL_INTENTS, subIntents.toTypedArray())
                putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excludedComponents.toTypedArray())
            }

            context.startActivity(chooserIntent)
            return true
        } catch (e: Exception) {
            // Any failure, including a malformed url or no resolvable activity, is logged and
            // reported as false.
            Logger.i("Cannot launch intent")
            return false
        }
    }
}
