package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/** Stand-in for the remote-call framework: the calls that GoogleApiClient runs. */
public final class BaseImplementation {
    /** Status of a call whose doExecute threw. */
    public static final int INTERNAL_ERROR = 500;

    private BaseImplementation() {
    }

    /** Where a client delivers a call's result. */
    public interface ResultHolder<R> {
        void setResult(R result);

        void setFailedResult(Status status);
    }

    /** A call against the Api's client that is its own PendingResult. */
    public abstract static class ApiMethodImpl<R extends Result, A extends Api.AnyClient> extends PendingResult<R> implements ResultHolder<R> {
        private final Api<?> api;
        private R result;
        private ResultCallback<? super R> callback;

        protected ApiMethodImpl(Api<?> api, GoogleApiClient googleApiClient) {
            this.api = api;
        }

        protected abstract void doExecute(A client);

        protected abstract R createFailedResult(Status status);

        /** Runs doExecute against the client's instance of this call's Api; a RuntimeException fails it. */
        @SuppressWarnings("unchecked")
        public final void run(GoogleApiClient googleApiClient) {
            try {
                doExecute((A) googleApiClient.getClient(api));
            } catch (RuntimeException e) {
                setFailedResult(new Status(INTERNAL_ERROR, e.toString()));
            }
        }

        @Override
        public final void setResult(R result) {
            ResultCallback<? super R> waiting;
            synchronized (this) {
                this.result = result;
                waiting = callback;
            }
            if (waiting != null) {
                // Runs on the setting thread; the library posts callbacks to a looper.
                waiting.onResult(result);
            }
        }

        @Override
        public final void setFailedResult(Status status) {
            setResult(createFailedResult(status));
        }

        @Override
        public final synchronized R await() {
            return result;
        }

        @Override
        public final void setResultCallback(ResultCallback<? super R> callback) {
            R ready;
            synchronized (this) {
                this.callback = callback;
                ready = result;
            }
            if (ready != null) {
                callback.onResult(ready);
            }
        }
    }
}
