package com.google.android.gms.common.api;

/** Stand-in for the remote-call framework: a result that a call delivers, read by await or a callback. */
public abstract class PendingResult<R extends Result> {
    /** The result; calls run at once here, so it is there once execute or enqueue returns. */
    public abstract R await();

    /** Calls the callback with the result, at once if it is already there. */
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
