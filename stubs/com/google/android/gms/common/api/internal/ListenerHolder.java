package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the remote-call framework: holds an app's listener and delivers notifications to it
 * on the holder's looper; once cleared, a notification reaches onNotifyListenerFailed instead.
 */
public final class ListenerHolder<L> {
    private final Handler handler;
    private volatile L listener;

    ListenerHolder(Looper looper, L listener) {
        this.handler = new Handler(looper);
        this.listener = listener;
    }

    public void notifyListener(Notifier<? super L> notifier) {
        handler.post(() -> {
            L current = listener;
            if (current == null) {
                notifier.onNotifyListenerFailed();
            } else {
                notifier.notifyListener(current);
            }
        });
    }

    public void clear() {
        listener = null;
    }

    public interface Notifier<L> {
        void notifyListener(L listener);

        void onNotifyListenerFailed();
    }
}
