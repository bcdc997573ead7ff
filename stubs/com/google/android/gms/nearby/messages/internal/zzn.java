package com.google.android.gms.nearby.messages.internal;

import java.util.List;

/** Stand-in for the nearby messages API's listener binder base, under the name the client extends: it takes lists of updates. */
public abstract class zzn {
    public abstract void zzd(List list);
}
