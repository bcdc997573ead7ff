package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Sets steps without reporting back: Q gets a null completion source. AchievementSetStepsImmediateTask
 * is the variant that returns a result.
 */
public final class AchievementSetStepsTask implements RemoteCall {
    public final String achievementId;
    public final int steps;

    @Override
    public final void accept(Object client, Object completionSource) {
        ((c1) client).Q((TaskCompletionSource) null, this.achievementId, this.steps);
    }

    public AchievementSetStepsTask(String achievementId, int steps) {
        this.achievementId = achievementId;
        this.steps = steps;
    }
}
