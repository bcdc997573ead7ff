/*
 * Result that carries a given Status and reports capture as unavailable in every case. The
 * originating call argument is ignored.
 */
package app.games.calls;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.Videos;

final class CaptureAvailableResultImpl implements Videos.CaptureAvailableResult {
    final Status status;

    CaptureAvailableResultImpl(CaptureAvailableBaseCall captureAvailableBaseCall, Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    /**
     * This returns false whatever the status is, even a successful one.
     */
    @Override
    public final boolean isAvailable() {
        return false;
    }
}
