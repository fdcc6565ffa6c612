/*
 * Stores a card game's persistent data in a local SQLite database through Android's
 * SQLiteOpenHelper: per-difficulty statistics, one saved game, one trick-history string and a list
 * of tips already shown. DatabaseHelper creates all four tables the first time open() obtains a
 * writable database. The stats, save-game and tricks tables are then expected to be seeded once
 * with initAllStats, initSaveGame and initTricksPlayed, because every later read and write
 * addresses fixed row ids rather than inserting. getRowId maps a difficulty name and a casual flag
 * to one of six stats rows, and every per-difficulty stats method goes through it. Callers must
 * call open() before any other method and close() when finished, since all queries use the mDb
 * handle that open() sets.
 */
package com.wellerel.spades_lib.infrastructure;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wellerel.spades_lib.R;
import com.wellerel.spades_lib.model.SaveGame;
import com.wellerel.spades_lib.model.Stats;

import java.util.ArrayList;

/**
 * An instance wraps one helper and one database handle; the handle is null until open() is called,
 * so every query or update before that fails.
 */
public class DatabaseUtil{

    /**
     * Column names for the tips and trick-history tables, used both in the CREATE statements and
     * in ContentValues keys.
     */
    public static final String KEY_TIP_DISPLAYED = "displayedTip";
    public static final String KEY_TIP_DESCRIPTION = "tipDescription";
    public static final String KEY_TRICKS_PLAYED = "tricksPlayed";

    /**
     * Name of the database file created in the app's private storage by SQLiteOpenHelper.
     */
    private static final String DATABASE_NAME = "tentenDb";

    private static final String TIPS_TABLE = "tipsTable";
    private static final String STATS_TABLE = "statsTable";
    private static final String SAVE_GAME_TABLE = "saveGameTable";
    private static final String TRICKS_PLAYED_TABLE = "tricksPlayedTable";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; onCreate runs only when
     * the file does not exist yet, and onUpgrade runs only if this number is raised above the
     * stored one.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Stats column names; getStatsCursor projects them in this order, and the increment methods
     * read them by that position.
     */
    public static final String KEY_WINS = "wins";
    public static final String KEY_LOSSES = "losses";
    public static final String KEY_BIDS_WON = "bidsWon";
    public static final String KEY_BIDS_LOST = "bidsLost";
    public static final String KEY_EXACT_BID = "exactBidCount";
    public static final String KEY_MADE_BID = "madeBidCount";
    public static final String KEY_SET_BID = "setBidCount";
    public static final String KEY_BID_NIL = "bidNilCount";
    public static final String KEY_NIL_MADE = "nilMadeCount";
    public static final String KEY_NIL_SET = "nilSetCount";
    public static final String KEY_BID_BLIND_NIL = "bidBlindNilCount";
    public static final String KEY_BLIND_NIL_MADE = "blindNilMadeCount";
    public static final String KEY_BLIND_NIL_SET = "blindNilSetCount";
    public static final String KEY_SHORTEST_WIN = "shortestWin";
    public static final String KEY_ROUNDS_COMPLETED = "roundsCompleted";
    /**
     * These four columns hold 0 until the matching set method writes 1; the getters treat only the
     * value 1 as true.
     */
    public static final String KEY_LUCKY = "lucky";
    public static final String KEY_CLOSE_CALL = "closeCall";
    public static final String KEY_COMEBACK = "comeback";
    public static final String KEY_MORONIC = "moronic";

    /**
     * Primary key shared by all four tables; the stats, save-game and tricks rows are found by
     * fixed values of this id.
     */
    public static final String KEY_ROWID = "_id";
    public static final String KEY_DEALER = "dealer";
    public static final String KEY_TRICK_LEADER = "trickLeader";
    public static final String KEY_ROUND_ENDING = "roundEnding";
    /**
     * Same column name as KEY_COMEBACK, but it is used only in the save-game table, so the two
     * never meet in one table.
     */
    public static final String KEY_COMEBACK_SAVE = "comeback";
    public static final String KEY_OVERTIME = "overtime";
    public static final String KEY_BLUE_SCORE = "blueScore";
    public static final String KEY_RED_SCORE = "redScore";
    public static final String KEY_ROUNDS_PLAYED = "roundsPlayed";
    public static final String KEY_HPLAYER_TRICKS = "hPlayerTricks";
    public static final String KEY_AI1_TRICKS = "ai1Tricks";
    public static final String KEY_AI2_TRICKS = "ai2Tricks";
    public static final String KEY_AI3_TRICKS = "ai3Tricks";
    public static final String KEY_HPLAYER_BID = "hPlayerBid";
    public static final String KEY_AI1_BID = "ai1Bid";
    public static final String KEY_AI2_BID = "ai2Bid";
    public static final String KEY_AI3_BID = "ai3Bid";
    public static final String KEY_HUMAN_CARDS = "hCards";
    public static final String KEY_AI1_CARDS = "ai1Cards";
    public static final String KEY_AI2_CARDS = "ai2Cards";
    public static final String KEY_AI3_CARDS = "ai3Cards";

    /**
     * One row per difficulty and mode, six rows in all, filled by initAllStats; the difficulty
     * itself is not stored, only implied by the row id.
     */
    private static final String CREATE_STATS_TABLE =
            "create table " +
            STATS_TABLE +
            " (" +
            KEY_ROWID + " integer primary key autoincrement, " +
            KEY_WINS + " integer not null, " +
            KEY_LOSSES + " integer not null, " +
            KEY_BIDS_WON + " integer not null, " + 
            KEY_BIDS_LOST + " integer not null, " + 
            KEY_EXACT_BID + " not null, " + 
            KEY_MADE_BID + " integer not null, " +
            KEY_SET_BID + " integer not null, " + 
            KEY_BID_NIL + " integer not null, " + 
            KEY_NIL_MADE + " integer not null, " + 
            KEY_NIL_SET + " integer not null, " + 
            KEY_BID_BLIND_NIL + " integer not null, " + 
            KEY_BLIND_NIL_MADE + " integer not null, " +
            KEY_BLIND_NIL_SET + " integer not null, " +
            KEY_SHORTEST_WIN + " integer not null, " +
            KEY_ROUNDS_COMPLETED + " integer not null, " + 
            KEY_LUCKY + " integer not null, " + 
            KEY_CLOSE_CALL + " integer not null, " + 
            KEY_COMEBACK + " integer not null, " + 
            KEY_MORONIC + " integer not null" + 
            ");";
    
    /**
     * Grows by one row for each addDisplayedTip call and is emptied only by clearTips.
     */
    private static final String CREATE_TIPS_TABLE =
            "create table " +
            TIPS_TABLE +
            " (" +
            KEY_ROWID + " integer primary key autoincrement, " +
            KEY_TIP_DISPLAYED + " text not null," +
            KEY_TIP_DESCRIPTION + " text not null" +
            ");";

    /**
     * Holds a single saved game at row id 1; setSaveGame and getSaveGame read and write only that
     * row.
     */
    private static final String CREATE_SAVE_GAME_TABLE =
            "create table " +
            SAVE_GAME_TABLE +
            " (" +
            KEY_ROWID + " integer primary key autoincrement, " +
            KEY_DEALER + " integer not null," +
            KEY_ROUND_ENDING + " integer not null, " +
            KEY_TRICK_LEADER + " integer not null, " +
            KEY_BLUE_SCORE + " integer not null, " +
            KEY_RED_SCORE + " integer not null, " +
            KEY_ROUNDS_PLAYED + " integer not null, " +
            KEY_OVERTIME + " integer not null," +
            KEY_COMEBACK_SAVE + " integer not null, " +
            KEY_HPLAYER_TRICKS + " integer not null, " +
            KEY_AI1_TRICKS + " integer not null, " +
            KEY_AI2_TRICKS + " integer not null, " +
            KEY_AI3_TRICKS + " integer not null, " +
            KEY_HPLAYER_BID + " text not null, " +
            KEY_AI1_BID + " text not null, " +
            KEY_AI2_BID + " text not null, " +
            KEY_AI3_BID + " text not null," +
            KEY_HUMAN_CARDS + " text not null, " +
            KEY_AI1_CARDS + " text not null, " +
            KEY_AI2_CARDS + " text not null, " +
            KEY_AI3_CARDS + " text not null" +
            ");";

    /**
     * Holds a single trick-history string at row id 1.
     */
    private static final String CREATE_TRICKS_PLAYED_TABLE =
            "create table " +
            TRICKS_PLAYED_TABLE +
            " (" +
            KEY_ROWID + " integer primary key autoincrement, " +
            KEY_TRICKS_PLAYED + " text not null" +
            ");";

    /**
     * Context handed to the helper; the stats methods take their own Context for resource lookups
     * instead of using this one.
     */
    private final Context mCtx;

    /**
     * Owns the database connection; closing it also closes mDb.
     */
    private DatabaseHelper mDbHelper;
    /**
     * Set by open(); every read and write in this class goes through it.
     */
    private SQLiteDatabase mDb;

    /**
     * Creates the schema on first open; it is private and static, so the outer class is its only
     * user.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper{

        DatabaseHelper(Context context){

            // Passing null as the cursor factory makes queries return the platform's default
            // cursor type.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db){
            
            // All four tables are created in one call, which runs only when the database file is
            // first created; none of them gets seed rows here.
            db.execSQL(CREATE_STATS_TABLE);
            db.execSQL(CREATE_TIPS_TABLE);
            db.execSQL(CREATE_SAVE_GAME_TABLE);
            db.execSQL(CREATE_TRICKS_PLAYED_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        }

    }

    /**
     * Only builds the helper; no database file is opened or created until open() is called.
     */
    public DatabaseUtil(Context ctx){

        this.mCtx = ctx;
        mDbHelper = new DatabaseHelper(mCtx);
    }

    /**
     * getWritableDatabase creates the file and runs onCreate on first use, and may throw if the
     * database cannot be opened; returning this lets a caller chain it onto the constructor.
     */
    public DatabaseUtil open() throws SQLException{

        mDb = mDbHelper.getWritableDatabase();

        return this;
    }

    /**
     * Closes the helper's connection; mDb keeps its reference, so it must not be used again
     * without another open().
     */
    public void close(){

        mDbHelper.close();
    }

    /**
     * Seeds the stats table with six zeroed rows. On an empty, newly created table AUTOINCREMENT
     * gives them ids 1 to 6, which are the exact ids getRowId returns; running it again would add
     * rows 7 to 12, which no method ever addresses.
     */
    public void initAllStats(){

        ContentValues initialValues = new ContentValues();

        initialValues.put(KEY_WINS, 0);
        initialValues.put(KEY_LOSSES, 0);
        initialValues.put(KEY_BIDS_WON, 0);
        initialValues.put(KEY_BIDS_LOST, 0);
        initialValues.put(KEY_EXACT_BID, 0);
        initialValues.put(KEY_MADE_BID, 0);
        initialValues.put(KEY_SET_BID, 0);
        initialValues.put(KEY_BID_NIL, 0);
        initialValues.put(KEY_NIL_MADE, 0);
        initialValues.put(KEY_NIL_SET, 0);
        initialValues.put(KEY_BID_BLIND_NIL, 0);
        initialValues.put(KEY_BLIND_NIL_MADE, 0);
        initialValues.put(KEY_BLIND_NIL_SET, 0);
        initialValues.put(KEY_SHORTEST_WIN, 0);
        initialValues.put(KEY_ROUNDS_COMPLETED, 0);
        initialValues.put(KEY_LUCKY, 0);
        initialValues.put(KEY_CLOSE_CALL, 0);
        initialValues.put(KEY_COMEBACK, 0);
        initialValues.put(KEY_MORONIC, 0);

        //add these for each difficulty level
        mDb.insert(STATS_TABLE, null, initialValues);
        mDb.insert(STATS_TABLE, null, initialValues);
        mDb.insert(STATS_TABLE, null, initialValues);

        //add these for the non-casual stats of each difficulty level
        mDb.insert(STATS_TABLE, null, initialValues);
        mDb.insert(STATS_TABLE, null, initialValues);
        mDb.insert(STATS_TABLE, null, initialValues);
    }
    
    /**
     * Seeds the single save-game row that setSaveGame and getSaveGame later address as id 1, so it
     * must run once on a fresh table before those calls.
     */
    public void initSaveGame(){
        
        ContentValues initialValues = new ContentValues();

        // Dealer starts at -1 and trick leader at 1; clearSaveGame writes the same two values
        // back.
        initialValues.put(KEY_DEALER, -1);
        initialValues.put(KEY_ROUND_ENDING, 0);
        initialValues.put(KEY_TRICK_LEADER, 1);
        initialValues.put(KEY_BLUE_SCORE, 0);
        initialValues.put(KEY_RED_SCORE, 0);
        initialValues.put(KEY_ROUNDS_PLAYED, 0);
        initialValues.put(KEY_OVERTIME, 0);
        initialValues.put(KEY_COMEBACK_SAVE, 0);
        initialValues.put(KEY_HPLAYER_TRICKS, 0);
        initialValues.put(KEY_AI1_TRICKS, 0);
        initialValues.put(KEY_AI2_TRICKS, 0);
        initialValues.put(KEY_AI3_TRICKS, 0);
        // Bid and card columns are declared text not null, so the seed row uses empty strings
        // instead of null.
        initialValues.put(KEY_HPLAYER_BID, "");
        initialValues.put(KEY_AI1_BID, "");
        initialValues.put(KEY_AI2_BID, "");
        initialValues.put(KEY_AI3_BID, "");
        initialValues.put(KEY_HUMAN_CARDS,"");
        initialValues.put(KEY_AI1_CARDS, "");
        initialValues.put(KEY_AI2_CARDS, "");
        initialValues.put(KEY_AI3_CARDS, "");
        
        mDb.insert(SAVE_GAME_TABLE, null, initialValues);
    }
    
    /**
     * Seeds row id 1 of the tricks table with an empty history, the row setTricksPlayed later
     * overwrites.
     */
    public void initTricksPlayed(){
        
        ContentValues initialValues = new ContentValues();
        
        initialValues.put(KEY_TRICKS_PLAYED, "");
        
        mDb.insert(TRICKS_PLAYED_TABLE, null, initialValues);
    }
    
    /**
     * Resets every counter and flag in all six stats rows to zero by updating them in place; the
     * rows themselves stay, so the fixed ids remain valid.
     */
    public void clearStats(Context context){

        // Indexes 0 to 2 are read below, so the difficulties resource array needs at least three
        // entries.
        String[] difficulty = context.getResources().getStringArray(R.array.difficulties); 
        ContentValues values = new ContentValues();

        values.put(KEY_WINS, 0);
        values.put(KEY_LOSSES, 0);
        values.put(KEY_BIDS_WON, 0);
        values.put(KEY_BIDS_LOST, 0);
        values.put(KEY_EXACT_BID, 0);
        values.put(KEY_MADE_BID, 0);
        values.put(KEY_SET_BID, 0);
        values.put(KEY_BID_NIL, 0);
        values.put(KEY_NIL_MADE, 0);
        values.put(KEY_NIL_SET, 0);
        values.put(KEY_BID_BLIND_NIL, 0);
        values.put(KEY_BLIND_NIL_MADE, 0);
        values.put(KEY_BLIND_NIL_SET, 0);
        values.put(KEY_SHORTEST_WIN, 0);
        values.put(KEY_ROUNDS_COMPLETED, 0);
        values.put(KEY_LUCKY, 0);
        values.put(KEY_CLOSE_CALL, 0);
        values.put(KEY_COMEBACK, 0);
        values.put(KEY_MORONIC, 0);

        // With casual true, getRowId maps these three names to rows 1, 2 and 3.
        saveStats(context, difficulty[0], values, true);
        saveStats(context, difficulty[1], values, true);
        saveStats(context, difficulty[2], values, true);

        // With casual false, the same three names map to rows 4, 5 and 6.
        saveStats(context, difficulty[0], values, false);
        saveStats(context, difficulty[1], values, false);
        saveStats(context, difficulty[2], values, false);
    }
    
    /**
     * Resets the saved game by writing default values into row 1 through setSaveGame, not by
     * deleting it, so hasSaveGameData still returns true afterwards.
     */
    public void clearSaveGame(){
        
        SaveGame saveGame = new SaveGame();
        
        saveGame.setDealer(-1);
        saveGame.setRoundEnding(0);
        saveGame.setTrickLeader(1);
        saveGame.setBlueScore(0);
        saveGame.setRedScore(0);
        // roundsPlayed has no setter call here, so the value written is whatever a new SaveGame
        // holds for it.
        saveGame.setOvertime(0);
        saveGame.setComeback(0);
        saveGame.setHPlayerTricks(0);
        saveGame.setAiPlayer1Tricks(0);
        saveGame.setAiPlayer2Tricks(0);
        saveGame.setAiPlayer3Tricks(0);
        saveGame.sethPlayerBid(0);
        saveGame.setAiPlayer1Bid(0);
        saveGame.setAiPlayer2Bid(0);
        saveGame.setAiPlayer3Bid(0);
        saveGame.setHCards("");
        saveGame.setAi1Cards("");
        saveGame.setAi2Cards("");
        saveGame.setAi3Cards("");
        
        // setSaveGame only updates; if row 1 was never seeded, nothing is written.
        setSaveGame(saveGame);
    }
    
    /**
     * Overwrites the history in row 1 with an empty string; the row is kept.
     */
    public void clearTricksPlayed(){
        setTricksPlayed("");
    }

    /**
     * Reads the current win count from the chosen stats row, adds number and writes only that
     * column back. Example: a stored value of 4 and number 2 store 6. If the row does not exist
     * the cursor has no current row and getInt throws.
     */
    public void incrementWins(Context context, String difficulty, boolean casual, int number){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, casual);

            // Position 1 in getStatsCursor's projection is KEY_WINS.
            int wins = cursor.getInt(1);

            wins = wins + number;

            ContentValues values = new ContentValues();

            values.put(KEY_WINS, wins);

            // The ContentValues carry only the wins column, so the update leaves every other
            // column of the row as it was.
            saveStats(context, difficulty, values, casual);
        }
        finally{

            // The finally block closes the cursor even when getInt or the update throws.
            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * Sums wins over the three casual rows only; non-casual rows 4 to 6 are not counted. Example:
     * casual wins of 3, 2 and 0 return 5.
     */
    public int getTotalWins(Context context){

        String[] difficulty = context.getResources().getStringArray(R.array.difficulties); 

        int easyWins = 0;
        int mediumWins = 0;
        int hardWins = 0;
        int total = 0;

        Cursor easyCursor = null;
        Cursor mediumCursor = null;
        Cursor hardCursor = null;

        // Each difficulty gets its own try/finally, so each cursor is closed before the next query
        // opens.
        try{

            easyCursor = getStatsCursor(context, difficulty[0], true);
            easyWins = easyCursor.getInt(1);
            total += easyWins;
        }
        finally{

            if(easyCursor != null)
                easyCursor.close();
        }

        try{

            mediumCursor = getStatsCursor(context, difficulty[1], true);
            mediumWins = mediumCursor.getInt(1);
            total += mediumWins;
        }
        finally{

            if(mediumCursor != null)
                mediumCursor.close();
        }

        try{

            hardCursor = getStatsCursor(context, difficulty[2], true);
            hardWins = hardCursor.getInt(1);
            total += hardWins;
        }
        finally{

            if(hardCursor != null)
                hardCursor.close();
        }

        return total;
    }

    /**
     * Same read-add-write pattern as incrementWins, applied to losses at projection position 2.
     */
    public void incrementLosses(Context context, String difficulty, boolean casual, int number){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, casual);

            int losses = cursor.getInt(2);
            losses = losses + number;
            ContentValues values = new ContentValues();
            values.put(KEY_LOSSES, losses);

            saveStats(context, difficulty, values, casual);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * Sums losses over the three casual rows, in the same way getTotalWins sums wins.
     */
    public int getTotalLosses(Context context){

        String[] difficulty = context.getResources().getStringArray(R.array.difficulties); 

        int easyLosses = 0;
        int mediumLosses = 0;
        int hardLosses = 0;
        int total = 0;

        Cursor easyCursor = null;
        Cursor mediumCursor = null;
        Cursor hardCursor = null;

        try{

            easyCursor = getStatsCursor(context, difficulty[0], true);
            easyLosses = easyCursor.getInt(2);
            total += easyLosses;
        }
        finally{

            if(easyCursor != null)
                easyCursor.close();
        }

        try{

            mediumCursor = getStatsCursor(context, difficulty[1], true);
            mediumLosses = mediumCursor.getInt(2);
            total += mediumLosses;
        }
        finally{

            if(mediumCursor != null)
                mediumCursor.close();
        }

        try{

            hardCursor = getStatsCursor(context, difficulty[2], true);
            hardLosses = hardCursor.getInt(2);
            total += hardLosses;
        }
        finally{

            if(hardCursor != null)
                hardCursor.close();
        }

        return total;
    }

    /**
     * Adds number to bidsWon, read from projection position 3, and writes only that column back.
     */
    public void incrementBidsWon(Context context, String difficulty, boolean casual, int number){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, casual);

            int bidsWon = cursor.getInt(3);
            bidsWon = bidsWon + number;
            ContentValues values = new ContentValues();
            values.put(KEY_BIDS_WON, bidsWon);

            saveStats(context, difficulty, values, casual);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * Adds number to bidsLost, read from projection position 4.
     */
    public void incrementBidsLost(Context context, String difficulty, boolean casual, int number){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, casual);

            int bidsLost = cursor.getInt(4);
            bidsLost = bidsLost + number;
            ContentValues values = new ContentValues();
            values.put(KEY_BIDS_LOST, bidsLost);

            saveStats(context, difficulty, values, casual);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * Adds number to the exact-bid count, read from projection position 5.
     */
    public void incrementExactBidCount(Context context, String difficulty, boolean casual, int number){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, casual);

            int exactBidCount = cursor.getInt(5);
            exactBidCount = exactBidCount + number;
            ContentValues values = new ContentValues();
            values.put(KEY_EXACT_BID, exactBidCount);

            saveStats(context, difficulty, values, casual);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * Adds number to the made-bid count, read from projection position 6.
     */
    public void incrementMadeBidCount(Context context, String difficulty, boolean casual, int number){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, casual);

            int madeBidCount = cursor.getInt(6);
            madeBidCount = madeBidCount + number;
            ContentValues values = new ContentValues();
            values.put(KEY_MADE_BID, madeBidCount);

            saveStats(context, difficulty, values, casual);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * Adds number to the set-bid count, read from projection position 7.
     */
    public void incrementSetBidCount(Context context, String difficulty, boolean casual, int number){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, casual);

            int setBidCount = cursor.getInt(7);
            setBidCount = setBidCount + number;
            ContentValues values = new ContentValues();
            values.put(KEY_SET_BID, setBidCount);

            saveStats(context, difficulty, values, casual);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * Adds number to the nil-bid count, read from projection position 8.
     */
    public void incrementBidNilCount(Context context, String difficulty, boolean casual, int number){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, casual);

            int bidNilCount = cursor.getInt(8);
            bidNilCount = bidNilCount + number;
            ContentValues values = new ContentValues();
            values.put(KEY_BID_NIL, bidNilCount);

            saveStats(context, difficulty, values, casual);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * Adds number to the nil-made count, read from projection position 9.
     */
    public void incrementNilMadeCount(Context context, String difficulty, boolean casual, int number){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, casual);

            int nilMadeCount = cursor.getInt(9);
            nilMadeCount = nilMadeCount + number;
            ContentValues values = new ContentValues();
            values.put(KEY_NIL_MADE, nilMadeCount);

            saveStats(context, difficulty, values, casual);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * Adds number to the nil-set count, read from projection position 10.
     */
    public void incrementNilSetCount(Context context, String difficulty, boolean casual, int number){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, casual);

            int nilSetCount = cursor.getInt(10);
            nilSetCount = nilSetCount + number;
            ContentValues values = new ContentValues();
            values.put(KEY_NIL_SET, nilSetCount);

            saveStats(context, difficulty, values, casual);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * Adds number to the blind-nil bid count, read from projection position 11.
     */
    public void incrementBidBlindNilCount(Context context, String difficulty, boolean casual, int number){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, casual);

            int bidBlindNilCount = cursor.getInt(11);
            bidBlindNilCount = bidBlindNilCount + number;
            ContentValues values = new ContentValues();
            values.put(KEY_BID_BLIND_NIL, bidBlindNilCount);

            saveStats(context, difficulty, values, casual);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * Adds number to the blind-nil-made count, read from projection position 12.
     */
    public void incrementBlindNilMadeCount(Context context, String difficulty, boolean casual, int number){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, casual);

            int blindNilMadeCount = cursor.getInt(12);
            blindNilMadeCount = blindNilMadeCount + number;
            ContentValues values = new ContentValues();
            values.put(KEY_BLIND_NIL_MADE, blindNilMadeCount);

            saveStats(context, difficulty, values, casual);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * Adds number to the blind-nil-set count, read from projection position 13.
     */
    public void incrementBlindNilSetCount(Context context, String difficulty, boolean casual, int number){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, casual);

            int blindNilSetCount = cursor.getInt(13);
            blindNilSetCount = blindNilSetCount + number;
            ContentValues values = new ContentValues();
            values.put(KEY_BLIND_NIL_SET, blindNilSetCount);

            saveStats(context, difficulty, values, casual);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }

    }

    /**
     * Records turns as the row's shortest win when it beats the stored value; unlike the increment
     * methods, casual comes after the count here.
     */
    public void setShortestWin(Context context, String difficulty, int turns, boolean casual){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, casual);

            // Position 14 is KEY_SHORTEST_WIN; a stored 0 means no win has been recorded for this
            // row yet.
            int shortestWin = cursor.getInt(14);

            // Example: with 9 stored, turns 7 is saved and turns 12 is ignored; with 0 stored, any
            // turns value is saved, including 0, which leaves the row still reading as no win.
            if(turns < shortestWin || shortestWin == 0){

                ContentValues values = new ContentValues();
                values.put(KEY_SHORTEST_WIN, turns);

                saveStats(context, difficulty, values, casual);
            }
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * Returns the smallest nonzero shortest win over the three casual rows, or 0 when none has
     * one. Example: easy 0, medium 12, hard 9 gives 9, because easy is skipped, medium sets 12 and
     * hard's 9 is smaller.
     */
    public int getShortestWin(Context context){

        String[] difficulty = context.getResources().getStringArray(R.array.difficulties); 

        int easyShortestWin = 0;
        int mediumShortestWin = 0;
        int hardShortestWin = 0;
        int shortestWin = 0;

        Cursor easyCursor = null;
        Cursor mediumCursor = null;
        Cursor hardCursor = null;

        try{

            easyCursor = getStatsCursor(context, difficulty[0], true);
            easyShortestWin = easyCursor.getInt(14);

            // The first row needs no comparison; a nonzero value simply becomes the current
            // minimum.
            if(easyShortestWin != 0)
                shortestWin = easyShortestWin;
        }
        finally{

            if(easyCursor != null)
                easyCursor.close();
        }

        try{

            mediumCursor = getStatsCursor(context, difficulty[1], true);
            mediumShortestWin = mediumCursor.getInt(14);

            // A zero here means this difficulty has no recorded win and must not override a real
            // minimum. A zero shortestWin means nothing has been found yet.
            if(mediumShortestWin != 0 && (mediumShortestWin < shortestWin || shortestWin == 0))
                shortestWin = mediumShortestWin;
        }
        finally{

            if(mediumCursor != null)
                mediumCursor.close();
        }

        try{

            hardCursor = getStatsCursor(context, difficulty[2], true);
            hardShortestWin = hardCursor.getInt(14);

            // Same rule as for medium: a hard value of 0 is skipped, otherwise it wins if smaller
            // or if nothing has been found yet.
            if(hardShortestWin != 0 && (hardShortestWin < shortestWin || shortestWin == 0))
                shortestWin = hardShortestWin;
        }
        finally{

            if(hardCursor != null)
                hardCursor.close();
        }

        return shortestWin;
    }

    /**
     * Adds exactly one to roundsCompleted, read from projection position 15, and writes it back.
     */
    public void incrementRoundsComplete(Context context, String difficulty, boolean casual){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, casual);

            int roundsComplete = cursor.getInt(15);
            roundsComplete = roundsComplete + 1;
            ContentValues values = new ContentValues();
            values.put(KEY_ROUNDS_COMPLETED, roundsComplete);

            saveStats(context, difficulty, values, casual);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * Uses its own two-column query instead of getStatsCursor and checks the row count, so a
     * missing row returns 0 here rather than throwing.
     */
    public int getRoundsCompleted(Context context, String difficulty, boolean casual){

        Cursor cursor = null;

        int roundsCompleted = 0;

        try{

            // The row id is an int from getRowId, so concatenating it into the where clause builds
            // a plain numeric comparison.
            cursor = mDb.query(true, STATS_TABLE, new String[] {KEY_ROWID, KEY_ROUNDS_COMPLETED}, KEY_ROWID + "=" + getRowId(context, difficulty, casual) , null, null, null, null, null);

            // On an empty result moveToFirst just returns false, which is why the count is checked
            // before reading.
            cursor.moveToFirst();

            if(cursor.getCount() > 0)
                roundsCompleted = cursor.getInt(1);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }

        return roundsCompleted;
    }

    /**
     * Sums roundsCompleted over the three casual rows; non-casual rows are not included.
     */
    public int getRoundsCompleted(Context context){

        String[] difficulty = context.getResources().getStringArray(R.array.difficulties); 

        int easyRoundsCompleted = 0;

        int mediumRoundsCompleted = 0;

        int hardRoundsCompleted = 0;

        easyRoundsCompleted = getRoundsCompleted(context, difficulty[0], true);

        mediumRoundsCompleted = getRoundsCompleted(context, difficulty[1], true);

        hardRoundsCompleted = getRoundsCompleted(context, difficulty[2], true);

        return easyRoundsCompleted + mediumRoundsCompleted + hardRoundsCompleted;
    }

    /**
     * Sets the lucky flag to 1 in the casual row for this difficulty; setting it again changes
     * nothing, and no method here sets it back except clearStats.
     */
    public void setLucky(Context context, String difficulty){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, true);

            ContentValues values = new ContentValues();
            values.put(KEY_LUCKY, 1);

            saveStats(context, difficulty, values, true);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * True if any casual row has the flag set; the || chain stops querying at the first true row.
     */
    public boolean getLucky(Context context){

        String[] difficulty = context.getResources().getStringArray(R.array.difficulties); 

        return (getLucky(context, difficulty[0]) || getLucky(context, difficulty[1]) || getLucky(context, difficulty[2]) ? true : false);
    }

    /**
     * Reads the lucky column from the casual row; a missing row or any value other than 1 gives
     * false.
     */
    private boolean getLucky(Context context, String difficulty){

        Cursor cursor = null;

        int lucky = 0;

        try{

            cursor = mDb.query(true, STATS_TABLE, new String[] {KEY_ROWID, KEY_LUCKY}, KEY_ROWID + "=" + getRowId(context, difficulty, true) , null, null, null, null, null);

            cursor.moveToFirst();

            if(cursor.getCount() > 0)
                lucky = cursor.getInt(1);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }

        return (lucky == 1 ? true : false);
    }

    /**
     * Sets the close-call flag to 1 in the casual row for this difficulty; only clearStats sets it
     * back to 0.
     */
    public void setCloseCall(Context context, String difficulty){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, true);

            ContentValues values = new ContentValues();
            values.put(KEY_CLOSE_CALL, 1);

            saveStats(context, difficulty, values, true);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * True if the close-call flag is set in any of the three casual rows, checked in order and
     * stopping at the first true one.
     */
    public boolean getCloseCall(Context context){

        String[] difficulty = context.getResources().getStringArray(R.array.difficulties); 

        return (getCloseCall(context, difficulty[0]) || getCloseCall(context, difficulty[1]) || getCloseCall(context, difficulty[2]) ? true : false);
    }

    /**
     * Reads the close-call column from the casual row; a missing row or any value other than 1
     * gives false.
     */
    private boolean getCloseCall(Context context, String difficulty){

        Cursor cursor = null;

        int closeCall = 0;

        try{

            cursor = mDb.query(true, STATS_TABLE, new String[] {KEY_ROWID, KEY_CLOSE_CALL}, KEY_ROWID + "=" + getRowId(context, difficulty, true) , null, null, null, null, null);

            cursor.moveToFirst();

            if(cursor.getCount() > 0)
                closeCall = cursor.getInt(1);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }

        return (closeCall == 1 ? true : false);
    }

    /**
     * Sets the comeback flag in the stats table, not the save-game column of the same name, for
     * the casual row of this difficulty.
     */
    public void setComeback(Context context, String difficulty){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, true);

            ContentValues values = new ContentValues();
            values.put(KEY_COMEBACK, 1);

            saveStats(context, difficulty, values, true);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * True if the comeback flag is set in any of the three casual rows.
     */
    public boolean getComeback(Context context){

        String[] difficulty = context.getResources().getStringArray(R.array.difficulties); 

        return (getComeback(context, difficulty[0]) || getComeback(context, difficulty[1]) || getComeback(context, difficulty[2]) ? true : false);
    }

    /**
     * Reads the stats comeback column from the casual row; a missing row or any value other than 1
     * gives false.
     */
    private boolean getComeback(Context context, String difficulty){

        Cursor cursor = null;

        int comeback = 0;

        try{

            cursor = mDb.query(true, STATS_TABLE, new String[] {KEY_ROWID, KEY_COMEBACK}, KEY_ROWID + "=" + getRowId(context, difficulty, true) , null, null, null, null, null);

            cursor.moveToFirst();

            if(cursor.getCount() > 0)
                comeback = cursor.getInt(1);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }

        return (comeback == 1 ? true : false);
    }

    /**
     * Sets the moronic flag to 1 in the casual row for this difficulty.
     */
    public void setMoronic(Context context, String difficulty){

        Cursor cursor = null;

        try{

            cursor = getStatsCursor(context, difficulty, true);

            ContentValues values = new ContentValues();
            values.put(KEY_MORONIC, 1);

            saveStats(context, difficulty, values, true);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }
    }

    /**
     * True if the moronic flag is set in any of the three casual rows.
     */
    public boolean getMoronic(Context context){

        String[] difficulty = context.getResources().getStringArray(R.array.difficulties); 

        return (getMoronic(context, difficulty[0]) || getMoronic(context, difficulty[1]) || getMoronic(context, difficulty[2]) ? true : false);
    }

    /**
     * Reads the moronic column from the casual row; a missing row or any value other than 1 gives
     * false.
     */
    private boolean getMoronic(Context context, String difficulty){

        Cursor cursor = null;

        int moronic = 0;

        try{

            cursor = mDb.query(true, STATS_TABLE, new String[] {KEY_ROWID, KEY_MORONIC}, KEY_ROWID + "=" + getRowId(context, difficulty, true) , null, null, null, null, null);

            cursor.moveToFirst();

            if(cursor.getCount() > 0)
                moronic = cursor.getInt(1);
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }

        return (moronic == 1 ? true : false);
    }

    /**
     * Writes only the columns present in values to the row chosen by getRowId; if that row does
     * not exist the update changes zero rows and reports no error.
     */
    private void saveStats(Context context, String difficulty, ContentValues values, boolean casual){

        mDb.update(STATS_TABLE, values, KEY_ROWID + "=" + getRowId(context, difficulty, casual), null);
    }

    /**
     * Builds a Stats from projection positions 1 to 13, so shortest win and rounds completed are
     * not passed in; returns null if the row is missing.
     */
    public Stats getStats(Context context, String difficulty, boolean casual){

        Cursor cursor = null;
        Stats stats = null;

        try{

            cursor = getStatsCursor(context, difficulty, casual);
            // getStatsCursor has already moved to the first row; moving there again does no harm.
            cursor.moveToFirst();

            if(cursor.getCount() > 0){

                stats = new Stats(difficulty, cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4),
                                    cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(9),
                                    cursor.getInt(10), cursor.getInt(11), cursor.getInt(12), cursor.getInt(13));
            }
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }

        return stats;
    }

    /**
     * Returns a cursor on the single stats row for this difficulty and mode, already moved to its
     * first row. The projection order fixes the positions the callers read: 0 for the id, 1 for
     * wins, up to 15 for rounds completed. The caller owns the cursor and must close it.
     */
    private Cursor getStatsCursor(Context context, String difficulty, boolean casual) throws SQLException{

        Cursor cursor = mDb.query(true, STATS_TABLE, new String[] {KEY_ROWID, KEY_WINS, KEY_LOSSES, KEY_BIDS_WON, KEY_BIDS_LOST, KEY_EXACT_BID, KEY_MADE_BID, KEY_SET_BID, KEY_BID_NIL, 
                KEY_NIL_MADE, KEY_NIL_SET, KEY_BID_BLIND_NIL, KEY_BLIND_NIL_MADE, KEY_BLIND_NIL_SET, KEY_SHORTEST_WIN, KEY_ROUNDS_COMPLETED}, KEY_ROWID + "=" + getRowId(context, difficulty, casual)
                , null, null, null, null, null);

        if(cursor != null){

            cursor.moveToFirst();
        }

        return cursor;
    }

    /**
     * Treats the existence of row 1, the casual row for the first difficulty, as proof that
     * initAllStats has run.
     */
    public boolean hasStatsData(Context context){

        String[] difficulty = context.getResources().getStringArray(R.array.difficulties); 

        Cursor doesDataExist = null;
        boolean userHasStats = false;

        try{

            doesDataExist = getStatsCursor(context, difficulty[0], true); // if there is data here then there should be data in the database

            if(doesDataExist != null && doesDataExist.getCount() > 0){

                userHasStats = true;
            }
        }
        finally{

            if(doesDataExist != null){

                doesDataExist.close();
            }
        }

        return userHasStats;
    }
    
    /**
     * Copies every field of saveGame into row 1 of the save-game table; synchronized locks this
     * instance, so two calls on the same object never build and write at the same time.
     */
    public synchronized void setSaveGame(SaveGame saveGame){
        
        ContentValues values = new ContentValues();

        values.put(KEY_DEALER, saveGame.getDealer());
        values.put(KEY_ROUND_ENDING, saveGame.getRoundEnding());
        values.put(KEY_TRICK_LEADER, saveGame.getTrickLeader());
        values.put(KEY_BLUE_SCORE, saveGame.getBlueScore());
        values.put(KEY_RED_SCORE, saveGame.getRedScore());
        values.put(KEY_ROUNDS_PLAYED, saveGame.getRoundsPlayed());
        values.put(KEY_OVERTIME, saveGame.getOvertime());
        values.put(KEY_COMEBACK_SAVE, saveGame.getComeback());
        values.put(KEY_HPLAYER_TRICKS, saveGame.getHPlayerTricks());
        values.put(KEY_AI1_TRICKS, saveGame.getAiPlayer1Tricks());
        values.put(KEY_AI2_TRICKS, saveGame.getAiPlayer2Tricks());
        values.put(KEY_AI3_TRICKS, saveGame.getAiPlayer3Tricks());
        values.put(KEY_HPLAYER_BID, saveGame.gethPlayerBid());
        values.put(KEY_AI1_BID, saveGame.getAiPlayer1Bid());
        values.put(KEY_AI2_BID, saveGame.getAiPlayer2Bid());
        values.put(KEY_AI3_BID, saveGame.getAiPlayer3Bid());
        values.put(KEY_HUMAN_CARDS, saveGame.getHCards());
        values.put(KEY_AI1_CARDS, saveGame.getAi1Cards());
        values.put(KEY_AI2_CARDS, saveGame.getAi2Cards());
        values.put(KEY_AI3_CARDS, saveGame.getAi3Cards());
        
        // Only updates; it never inserts, so initSaveGame must have created row 1 first.
        mDb.update(SAVE_GAME_TABLE, values, KEY_ROWID + "=1", null);
    }
    
    /**
     * Reads row 1 back into a new SaveGame, with each getter position matching the projection
     * order; returns null only when row 1 does not exist.
     */
    public SaveGame getSaveGame() throws SQLException{
        
        Cursor cursor = null;
        SaveGame saveGame = null;

        try{
            
            cursor = mDb.query(true, SAVE_GAME_TABLE, new String[] {KEY_ROWID, KEY_DEALER, KEY_ROUND_ENDING, KEY_TRICK_LEADER, KEY_BLUE_SCORE, KEY_RED_SCORE, 
                    KEY_ROUNDS_PLAYED, KEY_OVERTIME, KEY_COMEBACK_SAVE, KEY_HPLAYER_TRICKS, KEY_AI1_TRICKS, KEY_AI2_TRICKS, KEY_AI3_TRICKS, KEY_HPLAYER_BID,
                    KEY_AI1_BID, KEY_AI2_BID, KEY_AI3_BID, KEY_HUMAN_CARDS, KEY_AI1_CARDS, KEY_AI2_CARDS, KEY_AI3_CARDS}, 
                    KEY_ROWID + "=1" , null, null, null, null, null);
            
            if(cursor != null && cursor.getCount() > 0){
                
                cursor.moveToFirst();
                
                saveGame = new SaveGame();
                
                saveGame.setDealer(cursor.getInt(1));
                saveGame.setRoundEnding(cursor.getInt(2));
                saveGame.setTrickLeader(cursor.getInt(3));
                saveGame.setBlueScore(cursor.getInt(4));
                saveGame.setRedScore(cursor.getInt(5));
                saveGame.setRoundsPlayed(cursor.getInt(6));
                saveGame.setOvertime(cursor.getInt(7));
                saveGame.setComeback(cursor.getInt(8));
                saveGame.setHPlayerTricks(cursor.getInt(9));
                saveGame.setAiPlayer1Tricks(cursor.getInt(10));
                saveGame.setAiPlayer2Tricks(cursor.getInt(11));
                saveGame.setAiPlayer3Tricks(cursor.getInt(12));
                saveGame.sethPlayerBid(cursor.getInt(13));
                saveGame.setAiPlayer1Bid(cursor.getInt(14));
                saveGame.setAiPlayer2Bid(cursor.getInt(15));
                saveGame.setAiPlayer3Bid(cursor.getInt(16));
                // The four card columns are read back as the strings setSaveGame stored.
                saveGame.setHCards(cursor.getString(17));
                saveGame.setAi1Cards(cursor.getString(18));
                saveGame.setAi2Cards(cursor.getString(19));
                saveGame.setAi3Cards(cursor.getString(20));
            }
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }

        return saveGame;
    }
    
    /**
     * True whenever row 1 exists, even after clearSaveGame has reset it, because clearing updates
     * the row instead of deleting it.
     */
    public boolean hasSaveGameData(){
        
        return getSaveGame() != null;
    }
    
    /**
     * Replaces the whole history string in row 1; it does not append, and nothing is written if
     * row 1 is missing.
     */
    public void setTricksPlayed(String history){
        
        ContentValues initialValues = new ContentValues();
        
        initialValues.put(KEY_TRICKS_PLAYED, history);
        
        mDb.update(TRICKS_PLAYED_TABLE, initialValues, KEY_ROWID + "=1", null);
    }
    
    /**
     * Returns the history stored in row 1, or an empty string when that row does not exist.
     */
    public String getTricksPlayed() throws SQLException{
        
        Cursor cursor = null;
        String tricksPlayed = "";

        try{
            
            cursor = mDb.query(true, TRICKS_PLAYED_TABLE, new String[] {KEY_ROWID, KEY_TRICKS_PLAYED}, KEY_ROWID + "=1" , null, null, null, null, null);
            
            if(cursor != null && cursor.getCount() > 0){
                
                cursor.moveToFirst();
                
                tricksPlayed = cursor.getString(1);
            }
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }

        return tricksPlayed;
    }

    /**
     * Inserts a new row on every call without checking for an existing one, so the same tip can be
     * stored more than once; databaseContainsTip can be used to check first.
     */
    public void addDisplayedTip(String tip, String tipDescription) throws SQLException{

        ContentValues values = new ContentValues();

        values.put(KEY_TIP_DISPLAYED, tip);
        values.put(KEY_TIP_DESCRIPTION, tipDescription);

        mDb.insert(TIPS_TABLE, null, values);
    }

    /**
     * Collects the description column, projection position 2, of every tip row in the order the
     * query returns them; duplicates are kept, and with no rows the list is empty.
     */
    public ArrayList<String> getDisplayedTips(){

        Cursor cursor = null;

        ArrayList<String> seenMessages = new ArrayList<String>();

        try{

            cursor = mDb.query(true, TIPS_TABLE, new String[] {KEY_ROWID, KEY_TIP_DISPLAYED, KEY_TIP_DESCRIPTION}, null , null, null, null, null, null);

            cursor.moveToFirst();

            if(cursor.getCount() > 0){

                // moveToFirst placed the cursor on the first row; the loop reads it and steps
                // forward until it passes the last one.
                while(cursor.isAfterLast() == false){

                    seenMessages.add(cursor.getString(2));

                    cursor.moveToNext();
                }
            }
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        }

        return seenMessages;
    }

    /**
     * Scans every tip row for a displayed-tip value exactly equal to tipToSearchFor; the
     * comparison is case-sensitive, and the scan continues to the end even after a match.
     */
    public boolean databaseContainsTip(String tipToSearchFor){

        boolean tipFound = false;

        Cursor cursor = null;

        try{
            
            cursor = mDb.query(true, TIPS_TABLE, new String[] {KEY_ROWID, KEY_TIP_DISPLAYED, KEY_TIP_DESCRIPTION}, null , null, null, null, null, null);
            cursor.moveToFirst();

            if(cursor.getCount() > 0){

                while(cursor.isAfterLast() == false){

                    ContentValues values = new ContentValues();

                    // the displayed tip of the current row is stored under the searched tip as key
                    DatabaseUtils.cursorStringToContentValues(cursor, KEY_TIP_DISPLAYED, values, tipToSearchFor);

                    // The value was already copied into values, so moving on before the comparison
                    // does not change what is compared.
                    cursor.moveToNext();

                    // The lookup uses the same key the copy used, so it returns this row's
                    // displayed tip.
                    if(values.getAsString(tipToSearchFor).equals(tipToSearchFor)){

                        tipFound = true;
                    }
                }
            }  
        }
        finally{

            if(cursor != null){

                cursor.close();
            }
        } 
        return tipFound;
    }

    /**
     * Deletes every tip row; with AUTOINCREMENT, new rows still get ids higher than any used
     * before.
     */
    public void clearTips(){

        mDb.delete(TIPS_TABLE, null, null);
    }

    /**
     * Maps a difficulty and mode to a fixed stats row: casual gives 1, 2 or 3 and non-casual gives
     * 4, 5 or 6, for the first, second and any other difficulty. Names are compared ignoring case
     * against the difficulties resource array. Example: the second name in any case with casual
     * false gives 5; an unknown name with casual true gives 3.
     */
    private int getRowId(Context context, String difficulty, boolean casual){

        int rowId = 1;
        String[] difficultyArray = context.getResources().getStringArray(R.array.difficulties);

        if(casual){

            if(difficulty.equalsIgnoreCase(difficultyArray[0]))
                rowId = 1;
            else if(difficulty.equalsIgnoreCase(difficultyArray[1]))
                rowId = 2;
            else
                rowId = 3;
        }
        else{

            if(difficulty.equalsIgnoreCase(difficultyArray[0]))
                rowId = 4;
            else if(difficulty.equalsIgnoreCase(difficultyArray[1]))
                rowId = 5;
            else
                rowId = 6;
        }

        return rowId;
    }
}
