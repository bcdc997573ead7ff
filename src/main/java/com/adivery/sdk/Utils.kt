/*
 * Top-level helpers shared across the SDK: device and app queries, screen metrics, ad-view
 * visibility checks, intent and URL launching, and main-thread scheduling. Main-thread work goes
 * through one handler on the main looper, which both overloads of onUiThread and
 * cancelUiThreadTask use. The user-agent lookup posts its work through onUiThread and blocks on a
 * latch until that work finishes, keeping the result in a file-level cache. isOnTop combines its
 * own window checks with viewNotOverlappedAreaPercent to decide whether a view counts as visible.
 */
package com.adivery.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.adivery.sdk.networks.adivery.IntentLauncher
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlin.math.max
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

/**
 * Bound to the main looper, so anything posted here runs on the UI thread whichever thread posts
 * it.
 */
private val uiHandler = Handler(Looper.getMainLooper())

/**
 * Cache for the WebView-derived user agent; once it is non-null, obtainHttpAgentString returns it
 * without touching the UI thread.
 */
private var httpAgentString: String? = null
private var defaultHttpAgentString = ""

/**
 * Lower and upper clamp for diskCacheSizeBytes, so the cache stays between 30 MB and 100 MB
 * whatever the volume size.
 */
private const val MIN_DISK_CACHE_SIZE = 30 * 1024 * 1024 // in bytes (30 MB)
private const val MAX_DISK_CACHE_SIZE = 100 * 1024 * 1024 // in bytes (100 MB)

/**
 * Reads the JVM property only while the cached value is empty, so an empty or failed read is tried
 * again on the next call.
 */
private fun obtainDefaultHttpAgentString(): String {
    if (TextUtils.isEmpty(defaultHttpAgentString)) {
        try {
            defaultHttpAgentString = System.getProperty("http.agent", "")
        } catch (e: Throwable) {
            Logger.i("Failed to obtain default HTTP agent string.", e)
        }
    }
    return defaultHttpAgentString
}


/**
 * Returns null only when the platform lacks MD5.
 */
private fun getMD5(data: ByteArray): ByteArray? {
    try {
        val hash = MessageDigest.getInstance("MD5")
        hash.update(data)
        return hash.digest()
    } catch (e: NoSuchAlgorithmException) {
        Logger.wtf("MD5 hash is not supported.", e)
    }

    return null
}


/**
 * Removes by instance, so it only finds runnables posted unwrapped; that is only the delayed
 * onUiThread overload, since the immediate one posts a wrapper.
 */
fun cancelUiThreadTask(runnable: Runnable) {
    uiHandler.removeCallbacks(runnable)
}


/**
 * Null is a no-op, and close failures are logged rather than thrown, so callers can use this in
 * finally blocks.
 */
fun close(closeable: Closeable?) {
    try {
        closeable?.close()
    } catch (e: Exception) {
        Logger.d("Failed to close closeable.", e)
    }
}


fun convertDpToPixel(dp: Float, context: Context): Float {
    // Negative values pass through unscaled.
    if (dp < 0) {
        return dp
    }

    val metrics = context.resources.displayMetrics
    // Scales by density relative to the 160 dpi baseline, e.g. 10 dp on a 480 dpi screen gives 10
    // * 3 = 30 px.
    return dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

@JvmOverloads
fun diskCacheSizeBytes(dir: File, defaultSize: Long = MIN_DISK_CACHE_SIZE.toLong()): Long {
    var available = defaultSize
    try {
        val statFs = StatFs(dir.absolutePath)
        // Takes 2% of the volume's total size; converting blockCount to Long before multiplying
        // keeps the product from overflowing Int. A 32 GB volume gives about 655 MB, clamped to
        // 100 MB; a 1 GB volume gives about 20 MB, raised to 30 MB.
        available = statFs.blockCount.toLong() * statFs.blockSize / 50
    } catch (ignored: IllegalArgumentException) {
        Logger.d("cannot calculate cache size")
    }

    if (available > MAX_DISK_CACHE_SIZE) {
        available = MAX_DISK_CACHE_SIZE.toLong()
    }

    if (available < MIN_DISK_CACHE_SIZE) {
        available = MIN_DISK_CACHE_SIZE.toLong()
    }

    return available
}

fun formatFarsiNumber(num: Double, round: Int): String {
    // Formats with US separators first, so the input to the mapping below is always ASCII digits,
    // ',' and '.'.
    val en = NumberFormat.getNumberInstance(Locale.US)
    en.minimumFractionDigits = round
    en.maximumFractionDigits = round
    val srcNumber = en.format(num)
    val dstNumber = "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9\u066c\u066b"

    var result = srcNumber!!
    // Replaces each of the twelve ASCII characters with the character at the same index in
    // dstNumber, e.g. 1234.5 with round 2 becomes "1,234.50" before the mapping.
    for (i in 0..11) {
        result = result.replace("0123456789,."[i], dstNumber[i])
    }
    return result
}

/**
 * The name is deterministic: the same URL always gives the same MD5 and so the same base-36
 * string.
 */
fun generateFileName(url: String): String {
    val md5 = getMD5(url.toByteArray())
    // BigInteger reads the digest as a signed value, so abs() keeps the name free of a leading
    // minus sign.
    return BigInteger(md5).abs().toString(36)
}

fun getAdMobAppId(context: Context): String? {
    // Null when the app's own info cannot be loaded, when it has no meta-data bundle, or when the
    // key is absent.
    val applicationInfo = getApplicationInfo(context) ?: return null
    return applicationInfo.metaData?.getString("com.google.android.gms.ads.APPLICATION_ID")
}

/**
 * Requests GET_META_DATA so metaData is populated for getAdMobAppId.
 */
private fun getApplicationInfo(context: Context): ApplicationInfo? {
    return try {
        context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
    } catch (e: PackageManager.NameNotFoundException) {
        Logger.e("failed to load application info", e)
        null
    }
}


fun getCarrier(context: Context): String? {
    val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    val carrier = manager.networkOperatorName
    // An empty operator name, e.g. with no SIM or network, is reported as null.
    return if (TextUtils.isEmpty(carrier)) {
        null
    } else carrier

}

fun getInstallationSource(context: Context): String? {
    val packageName = context.packageName
    val packageManager = context.packageManager
    // On API 30+ the install-source API is tried first; if it throws, control falls through to the
    // older installer query.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        try {
            return packageManager.getInstallSourceInfo(packageName).installingPackageName
        } catch (e: Exception) {
            Logger.e("Could not get package installation source info.")
        }

    }
    return try {
        packageManager.getInstallerPackageName(packageName)
    } catch (e: Exception) {
        Logger.e("Could not get installer package name.")
        null
    }
}

fun getInstalledMarkets(context: Context): JSONArray {
    // A market details URI is used only as a probe: every activity that resolves it is treated as
    // an installed market.
    val urlString = "market://details?id=com.android.chrome"
    val uri = Uri.parse(urlString)
    val intentChrome = Intent(Intent.ACTION_VIEW, uri)
    val markets = JSONArray()
    // Any query failure is swallowed, leaving whatever was collected, possibly an empty array.
    try {
        val pkgAppsList = context.packageManager.queryIntentActivities(intentChrome, 0)
        for (pkgAppsInfo in pkgAppsList) {
            val packageName = pkgAppsInfo.activityInfo.packageName
            if (!TextUtils.isEmpty(packageName)) {
                markets.put(packageName)
            }
        }
    } catch (e: Exception) {
    }

    return markets
}

@SuppressLint("MissingPermission")
fun getLocation(context: Context): Location? {
    val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // enabledOnly is false, so the chosen provider may be disabled and have no last fix.
    val bestProvider = locationManager.getBestProvider(Criteria(), false)
    var location: Location? = null
    try {
        if (bestProvider != null) {
            location = locationManager.getLastKnownLocation(bestProvider)
            // Other providers are tried in list order only when the best one has no cached fix,
            // stopping at the first non-null location.
            if (location == null) {
                val providers = locationManager.allProviders
                if (providers.size > 1) {
                    for (provider in providers) {
                        if (provider == null || provider == bestProvider) {
                            continue
                        }
                        location = locationManager.getLastKnownLocation(provider)
                        if (location != null) {
                            break
                        }
                    }
                }
            }
        }
    } catch (ex: SecurityException) {
    } catch (ex: IllegalArgumentException) {
    }

    return location
}


/**
 * Unlike the other lookups here, a missing package throws an internal-error exception instead of
 * returning null.
 */
fun getPackageInfo(context: Context): PackageInfo {
    try {
        return context.packageManager
            .getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        throw AdiveryException(AdiveryException.REASON_INTERNAL_ERROR, e)
    }
}


fun getScreenDpi(context: Context): Int {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val metrics = DisplayMetrics()
    display!!.getMetrics(metrics)
    return metrics.densityDpi
}

/**
 * Combines the configuration's orientation with display rotation; e.g. landscape at ROTATION_270
 * yields reverse landscape, and landscape at ROTATION_90 yields plain landscape.
 */
fun getScreenOrientation(context: Context): Int {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val rotation = windowManager.defaultDisplay.rotation
    val orientation = context.resources.configuration.orientation

    var screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    when (orientation) {
        Configuration.ORIENTATION_LANDSCAPE ->
            screenOrientation = if (rotation == Surface.ROTATION_180 ||
                rotation == Surface.ROTATION_270
            )
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        Configuration.ORIENTATION_PORTRAIT ->
            screenOrientation = if (rotation == Surface.ROTATION_180 ||
                rotation == Surface.ROTATION_270
            )
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            else
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else -> Logger.i("Unknown screen orientation. Defaulting to portrait.")
    }
    return screenOrientation
}

/**
 * Size of the default display in pixels, as reported by Display.getSize.
 */
fun getScreenSize(context: Context): Point {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val point = Point()
    display.getSize(point)
    return point
}

/**
 * Rectangle in window coordinates, used to test siblings against the view's own visible rectangle.
 */
private fun getViewRectangle(view: View): Rect {
    val position = IntArray(2)
    view.getLocationInWindow(position)
    return Rect(position[0], position[1], position[0] + view.width, position[1] + view.height)
}

private const val MAX_OVERLAPPING_VIEWS = 3
/**
 * Checks if a view is visible in the current window and is not covered by other views.
 *
 * @param fullVisibilityPercents minimum visible share of the view to consider it as visible.
 */
fun isOnTop(view: View, fullVisibilityPercents: Float): Boolean {
    // Tracks which child of the current ancestor the walk came from, so only siblings drawn after
    // it are checked.
    var childView = view
    try {

        val viewRect = Rect()
        val completelyVisible =
            view.getGlobalVisibleRect(viewRect) && view.isShown && view.hasWindowFocus() && !isViewTransparent(
                view
            )
        // If view has not been perfectly shown, do not continue
        if (!completelyVisible) {
            return false
        }

        // Check that view size is greater than 0
        val totalViewArea = (view.width * view.height).toFloat()
        if (totalViewArea == 0f) {
            return false
        }

        // Share of the view actually on screen, e.g. a 200x100 view clipped to 200x50 gives 0.5.
        val visibleViewPercents = (viewRect.width() * viewRect.height()).toFloat() / totalViewArea
        if (visibleViewPercents < fullVisibilityPercents) {
            Logger.v("Ad View is not completely visible ($visibleViewPercents), show wasn't tracked")
            return false
        }

        // find parent View with id "android.R.id.content"
        var viewContent = view.parent as View
        // Walks up to the content frame so the view can be tested against the app's visible
        // content area.
        while (viewContent.id != android.R.id.content) {
            viewContent = viewContent.parent as View
        }

        val contentRect = Rect()
        viewContent.getGlobalVisibleRect(contentRect)
        if (!Rect.intersects(viewRect, contentRect)) {
            Logger.v("Ad View is out of current window, show wasn't tracked")
            return false
        }

        val viewRoot = view.rootView as ViewGroup

        var parent: ViewGroup? = view.parent as ViewGroup
        var countOverlapped = 0

        // Climbs ancestor by ancestor up to the root view; at each level, siblings after childView
        // are drawn above it and may cover it.
        while (parent != null) {
            for (i in parent.indexOfChild(childView) + 1 until parent.childCount) {
                // iterate through views drawn above the given view
                val child = parent.getChildAt(i)

                if (child.visibility != View.VISIBLE) {
                    continue
                }

                child.getLocationInWindow(IntArray(2))

                val childRect = getViewRectangle(child)

                if (Rect.intersects(viewRect, childRect)) {

                    // This value is on a 0 to 100 scale, so it is compared as a share below.
                    val visiblePercent = viewNotOverlappedAreaPercent(viewRect, childRect)
                    var idName = child.id.toString()

                    try {
                        idName =
                            childView.context.resources.getResourceEntryName(child.id)
                    } catch (ignored: Exception) {
                    }

                    Logger.v(
                        String.format(
                            "Ad view is overlapped by another visible view (type: %s, id: %s), visible percent: %s",
                            child.javaClass.simpleName, idName, visiblePercent
                        )
                    )

                    // Each overlapping view is measured on its own against the full view
                    // rectangle, not as a combined covered area.
                    if (visiblePercent / 100 < fullVisibilityPercents) {
                        Logger.v("Ad View is covered by another view, show wasn't tracked")
                        return false
                    }

                    // The third intersecting view fails the check even when each one alone leaves
                    // enough visible.
                    if (++countOverlapped >= MAX_OVERLAPPING_VIEWS) {
                        Logger.v("Ad View is covered by too many views, show wasn't tracked")
                        return false
                    }
                }
            }

            // last parent
            if (parent === viewRoot) {
                parent = null
            } else {
                childView = parent
                parent = parent.parent as ViewGroup
            }
        }
    } catch (e: Exception) {
        Logger.wtf("Unexpected visibility tracker error occured.", e)
    }

    return true
}

/**
 * Returns the share of adView left uncovered, on a 0 to 100 scale. For a 100x100 view at (0,0) and
 * another spanning (50,0)-(150,100), the intersection is 50 * 100 = 5000, giving (10000 - 5000) /
 * 10000 * 100 = 50.
 */
private fun viewNotOverlappedAreaPercent(adView: Rect, anotherView: Rect): Float {
    // calculate the initial ad view area in pixels
    val adViewArea = adView.width() * adView.height()

    if (adViewArea == 0) {
        return 0f
    }

    val intersectionWidth = min(adView.right, anotherView.right) - max(adView.left, anotherView.left)
    val intersectionHeight =
        min(adView.bottom, anotherView.bottom) - max(adView.top, anotherView.top)

    // Negative widths or heights mean no overlap, so they are clamped to zero.
    val intersectionArea =
        max(0, intersectionWidth) * max(0, intersectionHeight)

    return ((adViewArea - intersectionArea) / adViewArea.toFloat() * 100)
}

private fun isViewTransparent(view: View): Boolean {
    return view.alpha == 0f
}

/**
 * config must be a JSON array of objects; each is handed to IntentLauncher in order until one
 * launch returns true.
 */
fun launchAndroidIntent(context: Context, config: String) {
    try {
        val array = JSONArray(config)
        val intents = (0 until array.length()).map { array.getJSONObject(it) }
        for (intent in intents) {
            if (intent != null && IntentLauncher(intent).launch(context)) {
                return
            }
        }
        // Reached only when no entry launched, and the whole array is logged as an event.
        Logger.logSentryEvent(
            "LaunchAndroidIntentFailed",
            JSONObject().put("android_intent", array.toString())
        )
    } catch (e: Exception) {
        Logger.e("Cannot open landing url with config", e)
    }
}

fun obtainHttpAgentString(context: Context): String? {
    val latch = CountDownLatch(1)
    if (httpAgentString != null) {
        return httpAgentString
    }
    // When this runs on the main thread, onUiThread executes the block inline and counts the latch
    // down before await, so the wait below cannot block forever.
    onUiThread(Runnable {
        try {
            // Below API 17 the default user agent is only reachable through a WebView instance.
            httpAgentString = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                WebView(context).settings.userAgentString
            } else {
                WebSettings.getDefaultUserAgent(context)
            }
        } catch (e: Throwable) {
            Logger.i("Failed to obtain HTTP agent string.", e)
        } finally {
            // Counting down in finally releases the waiting caller even when the lookup throws.
            latch.countDown()
        }
    })

    try {
        latch.await()
    } catch (e: InterruptedException) {
        e.printStackTrace()
    }

    // Falls back to the http.agent property when the WebView lookup gave nothing.
    return if (TextUtils.isEmpty(httpAgentString))
        obtainDefaultHttpAgentString()
    else
        httpAgentString
}


/**
 * Runs inline when already on the main thread, otherwise posts; either way errors are reported
 * through the wrapper.
 */
fun onUiThread(runnable: Runnable) {
    val wrappedRunnable = wrapRunnableException(runnable)

    if (Looper.getMainLooper().thread === Thread.currentThread()) {
        wrappedRunnable.run()
    } else {
        uiHandler.post(wrappedRunnable)
    }
}


/**
 * Always posts, even on the main thread, and posts the caller's own instance, so
 * cancelUiThreadTask can remove it.
 */
fun onUiThread(runnable: Runnable, delay: Long) {
    uiHandler.postDelayed(runnable, delay)
}



@Throws(IOException::class)
fun streamToString(inputStream: InputStream): String {
    val output = ByteArrayOutputStream()
    val buffer = ByteArray(1024)

    while (true) {
        val len = inputStream.read(buffer)
        if (len == -1) {
            break
        }
        output.write(buffer, 0, len)
    }

    // Decodes only after all bytes are collected, so multi-byte UTF-8 characters split across
    // 1024-byte reads stay intact.
    return output.toString("UTF-8")
}


/**
 * Reports any throwable from the task via Sentry, then rethrows it so the failure still reaches
 * the thread as before.
 */
fun wrapRunnableException(runnable: Runnable): Runnable {
    return Runnable {
        try {
            runnable.run()
        } catch (error: Throwable) {
            Sentry.captureException(error)
            throw error
        }
    }
}


fun openUrl(context: Context, path: String?) {
    try {
        Logger.i(String.format("Launching url: %s", path))
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(path))
        // NEW_TASK lets startActivity work from a non-Activity context such as the application
        // context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    } catch (e: Exception) {
        Logger.wtf(String.format("Failed to launch url: %s", path), e)
    }
}
