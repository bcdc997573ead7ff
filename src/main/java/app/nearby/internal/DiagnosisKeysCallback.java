package app.nearby.internal;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.exposurenotification.DiagnosisKeysDataMapping;

/** Binder callback that receives a status together with the diagnosis-keys data mapping. */
public interface DiagnosisKeysCallback extends IInterface {
    void onDiagnosisKeysDataMapping(Status status, DiagnosisKeysDataMapping mapping);
}
