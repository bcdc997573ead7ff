/*
 * Starts the SDK in a fixed order. It sets the context and log handlers first, then builds and
 * registers every component listed below by reflection. Next it fills the holders that later code
 * reads, and then it wires sessions, refreshes the config and sends pending events. Each step
 * reads what earlier ones filled; e.g. ParcelPoster needs the EventStore, which needs MetrixConfig
 * and the core's JsonConverter. The ready gate opens last.
 */
package ir.dorravo.internal.initializer

import android.app.Application
import android.content.Context
import ir.dorravo.Authentication
import ir.dorravo.UserInfoHolder
import ir.dorravo.analytics.AnalyticsServices
import ir.dorravo.analytics.AnalyticsServicesHolder
import ir.dorravo.dependencies.CommonUtilsHolder
import ir.dorravo.dependencies.CommonUtilsHolderRef
import ir.dorravo.dependencies.MetrixConfig
import ir.dorravo.dependencies.MetrixConfigHolder
import ir.dorravo.dependencies.StringHolder
import ir.dorravo.di.ComponentHolder
import ir.dorravo.event.EventStore
import ir.dorravo.event.EventStoreHolder
import ir.dorravo.event.ParcelPoster
import ir.dorravo.event.ParcelPosterHolder
import ir.dorravo.internal.InternalLogger
import ir.dorravo.internal.MainThreadRunner
import ir.dorravo.internal.ServiceLocator
import ir.dorravo.internal.crashreport.SentryReporter
import ir.dorravo.internal.crashreport.SentryReporterHolder
import ir.dorravo.internal.di.AppComponent
import ir.dorravo.internal.di.ContextHolder
import ir.dorravo.internal.di.ContextProvider
import ir.dorravo.internal.init.Initializer
import ir.dorravo.internal.log.LogLevel
import ir.dorravo.internal.log.LogcatHandler
import ir.dorravo.internal.system.CrashReportHandler
import ir.dorravo.internal.utils.common.rx.subscribeLogged
import ir.dorravo.lifecycle.component.LifecycleComponent
import ir.dorravo.referrer.component.ReferrerDependencies
import ir.dorravo.session.ActivityPauseHandler
import ir.dorravo.session.ActivityResumeHandler
import ir.dorravo.session.BooleanIdentity
import ir.dorravo.session.BooleanNegator
import ir.dorravo.session.SessionDurationErrorHandler
import ir.dorravo.session.SessionEndDetectorCanceller
import ir.dorravo.session.SessionEndDetectorScheduler
import ir.dorravo.session.SessionFlowProvider
import ir.dorravo.session.SessionStartErrorHandler

/**
 * The SDK's start, declared in the app's manifest: Android creates it with the app process.
 */
internal class MetrixInitProvider : MetrixContentProvider() {
    override fun initialize(context: Context) {
        // Stores the application context, not the given one, so the holder outlives any single
        // activity or provider.
        ContextProvider.instance = ContextHolder(context.applicationContext)
        // Logcat gets INFO and above; the crash handler added next sees every item and reports
        // ERROR ones that carry a throwable.
        InternalLogger.addHandler(LogcatHandler("Metrix", LogLevel.INFO, showExtra = false, includeTags = true))
        InternalLogger.addHandler(CrashReportHandler())

        // Each class is built through its no-argument constructor; a missing class, or one that is
        // not an Initializer, throws and stops the start.
        for (component in components) {
            ServiceLocator.register(Class.forName(component.initializerClass).getDeclaredConstructor().newInstance() as Initializer)
        }
        // Each !! lookup requires the list to hold a component of that type; MetrixImpl reads
        // ComponentHolder lazily, so filling it after construction works.
        val core = ServiceLocator.get(AppComponent::class.java)!!.also { ComponentHolder.metrixInternalComponent = it }
        val lifecycle = ServiceLocator.get(LifecycleComponent::class.java)!!.also { ComponentHolder.lifecycleComponent = it }
        ComponentHolder.referrerComponent = ServiceLocator.get(ReferrerDependencies::class.java)!!

        // From here the order matters: MetrixConfig wraps the server config, and the app id must
        // be set before Authentication takes it below.
        SentryReporterHolder.instance = SentryReporter(core.getJsonConverter())
        MetrixConfigHolder.metrixConfig = MetrixConfig(core.getServerConfig())
        // orEmpty turns a null result into an empty string, so appId is never null.
        StringHolder.appId = core.getManifestMetadata().getNonBlankString(APP_ID_KEY).orEmpty()
        CommonUtilsHolderRef.commonUtils = CommonUtilsHolder(context)
        AnalyticsServicesHolder.instance =
            AnalyticsServices(UserInfoHolder(core.getMetrixStorage()), Authentication(StringHolder.appId), core.getJsonConverter())
        EventStoreHolder.instance = EventStore(MetrixConfigHolder.metrixConfig, core.getJsonConverter(), context)
        // The poster shares the EventStore just placed in its holder, the same one restoreEvents
        // is called on below.
        ParcelPosterHolder.poster = ParcelPoster(EventStoreHolder.instance)

        // Foreground tracking starts before the activity callbacks are registered below.
        lifecycle.foregroundTracker().observeLifecycle()
        // Sessions follow the resumed and paused screens; a pause starts the end countdown, a resume stops it.
        val sessionFlow = SessionFlowProvider.getSessionFlow()
        val flows = lifecycle.lifecycleFlows()
        // Resumed and paused screen names feed the session flow; each stream sends its errors to
        // its own session handler.
        flows.getResumedActivityName().subscribe(onError = SessionStartErrorHandler(sessionFlow), onNext = ActivityResumeHandler(sessionFlow))
        flows.getPausedActivityName().subscribe(onError = SessionDurationErrorHandler(sessionFlow), onNext = ActivityPauseHandler(sessionFlow))
        // Both subscriptions read the same state subject, each behind its own filter, and log
        // their errors under the Session tag.
        sessionFlow.sessionStateSubject.filter(BooleanNegator).subscribeLogged("Session", onNext = SessionEndDetectorScheduler(sessionFlow))
        sessionFlow.sessionStateSubject.filter(BooleanIdentity).subscribeLogged("Session", onNext = SessionEndDetectorCanceller(sessionFlow))
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(lifecycle.activityCallbacks())
        // Requests the server config at start, after the logging and holders it uses are in place.
        core.getServerConfig().refresh()
        // Restored events are scheduled at the priority restoreEvents returns; a null result sends
        // nothing.
        ParcelPosterHolder.poster.schedule(EventStoreHolder.instance.restoreEvents())
        // The advertising id fetch runs on the shared pool, and the start does not wait for it.
        MainThreadRunner.executorService().execute { core.getAdvertisingIdFetcher().fetchAdvertisingId() }
        // Opened last, so whatever waits on the gate proceeds only after all the setup above.
        CommonUtilsHolderRef.commonUtils.readyGate.open()
    }

    /**
     * The loop above builds the components in this list's order; each descriptor's last list names
     * the components it relies on, and those come earlier.
     */
    companion object {
        /** The app's id, a meta-data entry of its manifest. */
        const val APP_ID_KEY = "ir.dorravo.APP_ID"

        /** The components, in dependency order. */
        private val components = listOf(
            InitializerDescriptor("core", "ir.dorravo.internal.di.DefaultServiceLocator"),
            InitializerDescriptor("lifecycle", "ir.dorravo.lifecycle.di.LifecycleComponentImpl", listOf("core")),
            InitializerDescriptor("referrer", "ir.dorravo.referrer.component.ReferrerComponent", listOf("core")),
            InitializerDescriptor("metrix", "ir.dorravo.di.MetrixImpl", listOf("core", "referrer"))
        )
    }
}
