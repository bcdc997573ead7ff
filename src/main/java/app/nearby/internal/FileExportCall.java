/*
 * Opens the given key files read-only and sends them to the exposure notification service in one
 * KeyFileRequest, along with the exposure configuration, the token and a status callback. accept
 * builds the request with ExposureRequestBuilder and sends it with provideKeyFiles. The outcome
 * reaches the task completion source through KeyFilesStatusCallback, which also receives the list
 * of opened descriptors.
 */
package app.nearby.internal;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.nearby.exposurenotification.ExposureConfiguration;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public final class FileExportCall implements RemoteCall {
    public final ExposureClient exposureClient;
    public final List files;
    public final ExposureConfiguration configuration;
    public final String token;

    @Override
    public final void accept(Object client, Object callback) {
        ExposureGmsClient service = (ExposureGmsClient) client;
        TaskCompletionSource source = (TaskCompletionSource) callback;
        List pfdList = new ArrayList(files.size());
        try {
            // open each key file read-only
            for (Object f : files) {
                // Each entry must be a File; any other element type throws ClassCastException,
                // which the catch below does not handle.
                pfdList.add(ParcelFileDescriptor.open((File) f, ParcelFileDescriptor.MODE_READ_ONLY));
            }
            // The service is looked up only after every file has opened, so a missing file never
            // reaches the service.
            ExposureNotificationService serviceInterface = service.getService();
            ExposureRequestBuilder builder = new ExposureRequestBuilder();
            builder.setFileDescriptors(pfdList);
            builder.setConfiguration(configuration);
            // The callback receives the same list object that goes into the request, so both see
            // the same descriptors.
            builder.setStatusCallback(new KeyFilesStatusCallback(exposureClient, pfdList, source));
            builder.setToken(token);
            serviceInterface.provideKeyFiles(builder.build());
        } catch (FileNotFoundException e) {
            // One file that cannot be opened fails the whole call. provideKeyFiles is never
            // reached; the status callback closes the files opened before it, and the task gets
            // this status with the exception's message.
            new KeyFilesStatusCallback(exposureClient, pfdList, source).onResult(new Status(39506, e.getMessage()));
        }
    }

    public FileExportCall(ExposureClient exposureClient, List files, ExposureConfiguration config, String token) {
        this.exposureClient = exposureClient;
        this.files = files;
        this.configuration = config;
        this.token = token;
    }
}
