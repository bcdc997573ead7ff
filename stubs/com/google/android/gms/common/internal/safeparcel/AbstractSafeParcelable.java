package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/** Stand-in for the remote-call framework: base of the parcels written with SafeParcelWriter. */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
