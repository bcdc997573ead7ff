/*
 * Carries only the zone id, with no getZoneID or other getters as in the real SDK.
 */
package com.adcolony.sdk;

/** Stand-in (see AdColony). */
public class AdColonyZone {
    final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }
}
