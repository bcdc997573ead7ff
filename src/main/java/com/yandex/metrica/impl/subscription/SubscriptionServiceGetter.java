/*
 * A stateless getter shaped for ServiceHelper.getService, which applies it to the
 * SubscriptionManager it finds and turns any failure into null.
 */
package com.yandex.metrica.impl.subscription;

import android.annotation.SuppressLint;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Reads the active subscriptions from a SubscriptionManager. */
public final class SubscriptionServiceGetter implements Function1<SubscriptionManager, List<SubscriptionInfo>> {
    public static final SubscriptionServiceGetter INSTANCE = new SubscriptionServiceGetter();

    private SubscriptionServiceGetter() {
    }

    /**
     * The lint check is silenced; without the phone-state permission the call throws, and
     * getService catches that.
     */
    @SuppressLint("MissingPermission")
    @Override
    public List<SubscriptionInfo> invoke(SubscriptionManager manager) {
        return manager.getActiveSubscriptionInfoList();
    }
}
