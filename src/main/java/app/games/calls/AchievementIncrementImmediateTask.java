package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The increment that passes the completion source on, so the caller's Task gets whether the
 * achievement is now unlocked. AchievementIncrementTask is the fire-and-forget form.
 */
public final class AchievementIncrementImmediateTask implements RemoteCall {
    public final String achievementId;
    public final int steps;

    @Override
    public final void accept(Object client, Object completionSource) {
        ((c1) client).a0((TaskCompletionSource) completionSource, this.achievementId, this.steps);
    }

    public AchievementIncrementImmediateTask(String achievementId, int steps) {
        this.achievementId = achievementId;
        this.steps = steps;
    }
}
