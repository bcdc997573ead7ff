package com.google.android.gms.common.api.internal;

/** Stand-in for the remote-call framework: one call made against a client. */
public interface RemoteCall<A, B> {
    void accept(A client, B source);
}
