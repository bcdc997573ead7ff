package com.google.android.gms.common.api;

/** Stand-in for the remote-call framework: the result of a PendingResult call. */
public interface Result {
    Status getStatus();
}
