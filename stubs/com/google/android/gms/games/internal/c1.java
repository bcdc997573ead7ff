/*
 * Runs each call on the caller's thread before returning, so a Task's source is already completed
 * when the call ends, unlike the real client, which answers later through the remote service. A
 * service failure becomes a failed Task or a failed ResultHolder status, but the SecurityException
 * for a missing account is thrown to the caller directly.
 */
package com.google.android.gms.games.internal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import app.games.calls.BatchedCounter;
import app.games.calls.LazyCounterHolder;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.d_2;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.GameBuffer;
import com.google.android.gms.games.GamesMetadata.LoadGamesResult;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.SnapshotsClient.DataOrConflict;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements.LoadAchievementsResult;
import com.google.android.gms.games.achievement.Achievements.UpdateAchievementResult;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.stats.Stats.LoadPlayerStatsResult;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Collections;

/**
 * Stand-in for the games host client that Games.API makes, one per GoogleApi or GoogleApiClient.
 * Each member hands its work to the in-memory GamesService and reports the answer to the caller's
 * TaskCompletionSource (a null one gets nothing) or ResultHolder. With no account signed in, the
 * service is out of reach: SecurityException. Event increments are batched through the app's
 * LazyCounterHolder on the main looper and flushed before each event load.
 */
public final class c1 extends d_2<i1> {
    private final LazyCounterHolder eventCounter = new LazyCounterHolder() {
        @Override
        protected BatchedCounter createCounter() {
            return new BatchedCounter(Looper.getMainLooper(), 0) {
                @Override
                protected void onFlush(String eventId, int amount) {
                    GamesService.get().addToEvent(eventId, amount);
                }
            };
        }
    };

    private interface Work<R> {
        R run() throws ApiException;
    }

    private static <R> void complete(TaskCompletionSource<R> source, Work<R> work) {
        try {
            R result = work.run();
            if (source != null) {
                source.setResult(result);
            }
        } catch (ApiException e) {
            if (source != null) {
                source.setException(e);
            }
        }
    }

    private static <R> void deliver(ResultHolder<R> holder, Work<R> work) {
        try {
            holder.setResult(work.run());
        } catch (ApiException e) {
            holder.setFailedResult(e.getStatus());
        }
    }

    private static GamesService service() {
        GamesService service = GamesService.get();
        if (service.accountName() == null) {
            throw new SecurityException("No account is signed in");
        }
        return service;
    }

    @Override
    public i1 getService() {
        return service();
    }

    // Achievements: unlock, reveal, increment, set steps, load.

    public void A0(TaskCompletionSource<Void> source, String achievementId) {
        complete(source, () -> {
            service().unlock(achievementId);
            return null;
        });
    }

    public void A0(ResultHolder<UpdateAchievementResult> holder, String achievementId) {
        deliver(holder, () -> {
            service().unlock(achievementId);
            return new Answer(achievementId);
        });
    }

    public void P(TaskCompletionSource<Void> source, String achievementId) {
        complete(source, () -> {
            service().reveal(achievementId);
            return null;
        });
    }

    public void P(ResultHolder<UpdateAchievementResult> holder, String achievementId) {
        deliver(holder, () -> {
            service().reveal(achievementId);
            return new Answer(achievementId);
        });
    }

    /** Adds steps; the Task gets whether the achievement is now unlocked. */
    public void a0(TaskCompletionSource<Boolean> source, String achievementId, int steps) {
        complete(source, () -> service().increment(achievementId, steps));
    }

    public void a0(ResultHolder<UpdateAchievementResult> holder, String achievementId, int steps) {
        deliver(holder, () -> {
            service().increment(achievementId, steps);
            return new Answer(achievementId);
        });
    }

    /** Sets steps; the Task gets whether the achievement is now unlocked. */
    public void Q(TaskCompletionSource<Boolean> source, String achievementId, int steps) {
        complete(source, () -> service().setSteps(achievementId, steps));
    }

    public void Q(ResultHolder<UpdateAchievementResult> holder, String achievementId, int steps) {
        deliver(holder, () -> {
            service().setSteps(achievementId, steps);
            return new Answer(achievementId);
        });
    }

    /**
     * forceReload is ignored and the data is always marked not stale, whereas the real client uses
     * the flag to bypass its cache and reload from the server.
     */
    public void f0(TaskCompletionSource<AnnotatedData<AchievementBuffer>> source, boolean forceReload) {
        complete(source, () -> new AnnotatedData<>(service().achievements(), false));
    }

    public void f0(ResultHolder<LoadAchievementsResult> holder, boolean forceReload) {
        deliver(holder, () -> new Answer(service().achievements()));
    }

    public Intent L0() {
        return service().n5();
    }

    // Events.

    public void b0(String eventId, int amount) {
        service();
        eventCounter.increment(eventId, amount);
    }

    public void j0(TaskCompletionSource<AnnotatedData<EventBuffer>> source, boolean forceReload) {
        l0(source, forceReload, null);
    }

    /** Flushes this client's pending increments, then loads the listed events (all for null ids). */
    public void l0(TaskCompletionSource<AnnotatedData<EventBuffer>> source, boolean forceReload, String[] eventIds) {
        GamesService service = service();
        eventCounter.flush();
        complete(source, () -> new AnnotatedData<>(service.events(eventIds), false));
    }

    // Account, app and popup values.

    public String h() {
        return service().accountName();
    }

    public String f() {
        return service().appId();
    }

    public Intent D0() {
        return service().settingsIntent();
    }

    public Bundle activationHint() {
        return service().activationHint();
    }

    public void T(View view) {
        service().setPopupView(view);
    }

    public void setPopupGravity(int gravity) {
        service().setPopupGravity(gravity);
    }

    public Game e() {
        return service().game();
    }

    public void m0(ResultHolder<LoadGamesResult> holder) {
        Game game = service().game();
        deliver(holder, () -> new Answer(new GameBuffer(new DataHolder(game == null ? Collections.emptyList() : Collections.singletonList(game), 0))));
    }

    public Player R0() {
        return service().player();
    }

    public void loadPlayerStats(ResultHolder<LoadPlayerStatsResult> holder, boolean forceReload) {
        deliver(holder, () -> new Answer(service().playerStats()));
    }

    public void D(TaskCompletionSource<Intent> source, String accountName, int priority, boolean first, boolean second) {
        complete(source, () -> service().accountPageIntent(accountName, priority, first, second));
    }

    public void B0() {
        service().confirm();
    }

    public void L(ListenerHolder holder) {
        service().addListener(holder);
    }

    public void W(String token, long timestamp, String tag) {
        service().recordTimedString(token, timestamp, tag);
    }

    // Saved games.

    public int J0() {
        // Returns a fixed 3 MB here, while the public SnapshotsClient reports the limit that the
        // games service gives.
        service();
        return GamesService.MAX_DATA_SIZE;
    }

    public int N0() {
        service();
        return GamesService.MAX_COVER_IMAGE_SIZE;
    }

    public Intent selectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        return service().selectSnapshotIntent(title, allowAddButton, allowDelete, maxSnapshots);
    }

    public void F(TaskCompletionSource<AnnotatedData<SnapshotMetadataBuffer>> source, boolean forceReload) {
        w0(source, null, forceReload);
    }

    /** The metadata of the saved games with that name, or of all for a null name. */
    public void w0(TaskCompletionSource<AnnotatedData<SnapshotMetadataBuffer>> source, String uniqueName, boolean forceReload) {
        complete(source, () -> new AnnotatedData<>(service().snapshotMetadata(uniqueName), false));
    }

    public void openSnapshot(TaskCompletionSource<DataOrConflict<Snapshot>> source, String uniqueName, boolean createIfNotFound, int conflictPolicy) {
        complete(source, () -> service().open(uniqueName, createIfNotFound, conflictPolicy));
    }

    public void commitAndClose(TaskCompletionSource<SnapshotMetadata> source, Snapshot snapshot, SnapshotMetadataChange change) {
        complete(source, () -> service().commit(snapshot, change));
    }

    public void s(Snapshot snapshot) {
        service().discard(snapshot);
    }

    public void deleteSnapshot(TaskCompletionSource<String> source, SnapshotMetadata metadata) {
        complete(source, () -> service().delete(metadata));
    }

    public void resolveConflict(TaskCompletionSource<DataOrConflict<Snapshot>> source, String conflictId, String snapshotId, SnapshotMetadataChange change, SnapshotContents contents) {
        complete(source, () -> service().resolve(conflictId, snapshotId, change, contents));
    }

    /** A successful result of the older API's calls, holding the achievement id or the loaded value. */
    private static final class Answer implements UpdateAchievementResult, LoadAchievementsResult, LoadGamesResult, LoadPlayerStatsResult {
        private final Object value;

        Answer(Object value) {
            this.value = value;
        }

        @Override
        public Status getStatus() {
            return new Status(0);
        }

        @Override
        public String getAchievementId() {
            return (String) value;
        }

        @Override
        public AchievementBuffer getAchievements() {
            return (AchievementBuffer) value;
        }

        @Override
        public GameBuffer getGames() {
            return (GameBuffer) value;
        }

        @Override
        public PlayerStats getPlayerStats() {
            return (PlayerStats) value;
        }

        /**
         * Does nothing here; in the public API, release() on a result frees the buffer it holds.
         */
        @Override
        public void release() {
        }
    }
}
