package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Stand-in for the remote-call framework: a RemoteCall that completes a Task, as GoogleApi runs it. */
public final class TaskApiCall<A extends Api.AnyClient, ResultT> {
    private final RemoteCall<A, TaskCompletionSource<ResultT>> remoteCall;

    private TaskApiCall(RemoteCall<A, TaskCompletionSource<ResultT>> remoteCall) {
        this.remoteCall = remoteCall;
    }

    public static <A extends Api.AnyClient, ResultT> Builder<A, ResultT> builder() {
        return new Builder<>();
    }

    public void doExecute(A client, TaskCompletionSource<ResultT> source) {
        remoteCall.accept(client, source);
    }

    public static final class Builder<A extends Api.AnyClient, ResultT> {
        private RemoteCall<A, TaskCompletionSource<ResultT>> remoteCall;

        public Builder<A, ResultT> run(RemoteCall<A, TaskCompletionSource<ResultT>> remoteCall) {
            this.remoteCall = remoteCall;
            return this;
        }

        /** The key names the method to a remote service; the in-process run has no use for it. */
        public Builder<A, ResultT> setMethodKey(int methodKey) {
            return this;
        }

        public TaskApiCall<A, ResultT> build() {
            return new TaskApiCall<>(remoteCall);
        }
    }
}
