/*
 * Remote call that hands an achievement ID and a step count to the client's a0 method. It passes
 * null where the framework's completion source would go, so the caller's task gets no result from
 * this call.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AchievementIncrementTask implements RemoteCall {
    public final String achievementId;
    public final int steps;

    /**
     * The framework's completion source is ignored, and steps is forwarded unchanged with no range
     * check here.
     */
    @Override
    public final void accept(Object client, Object completionSource) {
        ((c1) client).a0((TaskCompletionSource) null, this.achievementId, this.steps);
    }

    public AchievementIncrementTask(String achievementId, int steps) {
        this.achievementId = achievementId;
        this.steps = steps;
    }
}
