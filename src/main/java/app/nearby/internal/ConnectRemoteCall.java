/*
 * Holds the arguments of one connection request to a remote endpoint. When accept runs, it passes
 * them to NearbyService.requestConnection along with a proxy built from the sink and the task
 * completion source. The endpoint info array is stored without copying, so the service receives
 * whatever the array holds when accept runs.
 */
package app.nearby.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.nearby.connection.ConnectionOptions;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ConnectRemoteCall implements RemoteCall {
    public final PayloadSink connectionsClient;
    public final byte[] endpointInfo;
    public final String endpointId;
    public final ListenerHolder listenerHolder;
    public final ConnectionOptions options;

    @Override
    public final void accept(Object client, Object callback) {
        // As in accept elsewhere, the first argument must be the service client and the second the
        // task completion source, or a ClassCastException is thrown.
        NearbyService service = (NearbyService) client;
        TaskCompletionSource source = (TaskCompletionSource) callback;
        // The proxy pairs connectionsClient with source, so the reply and the task stay linked.
        service.requestConnection(new PayloadCallbackProxy(connectionsClient, source), endpointInfo, endpointId, listenerHolder, options);
    }

    public ConnectRemoteCall(PayloadSink connectionsClient, byte[] endpointInfo, String endpointId, ListenerHolder listenerHolder, ConnectionOptions options) {
        this.connectionsClient = connectionsClient;
        this.endpointInfo = endpointInfo;
        this.endpointId = endpointId;
        this.listenerHolder = listenerHolder;
        this.options = options;
    }
}
