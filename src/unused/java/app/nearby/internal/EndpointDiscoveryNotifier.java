package app.nearby.internal;

import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;

/**
 * Notifier that holds one DiscoveredEndpoint for an EndpointDiscoveryCallback listener.
 */
final class EndpointDiscoveryNotifier extends NotifierBase {
    final DiscoveredEndpoint holder;

    EndpointDiscoveryNotifier(final DiscoveryListener client, final DiscoveredEndpoint holder) {
        super(null);
        this.holder = holder;
    }

    @Override
    public final void notifyListener(Object obj) {
        EndpointDiscoveryCallback callback = (EndpointDiscoveryCallback) obj;
        callback.onEndpointFound(this.holder.getEndpointId(),
                new DiscoveredEndpointInfo(this.holder.getServiceId(), this.holder.getEndpointInfo()));
    }
}
