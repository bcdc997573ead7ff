package app.nearby.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionOptions;
import com.google.android.gms.nearby.connection.Payload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the nearby connections service, with no radio: one per connections client, a device
 * with its own endpoint id, over a hub shared by the whole process that keeps the advertisers, the
 * connections and a payload inbox per endpoint. Each call answers its proxy with a status code: 0
 * done, 8003 already connected, 13 refused (already advertising, unknown or unconnected endpoint).
 */
public final class NearbyService implements Api.Client {
    /** The bandwidth every in-process connection reports: the best quality, over medium 1. */
    public static final int QUALITY = 3;
    public static final int MEDIUM = 1;
    private static final Map<String, Advertiser> advertisers = new LinkedHashMap<>();
    private static final Set<String> connections = new HashSet<>();
    private static final Map<String, List<Payload>> inboxes = new HashMap<>();
    private static int endpointCount;
    private final String endpointId = "endpoint-" + ++endpointCount;

    /** The id of the latest endpoint that advertised under this name and service id, or null. */
    public static String findEndpoint(String name, String serviceId) {
        String found = null;
        for (Map.Entry<String, Advertiser> entry : advertisers.entrySet()) {
            if (entry.getValue().name.equals(name) && entry.getValue().serviceId.equals(serviceId)) {
                found = entry.getKey();
            }
        }
        return found;
    }

    /** The payloads that have arrived at an endpoint, oldest first. */
    public static List<Payload> inbox(String endpointId) {
        return inboxes.getOrDefault(endpointId, new ArrayList<>());
    }

    void startAdvertising(PayloadCallbackProxy proxy, String name, String serviceId, ListenerHolder holder, AdvertisingOptions options) {
        if (advertisers.containsKey(endpointId)) {
            proxy.onResult(13);
            return;
        }
        advertisers.put(endpointId, new Advertiser(name, serviceId, holder));
        proxy.onResult(0);
    }

    void requestConnection(PayloadCallbackProxy proxy, byte[] localInfo, String remoteEndpointId, ListenerHolder holder, ConnectionOptions options) {
        Advertiser remote = advertisers.get(remoteEndpointId);
        if (connections.contains(endpointId + "/" + remoteEndpointId)) {
            proxy.onResult(8003);
        } else if (remote == null) {
            proxy.onResult(13);
        } else {
            connections.add(endpointId + "/" + remoteEndpointId);
            connections.add(remoteEndpointId + "/" + endpointId);
            new ConnectionWrapper(holder).onBandwidthChanged(new ConnectionInfo(remoteEndpointId, QUALITY, MEDIUM));
            new ConnectionWrapper(remote.holder).onBandwidthChanged(new ConnectionInfo(endpointId, QUALITY, MEDIUM));
            proxy.onResult(0);
        }
    }

    void sendPayload(PayloadCallbackProxy proxy, String[] endpointIds, Payload payload, boolean unused) {
        for (String id : endpointIds) {
            if (!connections.contains(endpointId + "/" + id)) {
                proxy.onResult(13);
                return;
            }
        }
        for (String id : endpointIds) {
            inboxes.computeIfAbsent(id, key -> new ArrayList<>()).add(payload);
        }
        proxy.onResult(0);
    }

    private static final class Advertiser {
        final String name;
        final String serviceId;
        final ListenerHolder holder;

        Advertiser(String name, String serviceId, ListenerHolder holder) {
            this.name = name;
            this.serviceId = serviceId;
            this.holder = holder;
        }
    }
}
