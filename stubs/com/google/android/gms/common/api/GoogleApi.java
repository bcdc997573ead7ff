package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.e_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the remote-call framework's client base. It makes one client through the Api's
 * client builder and runs each call against it at once, on the calling thread; a RuntimeException
 * from the call fails its Task. There is no binding, threading or availability check.
 */
public abstract class GoogleApi<O extends Api.ApiOptions> {
    private final O options;
    private final Api.Client client;

    protected GoogleApi(Activity activity, Api<O> api, O options, Settings settings) {
        this((Context) activity, api, options, settings);
    }

    protected GoogleApi(Context context, Api<O> api, O options, Settings settings) {
        this.options = options;
        this.client = api.clientBuilder.buildClient(context, options, createClientSettingsBuilder());
    }

    public O getApiOptions() {
        return options;
    }

    protected e_2.a createClientSettingsBuilder() {
        return new e_2.a();
    }

    public <A extends Api.AnyClient, R> Task<R> doRead(TaskApiCall<A, R> call) {
        return run(call);
    }

    public <A extends Api.AnyClient, R> Task<R> doWrite(TaskApiCall<A, R> call) {
        return run(call);
    }

    @SuppressWarnings("unchecked")
    private <A extends Api.AnyClient, R> Task<R> run(TaskApiCall<A, R> call) {
        TaskCompletionSource<R> source = new TaskCompletionSource<>();
        try {
            call.doExecute((A) client, source);
        } catch (RuntimeException e) {
            source.trySetException(e);
        }
        return source.getTask();
    }

    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();

        private Settings() {
        }
    }
}
