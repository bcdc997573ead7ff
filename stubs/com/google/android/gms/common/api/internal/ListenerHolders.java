package com.google.android.gms.common.api.internal;

import android.os.Looper;

/** Stand-in for the remote-call framework: makes ListenerHolders. */
public final class ListenerHolders {
    private ListenerHolders() {
    }

    /** The tag names the listener's kind to a remote service; the in-process holder has no use for it. */
    public static <L> ListenerHolder<L> createListenerHolder(L listener, Looper looper, String tag) {
        return new ListenerHolder<>(looper, listener);
    }
}
