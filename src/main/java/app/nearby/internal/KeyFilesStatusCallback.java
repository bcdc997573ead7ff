package app.nearby.internal;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.List;

/** Closes the key files' descriptors once the service has read them, then completes the task. */
final class KeyFilesStatusCallback extends TaskStatusCallback {
    private final List fileDescriptors;

    KeyFilesStatusCallback(ExposureClient client, List fileDescriptors, TaskCompletionSource source) {
        super(source);
        this.fileDescriptors = fileDescriptors;
    }

    @Override
    public void onResult(Status status) {
        for (Object descriptor : fileDescriptors) {
            try {
                ((ParcelFileDescriptor) descriptor).close();
            } catch (IOException ignored) {
                // Already closed: nothing is left to release.
            }
        }
        super.onResult(status);
    }
}
