/*
 * Remote call that forwards the framework's completion source and the forceReload flag to the
 * client's f0 method, so the load result arrives through that source.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AchievementsLoadTask implements RemoteCall {
    /**
     * This flag is passed as given on each accept, and the task keeps no cached data itself.
     */
    public final boolean forceReload;

    @Override
    public final void accept(Object client, Object completionSource) {
        ((c1) client).f0((TaskCompletionSource) completionSource, this.forceReload);
    }

    public AchievementsLoadTask(boolean forceReload) {
        this.forceReload = forceReload;
    }
}
