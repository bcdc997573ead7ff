package app.nearby.internal;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.exposurenotification.DiagnosisKeysDataMapping;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the exposure notification service, with no device service: an enabled flag (on until
 * stopped), the key files provided under each token, and the diagnosis-keys data mapping, which it
 * sends through a binder transaction as the service does.
 */
public final class ExposureNotificationService {
    private static final String MAPPING_CALLBACK = "com.google.android.gms.nearby.exposurenotification.internal.IDiagnosisKeysDataMappingCallback";
    boolean enabled = true;
    final Map<String, List<byte[]>> keyFiles = new HashMap<>();
    /** Infectiousness (0 none, 1 standard, 2 high) by days since symptom onset. */
    DiagnosisKeysDataMapping mapping = new DiagnosisKeysDataMapping(new int[] {1, 2, 2, 1, 0});

    void stop(StopParamsBuilder.StopParams params) {
        enabled = params.enabled;
        params.callback.onResult(new Status(0));
    }

    void provideKeyFiles(KeyFileRequest request) {
        List<byte[]> files = keyFiles.computeIfAbsent(request.token, token -> new ArrayList<>());
        try {
            for (Object descriptor : request.fileDescriptors) {
                // The descriptor stays open: the client closes it.
                files.add(new FileInputStream(((ParcelFileDescriptor) descriptor).getFileDescriptor()).readAllBytes());
            }
        } catch (IOException e) {
            request.statusCallback.onResult(new Status(13, e.getMessage()));
            return;
        }
        request.statusCallback.onResult(new Status(0));
    }

    void getKeyFileCount(LongResultCallbackStub callback) {
        long count = 0;
        for (List<byte[]> files : keyFiles.values()) {
            count += files.size();
        }
        callback.onLongResult(new Status(0), count);
    }

    void getDiagnosisKeysDataMapping(DiagnosisKeysCallback callback) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(MAPPING_CALLBACK);
            ParcelHelper.writeParcelable(data, new Status(0));
            ParcelHelper.writeParcelable(data, mapping);
            callback.asBinder().transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
