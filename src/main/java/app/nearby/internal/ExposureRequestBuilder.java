/*
 * Fills one KeyFileRequest through chained setters, each of which writes one value into the shared
 * request through a static KeyFileRequest method and returns this builder. build returns that same
 * instance rather than a copy. Setters called after build therefore still change the returned
 * request, and repeated build calls return the same object.
 */
package app.nearby.internal;

import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.nearby.exposurenotification.ExposureConfiguration;

import java.util.List;

public final class ExposureRequestBuilder {
    private final KeyFileRequest params = new KeyFileRequest(null);

    public final ExposureRequestBuilder setCallbackHolder(CallbackHolder holder) {
        KeyFileRequest.setCallbackHolder(params, holder);
        return this;
    }

    public final ExposureRequestBuilder setConfiguration(ExposureConfiguration config) {
        KeyFileRequest.setConfiguration(params, config);
        return this;
    }

    public final ExposureRequestBuilder setFileDescriptors(List pfdList) {
        KeyFileRequest.setFileDescriptors(params, pfdList);
        return this;
    }

    public final ExposureRequestBuilder setStatusCallback(IStatusCallback cb) {
        KeyFileRequest.setStatusCallback(params, cb);
        return this;
    }

    public final ExposureRequestBuilder setToken(String token) {
        KeyFileRequest.setToken(params, token);
        return this;
    }

    public final KeyFileRequest build() {
        return params;
    }
}
