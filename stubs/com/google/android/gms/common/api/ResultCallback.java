package com.google.android.gms.common.api;

/** Stand-in for the remote-call framework: receives a PendingResult's result. */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
