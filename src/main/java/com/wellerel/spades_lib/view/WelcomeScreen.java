/*
 * Offers only a new game: the click handler opens the game screen with a flag asking for a fresh
 * game.
 */
package com.wellerel.spades_lib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellerel.spades_lib.R;

/**
 * Shown when no game is in progress.
 */
public class WelcomeScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
    }

    public void newGameClicked(View view) {
        Intent i = new Intent(this, MainGame.class);
        i.putExtra("START_NEW_GAME", true);
        startActivity(i);
        // Finishing drops this screen, so Back from the game does not come here.
        finish();
    }
}
