/*
 * Safe-parcel holder for two binder callbacks: a key history listener in field 1 and a temporary
 * exposure key list callback in field 2. The IBinder constructor turns each raw binder into a
 * typed proxy, and reuses a local implementation when queryLocalInterface finds one. equals and
 * hashCode compare the two callbacks, and writeToParcel writes them back as binders.
 */
package app.nearby.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class KeyHistoryResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<KeyHistoryResult> CREATOR = new KeyHistoryResultCreator();
    private KeyHistoryListenerProxy historyListener;
    private TemporaryExposureKeyListCallback listCallback;

    private KeyHistoryResult() {
    }

    KeyHistoryResult(IBinder historyListener, IBinder listCallback) {
        // Starts null so that a null binder argument leaves the matching callback unset.
        KeyHistoryListenerProxy historyListenerProxy = null;
        if (historyListener != null) {
            // A binder in the same process can return its own interface object here; otherwise a
            // new proxy wraps the remote binder.
            IInterface iface = historyListener.queryLocalInterface("com.google.android.gms.nearby.exposurenotification.internal.ITemporaryExposureKeyHistoryResultListener");
            historyListenerProxy = iface instanceof KeyHistoryListenerProxy ? (KeyHistoryListenerProxy) iface : new KeyHistoryListenerProxy(historyListener);
        }

        TemporaryExposureKeyListCallback listCallbackProxy = null;
        if (listCallback != null) {
            IInterface iface = listCallback.queryLocalInterface("com.google.android.gms.nearby.exposurenotification.internal.ITemporaryExposureKeyListCallback");
            listCallbackProxy = iface instanceof TemporaryExposureKeyListCallback ? (TemporaryExposureKeyListCallback) iface : new TemporaryExposureKeyListProxy(listCallback);
        }

        this.historyListener = historyListenerProxy;
        this.listCallback = listCallbackProxy;
    }

    /**
     * This constructor ignores its tag and leaves both callbacks null.
     */
    KeyHistoryResult(KeyHistoryResultTag tag) {
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof KeyHistoryResult)) {
            return false;
        } else {
            KeyHistoryResult result = (KeyHistoryResult) o;
            return Objects.equal(this.historyListener, result.historyListener) && Objects.equal(this.listCallback, result.listCallback);
        }
    }

    public final int hashCode() {
        return Objects.hashCode(this.historyListener, this.listCallback);
    }

    public final void writeToParcel(Parcel dest, int flags) {
        int startPos = SafeParcelWriter.beginObjectHeader(dest);
        RemoteProxy historyBinder = this.historyListener;
        // Field 1 is written as a null binder when no history listener is set.
        SafeParcelWriter.writeIBinder(dest, 1, historyBinder == null ? null : historyBinder.asBinder(), false);
        SafeParcelWriter.writeIBinder(dest, 2, this.listCallback.asBinder(), false);
        SafeParcelWriter.finishObjectHeader(dest, startPos);
    }

    /**
     * Static setter that replaces the list callback of the given result in place.
     */
    static void setListCallback(KeyHistoryResult result, TemporaryExposureKeyListCallback callback) {
        result.listCallback = callback;
    }
}
