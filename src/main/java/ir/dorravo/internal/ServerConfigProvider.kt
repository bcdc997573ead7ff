/*
 * Creates the ServerConfig on first request from the core component's storage, then returns that
 * same one.
 */
package ir.dorravo.internal

import ir.dorravo.di.ComponentHolder

internal object ServerConfigProvider {
    private var instance: ServerConfig? = null

    fun getServerConfig(): ServerConfig =
        instance ?: ServerConfig(ComponentHolder.metrixInternalComponent.getMetrixStorage()).also { instance = it }
}
