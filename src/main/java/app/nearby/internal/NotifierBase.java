package app.nearby.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;

/** A listener notifier that does nothing when its holder can no longer deliver. */
abstract class NotifierBase implements ListenerHolder.Notifier {
    NotifierBase(Object owner) {
    }

    @Override
    public void onNotifyListenerFailed() {
    }
}
