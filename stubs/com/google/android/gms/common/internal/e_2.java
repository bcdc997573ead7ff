package com.google.android.gms.common.internal;

/** Stand-in for the remote-call framework: client settings; GoogleApi hands its builder a to the client builder. */
public final class e_2 {
    private e_2() {
    }

    public static final class a {
    }
}
