/*
 * Remote call that forwards an achievement ID to the client's P method as a fire-and-forget
 * request. It uses the same target as AchievementRevealOnlyTask but without that task's completion
 * source.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AchievementRevealTask implements RemoteCall {
    public final String achievementId;

    @Override
    public final void accept(Object client, Object completionSource) {
        // No completion source is passed, so no result is reported back.
        ((c1) client).P((TaskCompletionSource) null, this.achievementId);
    }

    /**
     * The ID is stored as given, with no null or empty check before it reaches the client.
     */
    public AchievementRevealTask(String achievementId) {
        this.achievementId = achievementId;
    }
}
