/*
 * Implements GamesClient by wrapping each request in a TaskApiCall and submitting it through
 * doRead for queries or doWrite for the popup settings. The getters reuse stateless singleton
 * calls. The two setters build a new call object on every invocation to carry their argument. Each
 * method gets its own method key in the range 6616 to 6622, and no two methods share one.
 */
package app.games.calls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.Task;

public final class GamesClientImpl extends GamesBaseClient implements GamesClient {
    public GamesClientImpl(Activity activity, Games.GamesOptions gamesOptions) {
        super(activity, gamesOptions);
    }

    @Override
    public final Task<Bundle> getActivationHint() {
        return doRead(TaskApiCall.<c1, Bundle>builder().run(ActivationHintCall.INSTANCE).setMethodKey(6622).build());
    }

    @Override
    public final Task<String> getAppId() {
        return doRead(TaskApiCall.<c1, String>builder().run(GetCurrentGameIdCall.instance).setMethodKey(6620).build());
    }

    @Override
    public final Task<String> getCurrentAccountName() {
        return doRead(TaskApiCall.<c1, String>builder().run(CurrentAccountNameCall.INSTANCE).setMethodKey(6618).build());
    }

    @Override
    public final Task<Intent> getSettingsIntent() {
        return doRead(TaskApiCall.<c1, Intent>builder().run(GetSettingsCall.instance).setMethodKey(6621).build());
    }

    @Override
    public final Task<Void> setGravityForPopups(int gravity) {
        // A new GravityCall is created per call because it captures gravity, and it goes through
        // doWrite because it changes state rather than reading it.
        return doWrite(TaskApiCall.<c1, Void>builder().run(new GravityCall(gravity)).setMethodKey(6616).build());
    }

    @Override
    public final Task<Void> setViewForPopups(View view) {
        return doWrite(TaskApiCall.<c1, Void>builder().run(new SetViewCall(view)).setMethodKey(6617).build());
    }

    public GamesClientImpl(Context context, Games.GamesOptions gamesOptions) {
        super(context, gamesOptions);
    }
}
