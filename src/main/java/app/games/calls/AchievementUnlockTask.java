/*
 * Remote call that sends an achievement ID to the client's A0 method without a completion source,
 * for the fire-and-forget unlock path of the achievements client.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AchievementUnlockTask implements RemoteCall {
    public final String achievementId;

    @Override
    public final void accept(Object client, Object completionSource) {
        // No completion source is passed, so no result is reported back.
        ((c1) client).A0((TaskCompletionSource) null, this.achievementId);
    }

    /**
     * Each request builds a new instance, so the ID is fixed for that one request.
     */
    public AchievementUnlockTask(String achievementId) {
        this.achievementId = achievementId;
    }
}
