/*
 * A notifier that reports one stored ConnectionInfo's bandwidth to a ConnectionLifecycleCallback
 * when the listener is notified.
 */
package app.nearby.internal;

import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.zze;

final class BandwidthChangedNotifier extends NotifierBase {
    final ConnectionInfo connectionInfo;

    @Override
    public final void notifyListener(Object obj) {
        ConnectionLifecycleCallback connectionLifecycleCallback = (ConnectionLifecycleCallback) obj;
        String endpointId = this.connectionInfo.getEndpointId();
        zze bandwidthBuilder = new zze();
        // Quality and medium are copied into a zze builder, and its zzc result is the value passed
        // to onBandwidthChanged as the new bandwidth info.
        bandwidthBuilder.zzb(this.connectionInfo.getQuality());
        bandwidthBuilder.zza(this.connectionInfo.getMedium());
        connectionLifecycleCallback.onBandwidthChanged(endpointId, bandwidthBuilder.zzc());
    }

    BandwidthChangedNotifier(ConnectionWrapper connectionWrapper, ConnectionInfo connectionInfo) {
        // The base class is given null, and only connectionInfo is kept.
        super(null);
        this.connectionInfo = connectionInfo;
    }
}
