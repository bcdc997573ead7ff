/*
 * Remote call that forwards one achievement ID, together with the framework's completion source,
 * to the client's P method, so the caller's task completes through that source.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AchievementRevealOnlyTask implements RemoteCall {
    public final String achievementId;

    /**
     * Unlike AchievementRevealTask, this passes the completion source on instead of replacing it
     * with null.
     */
    @Override
    public final void accept(Object client, Object completionSource) {
        ((c1) client).P((TaskCompletionSource) completionSource, this.achievementId);
    }

    public AchievementRevealOnlyTask(String achievementId) {
        this.achievementId = achievementId;
    }
}
