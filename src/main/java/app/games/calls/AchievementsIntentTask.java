/*
 * Stateless remote call that asks the connected client's service for a value through n5 and sets
 * it as the task result. A SecurityException is handed, with the completion source, to
 * GamesStatusUtils.zzb.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.GamesStatusUtils;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AchievementsIntentTask implements RemoteCall {
    /**
     * There is a single shared instance, and the private constructor prevents any other. Sharing
     * it works because the class holds no fields.
     */
    public static final AchievementsIntentTask INSTANCE = new AchievementsIntentTask();

    @Override
    public final void accept(Object client, Object completionSource) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completionSource;
        try {
            taskCompletionSource.setResult(((c1) client).getService().n5());
        } catch (SecurityException e) {
            GamesStatusUtils.zzb(taskCompletionSource, e);
        }
    }

    private AchievementsIntentTask() {
    }
}
