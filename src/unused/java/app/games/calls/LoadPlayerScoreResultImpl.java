/*
 * Failure result for player-score loads that holds only the given Status. getScore returns null in
 * every case, so callers need to check the status or the null before using a score.
 */
package app.games.calls;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

final class LoadPlayerScoreResultImpl implements Leaderboards.LoadPlayerScoreResult {
    final Status status;

    LoadPlayerScoreResultImpl(LeaderboardsFailableCallB leaderboardsFailableCallB, Status status) {
        this.status = status;
    }

    @Override
    public final LeaderboardScore getScore() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
