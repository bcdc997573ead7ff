/*
 * Failure result for leaderboard-metadata requests that keeps the given Status. getLeaderboards
 * returns a new LeaderboardBuffer over DataHolder.e(14) on each call, and release has nothing to
 * free.
 */
package app.games.calls;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

final class LeaderboardMetadataResultImpl implements Leaderboards.LeaderboardMetadataResult {
    final Status status;

    @Override
    public final LeaderboardBuffer getLeaderboards() {
        return new LeaderboardBuffer(DataHolder.e(14));
    }

    /**
     * Only the status is kept; the call argument is dropped.
     */
    LeaderboardMetadataResultImpl(LeaderboardsFailableCall lfa, Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void release() {
    }
}
