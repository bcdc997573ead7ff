/*
 * Key request operation that, when executed against its client, calls NearbyService.executeRequest
 * with itself plus a stored endpoint id, payload name and listener holder. The context argument is
 * not stored, and the superclass receives the GoogleApiClient with null.
 */
package app.nearby.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolder;

final class StartRequest extends KeyRequestOperation {
    final String endpointId;
    final String payloadName;
    final ListenerHolder listenerHolder;

    StartRequest(KeyRequestContext context, GoogleApiClient client, String endpointId, String payloadName, ListenerHolder listenerHolder) {
        super(client, null);
        this.endpointId = endpointId;
        this.payloadName = payloadName;
        this.listenerHolder = listenerHolder;
    }

    @Override
    protected final void doExecute(Api.AnyClient client) {
        ((NearbyService) client).executeRequest(this, this.endpointId, this.payloadName, this.listenerHolder);
    }
}
