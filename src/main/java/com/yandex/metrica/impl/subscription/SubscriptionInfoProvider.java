/*
 * Reads the device's active SIM subscriptions through the ServiceHelper lookup and turns each one
 * into a SimInfo holding its MCC, its MNC, a data-roaming flag and its carrier name.
 */
package com.yandex.metrica.impl.subscription;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.yandex.metrica.DoNotInline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@TargetApi(23)
@DoNotInline
public final class SubscriptionInfoProvider {
    public static final SubscriptionInfoProvider instance = new SubscriptionInfoProvider();

    private SubscriptionInfoProvider() {
    }

    /**
     * When the lookup returns null, the result is an empty list; otherwise it holds one SimInfo
     * per subscription, in the order the lookup returned them.
     */
    public static final List<SimInfo> getActiveSubscriptions(Context context) {
        List<SubscriptionInfo> subscriptions = (List<SubscriptionInfo>) ServiceHelper.getService(SubscriptionServiceGetter.INSTANCE, context, Context.TELEPHONY_SUBSCRIPTION_SERVICE, "getting active subcription info list", "SubscriptionManager");
        if (subscriptions != null) {
            ArrayList<SimInfo> simInfos = new ArrayList<SimInfo>(subscriptions.size());
            for (SubscriptionInfo subscription : subscriptions) {
                // A null carrier name stays null in the SimInfo instead of being turned into a
                // string.
                CharSequence carrierName = subscription.getCarrierName();
                // From API 29 on, MCC and MNC are read through the compat helper
                SimInfo simInfo = new SimInfo(
                    (ServiceHelper.isAtLeastApi(Build.VERSION_CODES.Q) ? SubscriptionInfoCompat.getMcc(subscription) : (Integer) subscription.getMcc()),
                    (ServiceHelper.isAtLeastApi(Build.VERSION_CODES.Q) ? SubscriptionInfoCompat.getMnc(subscription) : (Integer) subscription.getMnc()),
                    (subscription.getDataRoaming() == SubscriptionManager.DATA_ROAMING_ENABLE), carrierName != null ? carrierName.toString() : null
                );
                // The roaming flag above is true only when getDataRoaming equals
                // DATA_ROAMING_ENABLE.
                simInfos.add(simInfo);
            }
            return simInfos;
        }
        // Collections.emptyList is immutable, so callers must not add to this result.
        return Collections.emptyList();
    }
}
