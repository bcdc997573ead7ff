/*
 * Copies the stored player into a new PlayerEntity, gets an Intent for it from the c1 client's
 * service p5, and completes the task with that Intent.
 */
package app.games.calls;

import android.content.Intent;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PlayerIntentCall implements RemoteCall {

    public final Player player;

    @Override
    public final void accept(Object client, Object result) {
        Intent intent = ((c1) client).getService().p5(new PlayerEntity(this.player));
        // Lets the extras unparcel PlayerEntity with that class's loader. A null Intent from p5
        // would throw here, leaving the task unset.
        intent.setExtrasClassLoader(PlayerEntity.class.getClassLoader());
        ((TaskCompletionSource) result).setResult(intent);
    }

    public PlayerIntentCall(Player player) {
        this.player = player;
    }
}
