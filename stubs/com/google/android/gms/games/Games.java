package com.google.android.gms.games;

import android.content.Context;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.e_2;
import com.google.android.gms.games.internal.c1;

/** Stand-in for the games API entry: Games.API makes the games host client c1. */
public final class Games {
    public static final Api<GamesOptions> API = new Api<>(new Api.AbstractClientBuilder<c1, GamesOptions>() {
        @Override
        public c1 buildClient(Context context, GamesOptions options, e_2.a settings) {
            return new c1();
        }
    });

    private Games() {
    }

    /** The games client of a GoogleApiClient built with API. */
    public static c1 zzd(GoogleApiClient googleApiClient, boolean required) {
        return (c1) googleApiClient.getClient(API);
    }

    public static final class GamesOptions implements Api.ApiOptions.HasOptions {
        public String zzl;
    }
}
