package com.google.android.gms.tasks;

/** Stand-in for the task library: called when a Task fails. */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
