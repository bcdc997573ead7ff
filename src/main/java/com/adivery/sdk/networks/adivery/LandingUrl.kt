/*
 * Opens the configured landing URL, limiting the system chooser to apps whose package is listed
 * under intent_packages when that list is given. Without a list, or below API N, it hands the URL
 * straight to openUrl. Otherwise it queries the activities that can view the URI, splits them into
 * allowed and excluded components, and starts a chooser that hides the excluded ones. Any
 * exception, including finding no allowed match, falls back to openUrl.
 */
package com.adivery.sdk.networks.adivery

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.adivery.sdk.openUrl
import org.json.JSONObject
import java.util.LinkedList
import java.util.Locale

internal class LandingUrl(config: JSONObject) {
    private val url: String
    private val packages = LinkedList<String>()

    init {
        url = config.getString("landing_url")
        val intentPackages = config.optJSONArray("intent_packages")
        intentPackages?.let {
            for (i in 0 until intentPackages.length()) {
                val p = intentPackages.getString(i)
                packages.add(p)
            }
        }
    }

    fun open(context: Context) {
        // EXTRA_EXCLUDE_COMPONENTS is only honoured from API 24 (N), so older devices skip the
        // filtering.
        if (packages.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            openUrl(context, url)
            return
        }

        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            val excludedComponents = LinkedList<ComponentName>()
            val validPackages = LinkedList<ComponentName>()
            val chooserIntent = Intent.createChooser(intent, null).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            val resolveInfos = context.packageManager.queryIntentActivities(intent, 0)
            for (resolveInfo in resolveInfos) {
                val packageName = resolveInfo.activityInfo.packageName
                val component = ComponentName(packageName, resolveInfo.activityInfo.name)
                // Only the installed name is lowercased, so "com.Foo" matches a listed "com.foo"
                // but a listed "com.Foo" never matches.
                if (packages.contains(packageName.lowercase(Locale.getDefault()))) {
                    validPackages += component
                } else {
                    excludedComponents += component
                }
            }

            if (validPackages.isEmpty()) {
                // Throwing lands in the catch below, so the URL still opens through openUrl.
                throw ActivityNotFoundException("Whitelisted packages didn't match installed packages")
            }

            // validPackages serves only as the emptiness check; the chooser lists every resolving
            // activity minus the excluded ones.
            chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excludedComponents.toTypedArray())
            context.startActivity(chooserIntent)
        } catch (e: Exception) {
            openUrl(context, url)
        }
    }
}
