package com.wellerel.spades_lib.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellerel.spades_lib.model.Card;

/**
 * The person at the table, seat 1. The card comes from a touch on the hand, so playing it only
 * hands the chosen card on; it leaves the hand when the trick is complete.
 */
public class HumanPlayer extends Player {

    public HumanPlayer(GameController gc, Context c, SharedPreferences prefsFile) {
        super(gc, c, HUMAN_PLAYER_ID, prefsFile);
    }

    public Card playCard(Card card) {
        return card;
    }
}
