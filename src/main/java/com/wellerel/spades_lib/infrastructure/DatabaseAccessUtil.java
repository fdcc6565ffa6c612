package com.wellerel.spades_lib.infrastructure;

import android.content.Context;

/**
 * Keeps the one open DatabaseUtil that every screen and the game share.
 */
public class DatabaseAccessUtil {

    private static DatabaseUtil database;

    /**
     * Opens the shared database and seeds the fixed rows the first time: the stats rows, and the
     * save-game and tricks-played rows.
     */
    public static synchronized void setupDatabase(Context context){

        DatabaseUtil db = getDatabase(context);

        if(!db.hasStatsData(context)){

            db.initAllStats();
        }

        if(!db.hasSaveGameData()){

            db.initSaveGame();
            db.initTricksPlayed();
        }
    }

    /**
     * Opens the database on first use; later calls get the same instance.
     */
    public static synchronized DatabaseUtil getDatabase(Context context){

        if(database == null){

            database = new DatabaseUtil(context.getApplicationContext()).open();
        }

        return database;
    }

    public static synchronized void closeDatabase(){

        if(database != null){

            database.close();
            database = null;
        }
    }
}
