/*
 * Delivers Nearby message updates to a MessageListener. Updates from an Intent go straight to
 * dispatchUpdates, which turns each Update into listener calls. Updates arriving from the service
 * through zzd are wrapped and passed to the ListenerHolder.
 */
package app.nearby.internal;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.nearby.messages.MessageListener;
import com.google.android.gms.nearby.messages.internal.Update;
import com.google.android.gms.nearby.messages.internal.zzn;

import java.util.Collections;
import java.util.List;

public final class MessageListenerStub extends zzn {
    private final ListenerHolder listenerHolder;

    public MessageListenerStub(ListenerHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    public static void dispatchFromIntent(Intent intent, MessageListener messageListener) {
        Bundle bundleExtra = intent.getBundleExtra("com.google.android.gms.nearby.messages.UPDATES");
        // A missing bundle becomes an empty list, so the listener gets no calls instead of the
        // method failing.
        dispatchUpdates(bundleExtra == null ? Collections.emptyList() : bundleExtra.getParcelableArrayList("com.google.android.gms.nearby.messages.UPDATES"), messageListener);
    }

    public static void dispatchUpdates(Iterable<Update> updates, MessageListener messageListener) {
        // The four flag tests are independent, so one update can fire several callbacks, in the
        // order found, lost, distance changed, BLE signal changed.
        for (Update update : updates) {
            if (update.zza(1)) {
                messageListener.onFound(update.zzc);
            }
            if (update.zza(2)) {
                messageListener.onLost(update.zzc);
            }
            if (update.zza(4)) {
                messageListener.onDistanceChanged(update.zzc, update.zzd);
            }
            if (update.zza(8)) {
                messageListener.onBleSignalChanged(update.zzc, update.zze);
            }
        }
    }

    @Override
    public final void zzd(List list) {
        // The list is wrapped together with this stub in a MessageUpdates and handed to the
        // holder, which controls when the listener sees it.
        this.listenerHolder.notifyListener(new MessageUpdates(this, list));
    }
}
