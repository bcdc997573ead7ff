package com.google.android.gms.tasks;

/** Stand-in for the task library: called once a Task completes. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
