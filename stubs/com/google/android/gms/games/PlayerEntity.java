package com.google.android.gms.games;

/** Stand-in for the games API: a player's values, held on their own. */
public final class PlayerEntity implements Player {
    private final String playerId;

    public PlayerEntity(String playerId) {
        this.playerId = playerId;
    }

    public PlayerEntity(Player player) {
        this(player.getPlayerId());
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }
}
