package ir.dorravo.internal

import ir.dorravo.internal.init.Initializer

/**
 * The registered components; a lookup gives the first one of the asked type.
 */
object ServiceLocator {
    private val components = mutableListOf<Initializer>()

    fun register(component: Initializer) {
        components.add(component)
    }

    fun <T> get(cls: Class<T>): T? = components.firstOrNull { cls.isInstance(it) }?.let(cls::cast)
}
