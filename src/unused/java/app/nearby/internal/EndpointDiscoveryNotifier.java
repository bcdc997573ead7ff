/*
 * Delivers one discovered endpoint to a discovery listener: notifyListener casts its argument to
 * EndpointDiscoveryCallback and reports the endpoint's id, with its service id and endpoint info
 * wrapped in a DiscoveredEndpointInfo.
 */
package app.nearby.internal;

import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;

/**
 * Notifier that holds one DiscoveredEndpoint for an EndpointDiscoveryCallback listener.
 */
final class EndpointDiscoveryNotifier extends NotifierBase {
    final DiscoveredEndpoint endpoint;

    EndpointDiscoveryNotifier(final DiscoveryListener client, final DiscoveredEndpoint endpoint) {
        super(null);
        this.endpoint = endpoint;
    }

    @Override
    public final void notifyListener(Object obj) {
        // A ClassCastException is thrown here if obj is not an EndpointDiscoveryCallback.
        EndpointDiscoveryCallback callback = (EndpointDiscoveryCallback) obj;
        callback.onEndpointFound(this.endpoint.getEndpointId(),
                new DiscoveredEndpointInfo(this.endpoint.getServiceId(), this.endpoint.getEndpointInfo()));
    }
}
