package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Sets steps and passes the completion source on, so the caller's Task gets whether the
 * achievement is now unlocked.
 */
public final class AchievementSetStepsImmediateTask implements RemoteCall {
    public final String achievementId;
    public final int steps;

    @Override
    public final void accept(Object client, Object completionSource) {
        ((c1) client).Q((TaskCompletionSource) completionSource, this.achievementId, this.steps);
    }

    public AchievementSetStepsImmediateTask(String achievementId, int steps) {
        this.achievementId = achievementId;
        this.steps = steps;
    }
}
