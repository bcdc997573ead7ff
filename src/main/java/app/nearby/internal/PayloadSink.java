/*
 * Wraps the Nearby connections service as a GoogleApi. Each public method queues a TaskApiCall on
 * the bound NearbyService through doWrite. App lifecycle callbacks are wrapped in a ListenerHolder
 * that delivers on the main looper. requestConnection records the endpoint id in the endpoints set
 * and attaches a failure listener built with the sink and that id. removeEndpoint is the static
 * way to take an id out again.
 */
package app.nearby.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.e_2;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionOptions;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.tasks.Task;

import java.util.HashSet;
import java.util.Set;

/**
 * The connections client: advertises this device, requests connections to other endpoints and sends
 * them payloads, over its own connections service. It keeps the endpoints it has asked to connect to.
 */
public final class PayloadSink extends GoogleApi<Api.ApiOptions> {
    private static final Api<Api.ApiOptions> API = new Api<>(new Api.AbstractClientBuilder<NearbyService, Api.ApiOptions>() {
        @Override
        public NearbyService buildClient(Context context, Api.ApiOptions options, e_2.a settings) {
            return new NearbyService();
        }
    });
    /**
     * Because this is a set, a duplicate id is stored only once. A single removeEndpoint call
     * therefore drops it, even if several requests named it.
     */
    final Set<String> endpoints = new HashSet<>();

    public PayloadSink(Context context) {
        super(context, API, null, Settings.DEFAULT_SETTINGS);
    }

    public Task<Void> startAdvertising(String name, String serviceId, ConnectionLifecycleCallback callback, AdvertisingOptions options) {
        return doWrite(TaskApiCall.<NearbyService, Void>builder().run(new AdvertiseCall(this, name, serviceId, holder(callback), options)).build());
    }

    public Task<Void> requestConnection(byte[] endpointInfo, String endpointId, ConnectionLifecycleCallback callback, ConnectionOptions options) {
        // The id is added before the call is queued, so it is in the set while the request is
        // pending and stays there if the request later fails, unless something removes it.
        endpoints.add(endpointId);
        return doWrite(TaskApiCall.<NearbyService, Void>builder().run(new ConnectRemoteCall(this, endpointInfo, endpointId, holder(callback), options)).build())
                .addOnFailureListener(new ApiFailureListener(this, endpointId));
    }

    public Task<Void> sendPayload(String endpointId, Payload payload) {
        return doWrite(TaskApiCall.<NearbyService, Void>builder().run(new SendPayloadCall(this, endpointId, payload)).build());
    }

    /**
     * Removing an id that is not in the set leaves the set unchanged.
     */
    static void removeEndpoint(PayloadSink sink, String endpointId) {
        sink.endpoints.remove(endpointId);
    }

    private static ListenerHolder holder(ConnectionLifecycleCallback callback) {
        // Every holder is bound to the main looper, so callback events run on the main thread. The
        // callback class's simple name is used as the holder's listener type.
        return ListenerHolders.createListenerHolder(callback, Looper.getMainLooper(), ConnectionLifecycleCallback.class.getSimpleName());
    }
}
