/*
 * Carries only the zone id, with no reward name or amount as the real SDK's reward has.
 */
package com.adcolony.sdk;

/** Stand-in (see AdColony). */
public class AdColonyReward {
    final String zoneId;

    AdColonyReward(String zoneId) {
        this.zoneId = zoneId;
    }
}
