package com.google.android.gms.games.internal;

import android.content.Intent;
import com.google.android.gms.games.PlayerEntity;

/** Stand-in for the games service interface that the games client c1 talks to. */
public interface i1 {
    /** The achievements screen. */
    Intent n5();

    /** The saved-games screen. */
    Intent u5();

    /** A player's screen. */
    Intent p5(PlayerEntity player);

    /** A leaderboard's screen for a time span and collection. */
    Intent r5(String leaderboardId, int timeSpan, int collection);

    /** A screen named by three strings. */
    Intent q5(String first, String second, String third);

    /** The number of items in the inbox. */
    int zzr();
}
