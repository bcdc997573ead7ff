package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.games.internal.c1;

/** Stand-in for the games API: base of the older API's calls, run against the games client. */
public abstract class zzj<R extends Result> extends BaseImplementation.ApiMethodImpl<R, c1> {
    public zzj(GoogleApiClient googleApiClient) {
        super(Games.API, googleApiClient);
    }
}
