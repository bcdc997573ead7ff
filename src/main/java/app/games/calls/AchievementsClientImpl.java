/*
 * Task-based achievements client in which each public method wraps one remote-call object in a
 * TaskApiCall with its own method key. It submits the call through the inherited doRead or
 * doWrite. Fetching the UI intent and loading achievements go through doRead, and every state
 * change goes through doWrite. The Immediate methods return the Task from doWrite, while their
 * plain counterparts discard it, so callers of increment, reveal, setSteps and unlock cannot
 * observe completion or failure. The constructors only pass the activity or context and the games
 * options to GamesBaseClient.
 */
package app.games.calls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

public final class AchievementsClientImpl extends GamesBaseClient implements AchievementsClient {
    public AchievementsClientImpl(Activity activity, Games.GamesOptions gamesOptions) {
        super(activity, gamesOptions);
    }

    public AchievementsClientImpl(Context context, Games.GamesOptions gamesOptions) {
        super(context, gamesOptions);
    }

    @Override
    public final Task<Intent> getAchievementsIntent() {
        // The intent task is a stateless singleton, so the same instance serves every request.
        return doRead(TaskApiCall.builder().run(AchievementsIntentTask.INSTANCE).setMethodKey(6601).build());
    }

    @Override
    public final void increment(String achievementId, int numSteps) {
        // The returned Task is dropped, and the increment task itself passes no completion source,
        // so nothing reports back to the caller.
        doWrite(TaskApiCall.builder().run(new AchievementIncrementTask(achievementId, numSteps)).setMethodKey(6607).build());
    }

    @Override
    public final Task<Boolean> incrementImmediate(String achievementId, int numSteps) {
        return doWrite(TaskApiCall.builder().run(new AchievementIncrementImmediateTask(achievementId, numSteps)).setMethodKey(6608).build());
    }

    @Override
    public final Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        // forceReload is passed through unchanged. The Task's result wraps an AchievementBuffer in
        // AnnotatedData.
        return doRead(TaskApiCall.builder().run(new AchievementsLoadTask(forceReload)).setMethodKey(6602).build());
    }

    @Override
    public final void reveal(String achievementId) {
        doWrite(TaskApiCall.builder().run(new AchievementRevealTask(achievementId)).setMethodKey(6603).build());
    }

    @Override
    public final Task<Void> revealImmediate(String achievementId) {
        return doWrite(TaskApiCall.builder().run(new AchievementRevealOnlyTask(achievementId)).setMethodKey(6604).build());
    }

    @Override
    public final void setSteps(String achievementId, int numSteps) {
        // The ten methods in this class use ten distinct keys, from 6601 to 6610, so no two
        // requests share a key.
        doWrite(TaskApiCall.builder().run(new AchievementSetStepsTask(achievementId, numSteps)).setMethodKey(6609).build());
    }

    @Override
    public final Task<Boolean> setStepsImmediate(String achievementId, int numSteps) {
        return doWrite(TaskApiCall.builder().run(new AchievementSetStepsImmediateTask(achievementId, numSteps)).setMethodKey(6610).build());
    }

    @Override
    public final void unlock(String achievementId) {
        doWrite(TaskApiCall.builder().run(new AchievementUnlockTask(achievementId)).setMethodKey(6605).build());
    }

    @Override
    public final Task<Void> unlockImmediate(String achievementId) {
        return doWrite(TaskApiCall.builder().run(new AchievementUnlockImmediateTask(achievementId)).setMethodKey(6606).build());
    }
}
