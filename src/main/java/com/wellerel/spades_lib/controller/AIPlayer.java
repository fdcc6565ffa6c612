package com.wellerel.spades_lib.controller;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A computer seat (ids 2 to 4). Its bidding and card play are Player's; partner and enemies are
 * set by GameController once all seats exist, so the players passed here are not kept.
 */
public class AIPlayer extends Player {

    public AIPlayer(GameController gc, Context c, int playerId, Player human, Player other1, Player other2,
                    SharedPreferences prefsFile) {
        super(gc, c, playerId, prefsFile);
    }
}
