package com.wellerel.spades_lib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wellerel.spades_lib.infrastructure.DatabaseAccessUtil;
import com.wellerel.spades_lib.infrastructure.DatabaseUtil;
import com.wellerel.spades_lib.model.SaveGame;

/**
 * LoadingScreen is shown first and checks to see if there is a current game to be resumed in the database.
 * If not, go to WelcomeScreen, otherwise go right to the game.
 */
public class LoadingScreen extends Activity {

    private static DatabaseUtil mDbHelper;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The database is created once here, and the save-game check waits until onResume.
        super.onCreate(savedInstanceState);

        // Create database.
        DatabaseAccessUtil.setupDatabase(this);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        // Check if we should be resuming a game.
        mDbHelper = DatabaseAccessUtil.getDatabase(this);
        // A missing save or a dealer of -1 means no game is in progress, so the welcome screen
        // opens instead of the game.
        SaveGame saveGame = mDbHelper.getSaveGame();
        // Starting a new game.
        if (saveGame == null || saveGame.getDealer() == -1) startActivity(new Intent(LoadingScreen.this, WelcomeScreen.class));
        // Resuming current game.
        else {
            Intent gameIntent = new Intent(this,MainGame.class);
            Bundle bundle = new Bundle();
            // MainGame is told not to start a new game, so it carries on with the saved one.
            bundle.putBoolean("START_NEW_GAME", false);
            gameIntent.putExtras(bundle);
            startActivity(gameIntent);
        }
        // Finishing removes this screen from the back stack, so Back from the next screen never
        // returns here.
        finish();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
