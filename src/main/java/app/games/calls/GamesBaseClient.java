/*
 * Shared GoogleApi base for the games clients that binds them to Games.API with the supplied
 * GamesOptions and default settings, for either an Activity or a Context. It overrides the
 * client-settings builder hook but returns the parent's builder unchanged.
 */
package app.games.calls;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.e_2;
import com.google.android.gms.games.Games;

public class GamesBaseClient extends GoogleApi {
    @Override
    protected final e_2.a createClientSettingsBuilder() {
        e_2.a builder = super.createClientSettingsBuilder();
        // getApiOptions may be null, so the cast is guarded, and the builder is returned either
        // way.
        if (getApiOptions() != null) {
            // The option is read but not applied to the builder.
            String zzl = ((Games.GamesOptions) getApiOptions()).zzl;
        }
        return builder;
    }

    public GamesBaseClient(Activity activity, Games.GamesOptions gamesOptions) {
        super(activity, Games.API, gamesOptions, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public GamesBaseClient(Context context, Games.GamesOptions gamesOptions) {
        super(context, Games.API, gamesOptions, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
