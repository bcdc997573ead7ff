package app.nearby.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.exposurenotification.DiagnosisKeysDataMapping;

public abstract class DiagnosisKeysCallbackStub extends StubBase implements DiagnosisKeysCallback {
    public DiagnosisKeysCallbackStub() {
        super("com.google.android.gms.nearby.exposurenotification.internal.IDiagnosisKeysDataMappingCallback");
    }

    /**
     * Only transaction code 1 is handled. Any other code returns false to report it unhandled.
     */
    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 1) {
            // The status is read before the mapping, matching the sender's order. The parcel must
            // be fully consumed before the callback runs.
            Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
            DiagnosisKeysDataMapping mapping = (DiagnosisKeysDataMapping) ParcelHelper.readParcelable(parcel, DiagnosisKeysDataMapping.CREATOR);
            ParcelHelper.ensureFullyRead(parcel);
            onDiagnosisKeysDataMapping(status, mapping);
            return true;
        }
        return false;
    }
}
