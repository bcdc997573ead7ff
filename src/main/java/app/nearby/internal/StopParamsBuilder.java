package app.nearby.internal;

import com.google.android.gms.common.api.internal.IStatusCallback;

/** Builds the parameters of the exposure service's stop call. */
final class StopParamsBuilder {
    private boolean enabled;
    private IStatusCallback callback;

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void setCallback(IStatusCallback callback) {
        this.callback = callback;
    }

    StopParams build() {
        return new StopParams(enabled, callback);
    }

    /** Whether the service stays enabled, and the callback that gets the outcome. */
    static final class StopParams {
        final boolean enabled;
        final IStatusCallback callback;

        StopParams(boolean enabled, IStatusCallback callback) {
            this.enabled = enabled;
            this.callback = callback;
        }
    }
}
