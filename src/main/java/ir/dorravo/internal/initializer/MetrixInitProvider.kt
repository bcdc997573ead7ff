package ir.dorravo.internal.initializer

import android.app.Application
import android.content.Context
import ir.dorravo.dependencies.CommonUtilsHolder
import ir.dorravo.dependencies.CommonUtilsHolderRef
import ir.dorravo.dependencies.MetrixConfig
import ir.dorravo.dependencies.MetrixConfigHolder
import ir.dorravo.dependencies.StringHolder
import ir.dorravo.di.ComponentHolder
import ir.dorravo.internal.LoggerHolder
import ir.dorravo.internal.MainThreadRunner
import ir.dorravo.internal.ServiceLocator
import ir.dorravo.internal.crashreport.SentryReporter
import ir.dorravo.internal.crashreport.SentryReporterHolder
import ir.dorravo.internal.di.AppComponent
import ir.dorravo.internal.di2.ContextHolder
import ir.dorravo.internal.di2.ContextProvider
import ir.dorravo.internal.init.Initializer
import ir.dorravo.internal.log.LogLevel
import ir.dorravo.internal.log.LogcatHandler
import ir.dorravo.internal.system.CrashReportHandler
import ir.dorravo.lifecycle.component.LifecycleComponent

/**
 * The SDK's start, declared in the app's manifest: Android creates it with the app process.
 */
internal class MetrixInitProvider : MetrixContentProvider() {
    override fun initialize(context: Context) {
        ContextProvider.instance = ContextHolder(context.applicationContext)
        LoggerHolder.logger.addHandler(LogcatHandler("Metrix", LogLevel.INFO, showExtra = false, includeTags = true))
        LoggerHolder.logger.addHandler(CrashReportHandler())

        for (component in components) {
            ServiceLocator.register(Class.forName(component.initializerClass).getDeclaredConstructor().newInstance() as Initializer)
        }
        val core = ServiceLocator.get(AppComponent::class.java)!!.also { ComponentHolder.metrixInternalComponent = it }
        val lifecycle = ServiceLocator.get(LifecycleComponent::class.java)!!.also { ComponentHolder.lifecycleComponent = it }

        SentryReporterHolder.instance = SentryReporter(core.getNetworkInfo())
        MetrixConfigHolder.metrixConfig = MetrixConfig(core.getPreferences())
        StringHolder.value = core.getTimeInfo().getNonBlankString(APP_ID_KEY).orEmpty()
        CommonUtilsHolderRef.commonUtils = CommonUtilsHolder(context)

        lifecycle.foregroundTracker().observeLifecycle()
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(lifecycle.activityCallbacks())
        core.getPreferences().refresh()
        MainThreadRunner.executorService().execute { core.getAdvertisingIdFetcher().fetchAdvertisingId() }
        CommonUtilsHolderRef.commonUtils.utils.open()
    }

    companion object {
        /** The app's id, a meta-data entry of its manifest. */
        const val APP_ID_KEY = "ir.dorravo.APP_ID"

        /** The components, in dependency order. */
        private val components = listOf(
            InitializerDescriptor("core", "ir.dorravo.internal.di2.DefaultServiceLocator"),
            InitializerDescriptor("lifecycle", "ir.dorravo.lifecycle.di.LifecycleComponentImpl", listOf("core"))
        )
    }
}
