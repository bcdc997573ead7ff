package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

/** Stand-in for the remote-call framework: a service's answer that is only a Status. */
public interface IStatusCallback {
    void onResult(Status status);
}
