/*
 * Keeps every answer in plain maps under the instance lock: each achievement change replaces the
 * stored Achievement with a new one, event totals are summed per id, and saved games are kept by
 * unique name with a commit counter. A saved game is opened, then committed or discarded. A commit
 * from a copy opened before a later commit is held back as a conflict, which the next open either
 * settles or hands back, and resolve() overwrites it. The status codes are HTTP-like numbers
 * picked here, not the games API's own status codes.
 */
package com.google.android.gms.games.internal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.SnapshotsClient.DataOrConflict;
import com.google.android.gms.games.SnapshotsClient.SnapshotConflict;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.stats.PlayerStats;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the games service: one in-memory service per process behind every games client c1.
 * It computes each answer from what it was given: the achievements, account, app and player values
 * that the host (tests, the example) sets, the event counts and saved games that the app's calls
 * make. Failures are ApiExceptions with the status codes below. reset() starts it afresh.
 */
public final class GamesService implements i1 {
    public static final int BAD_REQUEST = 400;
    public static final int NOT_FOUND = 404;
    public static final int NOT_OPEN = 409;
    public static final int TOO_LARGE = 413;
    public static final int MAX_DATA_SIZE = 3 * 1024 * 1024;
    public static final int MAX_COVER_IMAGE_SIZE = 800 * 1024;
    private static final String SCREEN = "com.google.android.gms.games.SHOW_";

    private static GamesService instance = new GamesService();

    private String accountName;
    private String appId;
    private Game game;
    private Player player;
    private Bundle activationHint;
    private PlayerStats playerStats;
    private int inboxCount;
    private int popupGravity;
    private View popupView;
    private int confirmations;
    private final List<ListenerHolder> listeners = new ArrayList<>();
    private final List<String> timedStrings = new ArrayList<>();
    private final Map<String, Achievement> achievements = new LinkedHashMap<>();
    private final Map<String, Long> events = new LinkedHashMap<>();
    /** Saved games by unique name. */
    private final Map<String, Stored> snapshots = new LinkedHashMap<>();
    /** Each open copy, with the number of commits its saved game had when the copy was opened. */
    private final Map<Snapshot, Integer> openCopies = new HashMap<>();

    public static synchronized GamesService get() {
        return instance;
    }

    public static synchronized void reset() {
        instance = new GamesService();
    }

    /** Signs in; with no account, the games clients throw SecurityException. */
    public synchronized void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public synchronized void setAppId(String appId) {
        this.appId = appId;
    }

    public synchronized void setGame(Game game) {
        this.game = game;
    }

    public synchronized void setPlayer(Player player) {
        this.player = player;
    }

    public synchronized void setActivationHint(Bundle activationHint) {
        this.activationHint = activationHint;
    }

    public synchronized void setPlayerStats(PlayerStats playerStats) {
        this.playerStats = playerStats;
    }

    public synchronized void setInboxCount(int inboxCount) {
        this.inboxCount = inboxCount;
    }

    /** Adds an achievement: incremental when totalSteps is above 0, hidden or revealed. */
    public synchronized void addAchievement(String achievementId, int totalSteps, boolean hidden) {
        int state = hidden ? Achievement.STATE_HIDDEN : Achievement.STATE_REVEALED;
        achievements.put(achievementId, new Achievement(achievementId, state, 0, totalSteps));
    }

    public synchronized int getPopupGravity() {
        return popupGravity;
    }

    public synchronized View getPopupView() {
        return popupView;
    }

    private static ApiException failure(int statusCode, String message) {
        return new ApiException(new Status(statusCode, message));
    }

    // Account and app values.

    synchronized String accountName() {
        return accountName;
    }

    synchronized String appId() {
        return appId;
    }

    synchronized Game game() {
        return game;
    }

    synchronized Player player() {
        return player;
    }

    synchronized Bundle activationHint() {
        return activationHint;
    }

    synchronized PlayerStats playerStats() throws ApiException {
        if (playerStats == null) {
            throw failure(NOT_FOUND, "No statistics for this player");
        }
        return playerStats;
    }

    synchronized void setPopupGravity(int gravity) {
        popupGravity = gravity;
    }

    synchronized void setPopupView(View view) {
        popupView = view;
    }

    synchronized void confirm() {
        confirmations++;
    }

    synchronized void addListener(ListenerHolder holder) {
        listeners.add(holder);
    }

    synchronized void recordTimedString(String token, long timestamp, String tag) {
        timedStrings.add(token + "@" + timestamp + ":" + tag);
    }

    // Screens.

    @Override
    public Intent n5() {
        return new Intent(SCREEN + "ACHIEVEMENTS");
    }

    @Override
    public Intent u5() {
        return new Intent(SCREEN + "SNAPSHOTS");
    }

    @Override
    public Intent p5(PlayerEntity player) {
        return new Intent(SCREEN + "PLAYER").putExtra("playerId", player.getPlayerId());
    }

    @Override
    public Intent r5(String leaderboardId, int timeSpan, int collection) {
        return new Intent(SCREEN + "LEADERBOARD").putExtra("leaderboardId", leaderboardId)
                .putExtra("timeSpan", timeSpan).putExtra("collection", collection);
    }

    @Override
    public Intent q5(String first, String second, String third) {
        return new Intent(SCREEN + "SCREEN").putExtra("first", first).putExtra("second", second).putExtra("third", third);
    }

    @Override
    public synchronized int zzr() {
        return inboxCount;
    }

    Intent settingsIntent() {
        return new Intent(SCREEN + "SETTINGS");
    }

    Intent accountPageIntent(String accountName, int priority, boolean first, boolean second) {
        return new Intent(SCREEN + "ACCOUNT").putExtra("accountName", accountName).putExtra("priority", priority)
                .putExtra("first", first).putExtra("second", second);
    }

    Intent selectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        return new Intent(SCREEN + "SELECT_SNAPSHOT").putExtra("title", title).putExtra("allowAddButton", allowAddButton)
                .putExtra("allowDelete", allowDelete).putExtra("maxSnapshots", maxSnapshots);
    }

    // Achievements.

    private Achievement achievement(String achievementId) throws ApiException {
        Achievement achievement = achievements.get(achievementId);
        if (achievement == null) {
            throw failure(NOT_FOUND, "Unknown achievement " + achievementId);
        }
        return achievement;
    }

    synchronized void unlock(String achievementId) throws ApiException {
        Achievement a = achievement(achievementId);
        achievements.put(achievementId, new Achievement(achievementId, Achievement.STATE_UNLOCKED, a.getCurrentSteps(), a.getTotalSteps()));
    }

    synchronized void reveal(String achievementId) throws ApiException {
        Achievement a = achievement(achievementId);
        if (a.getState() == Achievement.STATE_HIDDEN) {
            achievements.put(achievementId, new Achievement(achievementId, Achievement.STATE_REVEALED, a.getCurrentSteps(), a.getTotalSteps()));
        }
    }

    synchronized boolean increment(String achievementId, int steps) throws ApiException {
        return setSteps(achievementId, achievement(achievementId).getCurrentSteps() + steps);
    }

    /**
     * Raises an incremental achievement's steps to the given number, capped at its total; it
     * unlocks at the total. Returns whether it is unlocked.
     */
    synchronized boolean setSteps(String achievementId, int steps) throws ApiException {
        Achievement a = achievement(achievementId);
        if (a.getTotalSteps() <= 0) {
            throw failure(BAD_REQUEST, "Achievement " + achievementId + " is not incremental");
        }
        int current = Math.min(Math.max(a.getCurrentSteps(), steps), a.getTotalSteps());
        int state = current == a.getTotalSteps() ? Achievement.STATE_UNLOCKED : a.getState();
        achievements.put(achievementId, new Achievement(achievementId, state, current, a.getTotalSteps()));
        return state == Achievement.STATE_UNLOCKED;
    }

    synchronized AchievementBuffer achievements() {
        return new AchievementBuffer(new DataHolder(new ArrayList<>(achievements.values()), 0));
    }

    // Events.

    synchronized void addToEvent(String eventId, int amount) {
        events.merge(eventId, (long) amount, Long::sum);
    }

    /** The events with the given ids that exist, or all events for null ids. */
    synchronized EventBuffer events(String[] eventIds) {
        List<Event> found = new ArrayList<>();
        for (String eventId : eventIds == null ? events.keySet().toArray(new String[0]) : eventIds) {
            Long count = events.get(eventId);
            if (count != null) {
                found.add(new Event(eventId, count));
            }
        }
        return new EventBuffer(new DataHolder(found, 0));
    }

    // Saved games.

    /** A saved game: its metadata and bytes, its commit count, and a commit that conflicts with them. */
    private static final class Stored {
        SnapshotMetadata metadata;
        byte[] data = new byte[0];
        int commits;
        String conflictId;
        Snapshot conflicting;

        Stored(SnapshotMetadata metadata) {
            this.metadata = metadata;
        }

        void store(SnapshotMetadata metadata, byte[] data) {
            this.metadata = metadata;
            this.data = data;
            commits++;
            conflictId = null;
            conflicting = null;
        }
    }

    private static SnapshotMetadata apply(SnapshotMetadata metadata, SnapshotMetadataChange change) {
        String description = change.getDescription() == null ? metadata.getDescription() : change.getDescription();
        return new SnapshotMetadata(metadata.getSnapshotId(), metadata.getUniqueName(), description);
    }

    private Snapshot openCopy(Stored stored) {
        Snapshot copy = new Snapshot(stored.metadata, new SnapshotContents(stored.data));
        openCopies.put(copy, stored.commits);
        return copy;
    }

    private Stored storedById(String snapshotId) throws ApiException {
        for (Stored stored : snapshots.values()) {
            if (stored.metadata.getSnapshotId().equals(snapshotId)) {
                return stored;
            }
        }
        throw failure(NOT_FOUND, "Unknown snapshot " + snapshotId);
    }

    /**
     * Opens a copy of the saved game with that name, creating an empty one if asked. A pending
     * conflict comes back to resolve under a negative policy; any other policy keeps the later
     * commit.
     */
    synchronized DataOrConflict<Snapshot> open(String uniqueName, boolean createIfNotFound, int conflictPolicy) throws ApiException {
        Stored stored = snapshots.get(uniqueName);
        if (stored == null) {
            if (!createIfNotFound) {
                throw failure(NOT_FOUND, "No snapshot named " + uniqueName);
            }
            stored = new Stored(new SnapshotMetadata(UUID.randomUUID().toString(), uniqueName, null));
            snapshots.put(uniqueName, stored);
        }
        // Every policy of zero or more keeps the later commit here. In the public SnapshotsClient,
        // RESOLUTION_POLICY_LAST_KNOWN_GOOD keeps the older version, and the other policies choose
        // by playtime, progress or modification time.
        if (stored.conflicting != null && conflictPolicy >= 0) {
            stored.store(stored.conflicting.getMetadata(), stored.conflicting.getSnapshotContents().readFully());
        }
        if (stored.conflicting == null) {
            return new DataOrConflict<>(openCopy(stored), null);
        }
        return new DataOrConflict<>(null, new SnapshotConflict(stored.conflictId, openCopy(stored), stored.conflicting));
    }

    /**
     * Stores an open copy's bytes with the change applied and closes it. A copy opened before
     * another commit of the same saved game becomes a conflict instead.
     */
    synchronized SnapshotMetadata commit(Snapshot copy, SnapshotMetadataChange change) throws ApiException {
        Integer commitsAtOpen = openCopies.get(copy);
        if (commitsAtOpen == null) {
            throw failure(NOT_OPEN, "Snapshot is not open");
        }
        byte[] data = copy.getSnapshotContents().readFully();
        if (data.length > MAX_DATA_SIZE) {
            throw failure(TOO_LARGE, data.length + " bytes is more than " + MAX_DATA_SIZE);
        }
        Stored stored = storedById(copy.getMetadata().getSnapshotId());
        openCopies.remove(copy);
        SnapshotMetadata metadata = apply(copy.getMetadata(), change);
        // Conflicts arise here only between two copies opened in this process, while the real
        // service also sees commits made from other devices.
        if (commitsAtOpen != stored.commits) {
            stored.conflictId = UUID.randomUUID().toString();
            stored.conflicting = new Snapshot(metadata, new SnapshotContents(data));
        } else {
            stored.store(metadata, data);
        }
        return metadata;
    }

    synchronized void discard(Snapshot copy) {
        openCopies.remove(copy);
    }

    synchronized String delete(SnapshotMetadata metadata) throws ApiException {
        snapshots.remove(storedById(metadata.getSnapshotId()).metadata.getUniqueName());
        return metadata.getSnapshotId();
    }

    /** Stores the chosen change and contents over a pending conflict and opens the result. */
    synchronized DataOrConflict<Snapshot> resolve(String conflictId, String snapshotId, SnapshotMetadataChange change, SnapshotContents contents) throws ApiException {
        Stored stored = storedById(snapshotId);
        if (!conflictId.equals(stored.conflictId)) {
            throw failure(NOT_FOUND, "No conflict " + conflictId);
        }
        stored.store(apply(stored.metadata, change), contents.readFully());
        return new DataOrConflict<>(openCopy(stored), null);
    }

    /** The metadata of the saved games with that name, or of all for a null name. */
    synchronized SnapshotMetadataBuffer snapshotMetadata(String uniqueName) {
        List<SnapshotMetadata> found = new ArrayList<>();
        for (Stored stored : snapshots.values()) {
            if (uniqueName == null || uniqueName.equals(stored.metadata.getUniqueName())) {
                found.add(stored.metadata);
            }
        }
        return new SnapshotMetadataBuffer(new DataHolder(found, 0));
    }
}
