/*
 * Random UUID strings as ids, served through one shared instance.
 */
package d3

import java.util.UUID

class IdGenerator {
    fun generateId(): String = UUID.randomUUID().toString()

    companion object {
        val instance = IdGenerator()
    }
}
