/*
 * Binder interface whose single callback delivers a Status together with an ExposureSummary.
 */
package app.nearby.internal;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.exposurenotification.ExposureSummary;

public interface ExposureSummaryListener extends IInterface {
    void onSummary(Status status, ExposureSummary summary);
}
