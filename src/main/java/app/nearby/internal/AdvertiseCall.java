/*
 * Holds the arguments of one advertising request and, when accept runs, passes them to
 * NearbyService.startAdvertising together with a proxy built from the sink and the task completion
 * source. The fields are set once in the constructor and read only in accept.
 */
package app.nearby.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AdvertiseCall implements RemoteCall {
    public final PayloadSink connectionsClient;
    public final String name;
    public final String serviceId;
    public final ListenerHolder listenerHolder;
    public final AdvertisingOptions options;

    @Override
    public final void accept(Object client, Object callback) {
        // The casts require the service client as the first argument and the task completion
        // source as the second; other types throw ClassCastException.
        NearbyService service = (NearbyService) client;
        TaskCompletionSource source = (TaskCompletionSource) callback;
        // The proxy pairs connectionsClient with source, so the reply and the task stay linked.
        service.startAdvertising(new PayloadCallbackProxy(connectionsClient, source), name, serviceId, listenerHolder, options);
    }

    public AdvertiseCall(PayloadSink connectionsClient, String name, String serviceId, ListenerHolder listenerHolder, AdvertisingOptions options) {
        this.connectionsClient = connectionsClient;
        this.name = name;
        this.serviceId = serviceId;
        this.listenerHolder = listenerHolder;
        this.options = options;
    }
}
