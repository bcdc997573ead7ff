package ir.dorravo.internal

import ir.dorravo.di.ComponentHolder

internal object ServerConfigProvider {
    private var instance: ServerConfig? = null

    /**
     * One instance under two names.
     */
    fun getServerConfig(): ServerConfig =
        instance ?: ServerConfig(ComponentHolder.metrixInternalComponent.getMetrixStorage()).also { instance = it }

    fun getConfig() = getServerConfig()
}
