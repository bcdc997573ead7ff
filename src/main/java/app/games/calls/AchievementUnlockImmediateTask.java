package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The unlock that passes the completion source on, so the caller's Task completes.
 * AchievementUnlockTask is the fire-and-forget form.
 */
public final class AchievementUnlockImmediateTask implements RemoteCall {
    public final String achievementId;

    @Override
    public final void accept(Object client, Object completionSource) {
        ((c1) client).A0((TaskCompletionSource) completionSource, this.achievementId);
    }

    public AchievementUnlockImmediateTask(String achievementId) {
        this.achievementId = achievementId;
    }
}
