package app.nearby.internal;

import com.google.android.gms.common.internal.d_2;

/** Stand-in for the exposure notification service's client: it reaches the device's one in-memory service. */
public final class ExposureGmsClient extends d_2<ExposureNotificationService> {
    static ExposureNotificationService service = new ExposureNotificationService();

    @Override
    public ExposureNotificationService getService() {
        return service;
    }
}
