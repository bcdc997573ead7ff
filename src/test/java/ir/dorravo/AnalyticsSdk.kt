package ir.dorravo

import android.os.Looper
import ir.dorravo.internal.InternalLogger
import ir.dorravo.internal.initializer.MetrixInitProvider
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.analytics.AnalyticsServer
import java.io.File
import java.lang.reflect.Modifier

/** Starts the SDK as Android does, from its provider, against a local analytics server. */
internal object AnalyticsSdk {
    const val APP_ID = "example-app"

    fun start(server: AnalyticsServer) {
        reset()
        System.setProperty("ir.dorravo.host", server.url)
        // A device without the open device identifier service.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE")
        Robolectric.setupContentProvider(MetrixInitProvider::class.java)
    }

    /** The events the server received, in order, each with its message's metaData. */
    fun sentEvents(server: AnalyticsServer): List<Pair<Map<*, *>, Map<*, *>>> =
        server.recorded("/v3/engagement_event").flatMap { request ->
            val message = json.fromJson(request.body) as Map<*, *>
            (message["events"] as List<*>).map { it as Map<*, *> to message["metaData"] as Map<*, *> }
        }

    private val json = com.squareup.moshi.Moshi.Builder().build().adapter(Any::class.java)

    /** Runs the main looper until [done] holds; network answers come on other threads. */
    fun waitFor(done: () -> Boolean) {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("condition not met in 20 s")
    }

    /**
     * Robolectric keeps static state from test to test in one process: every ir.dorravo object's
     * holders are emptied, as in a new app process.
     */
    private fun reset() {
        val root = File("target/classes")
        File(root, "ir/dorravo").walk().filter { it.extension == "class" }.forEach { file ->
            val name = file.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.')
            val cls = Class.forName(name, false, javaClass.classLoader)
            if (cls.declaredFields.none { it.name == "INSTANCE" }) return@forEach
            for (field in cls.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.name != "INSTANCE" }) {
                field.isAccessible = true
                val value = field.get(null)
                if (value is MutableCollection<*>) value.clear()
                else if (!Modifier.isFinal(field.modifiers) && !field.type.isPrimitive) field.set(null, null)
            }
        }
        InternalLogger.handlers.clear()
    }
}
