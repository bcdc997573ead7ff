package app.nearby.internal;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SendPayloadCall implements RemoteCall {
    public final PayloadSink connectionsClient;
    public final String endpointId;
    public final Payload payload;

    public SendPayloadCall(PayloadSink connectionsClient, String endpointId, Payload payload) {
        this.connectionsClient = connectionsClient;
        this.endpointId = endpointId;
        this.payload = payload;
    }

    @Override
    public final void accept(Object client, Object callback) {
        // connectionsClient and the task share one proxy handed to the service. The single endpoint
        // is sent as a one-element array, and the trailing flag is always false.
        ((NearbyService) client).sendPayload(new PayloadCallbackProxy(this.connectionsClient, (TaskCompletionSource) callback), new String[]{this.endpointId}, this.payload, false);
    }
}
