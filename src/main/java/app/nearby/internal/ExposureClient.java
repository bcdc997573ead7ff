/*
 * Wraps the exposure notification service as a GoogleApi. Each public method builds a TaskApiCall
 * whose run step calls the bound ExposureGmsClient's service and completes the task's source from
 * a callback. Calls that change service state go through doWrite, and queries go through doRead.
 * The Api constant is shared by every instance.
 */
package app.nearby.internal;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.e_2;
import com.google.android.gms.nearby.exposurenotification.DiagnosisKeysDataMapping;
import com.google.android.gms.nearby.exposurenotification.ExposureConfiguration;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.List;

/**
 * The exposure notification client: stops the service, provides diagnosis key files, and asks how
 * many key files it holds and for its diagnosis-keys data mapping.
 */
public final class ExposureClient extends GoogleApi<Api.ApiOptions> {
    /**
     * The builder ignores the context, options and client settings and returns a new
     * ExposureGmsClient each time the GoogleApi machinery asks for one.
     */
    private static final Api<Api.ApiOptions> API = new Api<>(new Api.AbstractClientBuilder<ExposureGmsClient, Api.ApiOptions>() {
        @Override
        public ExposureGmsClient buildClient(Context context, Api.ApiOptions options, e_2.a settings) {
            return new ExposureGmsClient();
        }
    });

    public ExposureClient(Context context) {
        // There are no api options, so null is passed in their place.
        super(context, API, null, Settings.DEFAULT_SETTINGS);
    }

    public Task<Void> stop() {
        return doWrite(TaskApiCall.<ExposureGmsClient, Void>builder().run(StopCall.INSTANCE).build());
    }

    public Task<Void> provideDiagnosisKeys(List<File> keyFiles, ExposureConfiguration configuration, String token) {
        return doWrite(TaskApiCall.<ExposureGmsClient, Void>builder().run(new FileExportCall(this, keyFiles, configuration, token)).build());
    }

    /**
     * The count comes back through the ResultStub callback, which is given this client and the
     * task's source.
     */
    public Task<Long> getKeyFileCount() {
        return doRead(TaskApiCall.<ExposureGmsClient, Long>builder()
                .run((client, source) -> client.getService().getKeyFileCount(new ResultStub(this, source))).build());
    }

    public Task<DiagnosisKeysDataMapping> getDiagnosisKeysDataMapping() {
        return doRead(TaskApiCall.<ExposureGmsClient, DiagnosisKeysDataMapping>builder()
                .run((client, source) -> client.getService().getDiagnosisKeysDataMapping(new DiagnosisKeysCallbackStub() {
                    @Override
                    public void onDiagnosisKeysDataMapping(Status status, DiagnosisKeysDataMapping mapping) {
                        // A successful status makes the mapping the task's result, and any other
                        // status fails the task with an ApiException built from that status.
                        TaskUtil.setResultOrApiException(status, mapping, source);
                    }
                })).build());
    }
}
