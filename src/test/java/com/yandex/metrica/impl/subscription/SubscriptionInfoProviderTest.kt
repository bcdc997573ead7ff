/*
 * Checks that SubscriptionInfoProvider turns the active subscriptions of Robolectric's shadow
 * SubscriptionManager into SimInfo values, and that it gives an empty list when READ_PHONE_STATE
 * is missing.
 */
package com.yandex.metrica.impl.subscription

import android.content.Context
import android.telephony.SubscriptionManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

@RunWith(RobolectricTestRunner::class)
class SubscriptionInfoProviderTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The shadow lets the tests set active subscriptions and the permission result.
     */
    private val manager = shadowOf(context.getSystemService(SubscriptionManager::class.java))

    @Test
    fun listsEachActiveSubscription() {
        // MCC and MNC are given as strings, and the provider's SimInfo holds them as numbers; data
        // roaming 1 becomes true and 0 becomes false.
        manager.setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setMcc("432").setMnc("11")
                .setDataRoaming(1).setCarrierName("First").buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(2).setMcc("310").setMnc("260")
                .setDataRoaming(0).setCarrierName("Second").buildSubscriptionInfo()
        )

        assertEquals(
            listOf(SimInfo(432, 11, true, "First"), SimInfo(310, 260, false, "Second")),
            SubscriptionInfoProvider.getActiveSubscriptions(context)
        )
    }

    @Test
    fun givesAnEmptyListWithoutPermission() {
        manager.setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo())
        // With the permission refused, a subscription that is set is still not listed.
        manager.setReadPhoneStatePermission(false)

        assertEquals(emptyList<SimInfo>(), SubscriptionInfoProvider.getActiveSubscriptions(context))
    }
}
