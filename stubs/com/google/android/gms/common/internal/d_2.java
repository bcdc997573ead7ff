package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Api;

/** Stand-in for the remote-call framework: a client of a service (the games host extends it). */
public abstract class d_2<T> implements Api.Client {
    public abstract T getService();
}
