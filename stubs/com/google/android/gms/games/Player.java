package com.google.android.gms.games;

/** Stand-in for the games API: a player. */
public interface Player {
    String getPlayerId();
}
