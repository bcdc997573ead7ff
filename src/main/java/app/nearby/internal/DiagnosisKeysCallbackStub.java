/*
 * Binder-side receiver for the diagnosis-keys data mapping callback, which decodes incoming
 * transactions and hands them to onDiagnosisKeysDataMapping.
 */
package app.nearby.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.exposurenotification.DiagnosisKeysDataMapping;

public abstract class DiagnosisKeysCallbackStub extends StubBase implements DiagnosisKeysCallback {
    public DiagnosisKeysCallbackStub() {
        super("com.google.android.gms.nearby.exposurenotification.internal.IDiagnosisKeysDataMappingCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            // Status is read before the mapping, so this order must match how the sender wrote
            // them. ensureFullyRead then checks that nothing is left before the callback runs.
            Status status = ParcelHelper.readParcelable(data, Status.CREATOR);
            DiagnosisKeysDataMapping mapping = ParcelHelper.readParcelable(data, DiagnosisKeysDataMapping.CREATOR);
            ParcelHelper.ensureFullyRead(data);
            onDiagnosisKeysDataMapping(status, mapping);
            return true;
        }
        // Any code other than 1 returns false, reporting the transaction as not handled here.
        return false;
    }
}
