package com.yandex.metrica.impl.subscription;

import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.SubscriptionInfo;

import com.yandex.metrica.DoNotInline;

import java.util.ArrayList;
import java.util.List;

@TargetApi(23)
@DoNotInline
public final class SubscriptionInfoProvider {
    public static final SubscriptionInfoProvider instance = new SubscriptionInfoProvider();

    private SubscriptionInfoProvider() {
    }

    public static final List<SimInfo> getActiveSubscriptions(Context context) {
        // A null result from the service lookup leads to an empty list, never null.
        List<SubscriptionInfo> subscriptions = (List<SubscriptionInfo>) ServiceHelper.getService(SubscriptionServiceGetter.INSTANCE, context, "telephony_subscription_service", "getting active subcription info list", "SubscriptionManager");
        if (subscriptions != null) {
            // The list is sized to the subscription count, so no resizing happens while filling
            // it.
            ArrayList<SimInfo> simInfos = new ArrayList<SimInfo>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(subscriptions, 10));
            for (Object subscription : subscriptions) {
                // The carrier name may be null and stays null in SimInfo. Data roaming counts as
                // on only when getDataRoaming() returns 1.
                CharSequence carrierName = ((SubscriptionInfo) subscription).getCarrierName();
                // From API 29 on, MCC and MNC are read through the compat helper
                SimInfo simInfo = new SimInfo(
                    (((ServiceHelper.isAtLeastApi(29))) ? SubscriptionInfoCompat.getMcc((SubscriptionInfo) subscription) : (Integer) ((SubscriptionInfo) subscription).getMcc()),
                    (((ServiceHelper.isAtLeastApi(29))) ? SubscriptionInfoCompat.getMnc((SubscriptionInfo) subscription) : (Integer) ((SubscriptionInfo) subscription).getMnc()),
                    (((SubscriptionInfo) subscription).getDataRoaming() == 1), carrierName != null ? carrierName.toString() : null
                );
                simInfos.add(simInfo);
            }
            return simInfos;
        }
        return kotlin.collections.CollectionsKt.emptyList();
    }
}
