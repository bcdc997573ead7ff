package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Stand-in for the games API: turns a missing sign-in into a failed Task. */
public final class GamesStatusUtils {
    public static final int SIGN_IN_REQUIRED = 401;

    private GamesStatusUtils() {
    }

    public static void zzb(TaskCompletionSource source, SecurityException e) {
        source.setException(new ApiException(new Status(SIGN_IN_REQUIRED, e.getMessage())));
    }
}
