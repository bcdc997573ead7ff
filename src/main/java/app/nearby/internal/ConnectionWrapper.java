package app.nearby.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;

/** The connection events of one ConnectionLifecycleCallback, delivered through its holder. */
public final class ConnectionWrapper {
    private final ListenerHolder holder;

    public ConnectionWrapper(ListenerHolder holder) {
        this.holder = holder;
    }

    public void onBandwidthChanged(ConnectionInfo info) {
        holder.notifyListener(new BandwidthChangedNotifier(this, info));
    }
}
