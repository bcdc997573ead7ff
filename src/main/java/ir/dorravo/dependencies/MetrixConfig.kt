/*
 * Wraps a ServerConfig in one read-only field so it can be held and passed as a single config
 * value.
 */
package ir.dorravo.dependencies

import ir.dorravo.internal.ServerConfig

internal class MetrixConfig(val serverConfig: ServerConfig)
