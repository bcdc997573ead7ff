package app.games.calls;

import android.content.Intent;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.d_2;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.games.internal.i1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PlayerIntentCall implements RemoteCall {

    public final Player player;

    @Override
    public final void accept(Object client, Object result) {
        Player player = this.player;
        d_2 gmsClient = ((c1) client);
        TaskCompletionSource source = ((TaskCompletionSource) result);
        // p5 takes a PlayerEntity, so the Player is turned into one first.
        PlayerEntity entity = new PlayerEntity(player);
        Intent intent = ((i1) gmsClient.getService()).p5(entity);
        // The intent's extras are unmarshalled with this class loader. Without it, reading a
        // PlayerEntity extra can fail with BadParcelableException.
        intent.setExtrasClassLoader(PlayerEntity.class.getClassLoader());
        source.setResult(intent);
    }

    public PlayerIntentCall(Player player) {
        this.player = player;
    }
}
