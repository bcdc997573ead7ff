package app.nearby.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;

final class ApiFailureListener implements OnFailureListener {
    final PayloadSink client;
    final String endpointId;

    ApiFailureListener(PayloadSink client, String endpointId) {
        this.client = client;
        this.endpointId = endpointId;
    }

    /**
     * Every other failure drops endpointId from client, including exceptions that are not
     * ApiException.
     */
    @Override
    public final void onFailure(Exception exception) {
        // failures for an endpoint that is already connected are ignored
        if (exception instanceof ApiException && ((ApiException) exception).getStatusCode() == 8003) {
            return;
        }
        PayloadSink.removeEndpoint(this.client, this.endpointId);
    }
}
