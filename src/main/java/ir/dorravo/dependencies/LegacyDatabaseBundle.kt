/*
 * Pairs a DeviceIdentifierRepository with a SessionIdProvider so that both can be stored and
 * passed around as one value.
 */
package ir.dorravo.dependencies

import ir.dorravo.deviceinfo.DeviceIdentifierRepository
import ir.dorravo.session.SessionIdProvider

internal class LegacyDatabaseBundle(
    val legacyDatabase: DeviceIdentifierRepository,
    val sessionIdProvider: SessionIdProvider
)
