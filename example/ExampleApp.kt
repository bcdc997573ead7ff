package example

import android.app.Application

/** The example app: an Application and one Activity that call each SDK as an app would. */
class ExampleApp : Application() {
    companion object {
        /** What each call returned, in order, as printed. */
        val lines = mutableListOf<String>()

        fun report(call: String, result: Any?) {
            val line = "$call -> $result"
            lines += line
            println(line)
        }
    }
}
