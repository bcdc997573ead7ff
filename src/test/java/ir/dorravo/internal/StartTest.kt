/*
 * Checks SDK start-up against a local AnalyticsServer: the start from the provider, activity
 * tracking, the one-time config fetch and its fallback, and crash reports sent once the fetched
 * config carries a DSN. Tests add APP_ID to the server's apps when the config fetch must succeed,
 * and the server is stopped after each test. errorsTagged reads error logs under the SDK's tag
 * prefix.
 */
package ir.dorravo.internal

import android.app.Activity
import android.util.Log
import ir.dorravo.AnalyticsSdk
import ir.dorravo.AnalyticsSdk.APP_ID
import ir.dorravo.AnalyticsSdk.waitFor
import ir.dorravo.di.ComponentHolder
import ir.dorravo.internal.di.AppComponent
import ir.dorravo.utils.NetworkFailureResponseException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import server.analytics.AnalyticsServer

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = AnalyticsServer().start()

    @After
    fun stop() = server.stop()

    private fun errorsTagged(tag: String) = ShadowLog.getLogsForTag("Metrix $tag").filter { it.type == Log.ERROR }

    @Test
    fun startsFromProviderAndFollowsActivities() {
        AnalyticsSdk.start(server)

        // Start registers the internal component, so the service locator returns that same object.
        assertSame(ComponentHolder.metrixInternalComponent, ServiceLocator.get(AppComponent::class.java))
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        waitFor { true }
        val resumed = mutableListOf<String>()
        // A subscriber added after the resume still receives the resumed activity's name.
        ComponentHolder.lifecycleComponent.lifecycleFlows().getResumedActivityName().subscribe(onError = {}, onNext = { resumed += it })
        assertEquals(listOf("Activity"), resumed)
        val foreground = ComponentHolder.lifecycleComponent.foregroundTracker()
        assertTrue(foreground.isForeground)
        // Pausing the only activity puts the app in the background once the looper idles.
        activity.pause()
        waitFor { true }
        assertFalse(foreground.isForeground)
    }

    @Test
    fun fetchesConfigOnceKeepsItAcrossRestart() {
        server.apps += APP_ID
        server.config["eventAttributesCountLimit"] = 3
        AnalyticsSdk.start(server)
        val serverConfig = ServerConfigProvider.getServerConfig()
        waitFor { serverConfig.config.eventAttributesCountLimit == 3 }

        val request = server.recorded("/config/sdk-config").single()
        val context = RuntimeEnvironment.getApplication()
        // The config request carries the SDK version, the app id and the package name.
        assertEquals(mapOf("version" to "1.3.0", "appId" to APP_ID, "deeplinkAppId" to context.packageName), request.query)
        assertEquals("Android-Agent", request.headers["user-agent"])
        // A limit the server does not send keeps its default, here 512.
        assertEquals(512, serverConfig.config.eventAttributesKeyValueLengthLimit)
        // A refresh after a successful fetch sends no new request; the short sleep leaves time for
        // one to show.
        serverConfig.refresh()
        Thread.sleep(100)
        assertEquals(1, server.recorded("/config/sdk-config").size)
        // A new ServerConfig over fresh storage reads the fetched limit back, so the fetch was
        // stored.
        assertEquals(3, ServerConfig(MetrixStorage(JsonConverter(), context)).config.eventAttributesCountLimit)
    }

    @Test
    fun failedConfigFetchKeepsDefaultsAndIsLogged() {
        // APP_ID is not in apps, so the server answers the config request with 404.
        AnalyticsSdk.start(server)

        waitFor { errorsTagged("Config").isNotEmpty() }
        assertEquals(404, (errorsTagged("Config").single().throwable as NetworkFailureResponseException).code)
        // The default limit of 50 stays, and without a fetched DSN no crash is sent.
        assertEquals(50, ServerConfigProvider.getServerConfig().config.eventAttributesCountLimit)
        assertTrue(server.recorded("/api/6/store/").isEmpty())
    }

    @Test
    fun loggedErrorReachesCrashStoreWithFiveCauses() {
        server.apps += APP_ID
        server.config["sentryDSN"] = "dsn-key"
        AnalyticsSdk.start(server)
        waitFor { ServerConfigProvider.getServerConfig().config.sentryDSN.isNotEmpty() }

        // This builds cause 7 wrapping cause 6, and so on down to cause 0: eight exceptions in
        // all.
        val error = (1..7).fold(IllegalStateException("cause 0")) { cause, n -> IllegalStateException("cause $n", cause) }
        InternalLogger.error("Session", "failed", error)

        waitFor { server.recorded("/api/6/store/").isNotEmpty() }
        val crash = server.recorded("/api/6/store/").single()
        assertTrue(crash.headers["x-sentry-auth"]!!.endsWith("sentry_key=dsn-key"))
        val values = Regex("\"value\":\"(cause \\d)\"").findAll(crash.body).map { it.groupValues[1] }.toList()
        // Only the five outermost exceptions, cause 7 down to cause 3, appear in the report, in
        // that order.
        assertEquals(listOf("cause 7", "cause 6", "cause 5", "cause 4", "cause 3"), values)
        assertTrue(Regex("\"abs_path\":\"ir.dorravo.internal.StartTest\",\"filename\":\"[^\"]*\",\"in_app\":true").containsMatchIn(crash.body))
    }

    @Test
    fun failedCrashReportIsLoggedOnce() {
        server.apps += APP_ID
        server.config["sentryDSN"] = "dsn-key"
        AnalyticsSdk.start(server)
        waitFor { ServerConfigProvider.getServerConfig().config.sentryDSN.isNotEmpty() }
        // Stopping the server after the DSN arrives makes the crash send fail.
        server.stop()

        InternalLogger.error("Session", "failed", IllegalStateException("boom"))

        waitFor { errorsTagged("Crash").isNotEmpty() }
        // The extra wait leaves time for a second crash error to show, yet only one is logged.
        Thread.sleep(300)
        assertEquals(1, errorsTagged("Crash").size)
    }
}
