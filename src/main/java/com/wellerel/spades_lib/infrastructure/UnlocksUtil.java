/*
 * Builds the ten unlocks from the stats in the shared database, in an order that the index
 * constants and REWARD_SETTINGS both rely on, so an entry added or moved in getUnlocks must move
 * in both. Counted unlocks compare a stored total with a target, and flagged ones read a yes/no
 * stat. Each unlockingX call rebuilds the whole list and hands one entry to earnedNow, which gives
 * toast text or null; Lucky and Moronic then write their flag.
 */
package com.wellerel.spades_lib.infrastructure;

import android.content.Context;
import android.preference.PreferenceManager;

import com.wellerel.spades_lib.R;
import com.wellerel.spades_lib.model.Unlock;

import java.util.ArrayList;
import java.util.List;

/**
 * The unlocks, read from the stats the database keeps. The unlockingX checks run at the end of a
 * round or game before that game is recorded, so they count it as one more.
 */
public class UnlocksUtil {

    /**
     * Positions in the list getUnlocks returns; each must match the order of the add calls there.
     */
    public static final int GETTING_STARTED = 0;
    public static final int MAKING_PROGRESS = 1;
    public static final int TEN = 2;
    public static final int IRL = 3;
    public static final int EXPERT = 4;
    public static final int CLOSE_CALL = 5;
    public static final int DOMINATION = 6;
    public static final int COMEBACK = 7;
    public static final int LUCKY = 8;
    public static final int MORONIC = 9;

    /**
     * The setting each unlock opens, in the order of getUnlocks; 0 where the reward is no setting.
     */
    public static final int[] REWARD_SETTINGS = {R.string.auto_play_last, R.string.auto_play_valid, 0,
            R.string.broken, R.string.half_in_the_bag, R.string.gray_out_cards, 0, 0, R.string.ten, R.string.face_cards};

    private static final int DOMINATION_ROUNDS = 5;

    public static List<Unlock> getUnlocks(Context context) {
        DatabaseUtil db = DatabaseAccessUtil.getDatabase(context);
        // Index 2 of the difficulties array is the level Expert counts wins at, and its name also
        // goes into the requirement text.
        String[] difficulty = context.getResources().getStringArray(R.array.difficulties);
        int wins = db.getTotalWins(context);
        int shortestWin = db.getShortestWin(context);

        List<Unlock> unlocks = new ArrayList<Unlock>();
        // The first four entries all count total wins, so 5 wins earns Getting Started and Making
        // Progress but not Ten or IRL.
        unlocks.add(counted("Getting Started", "Win a game", "Auto-play last card", wins, 1));
        unlocks.add(counted("Making Progress", "Win 5 games", "Auto-play a forced card", wins, 5));
        unlocks.add(counted("Ten", "Win 10 games", "The Stats menu", wins, 10));
        unlocks.add(counted("IRL", "Win 25 games", "Spades must be broken", wins, 25));
        unlocks.add(counted("Expert", "Win a game on " + difficulty[2], "Half in the bag",
                db.getStats(context, difficulty[2], true).getWins(), 1));
        unlocks.add(flagged("Close Call", "Win a game by 60 points or less", "Gray out cards", db.getCloseCall(context)));
        // A shortest win of 0 is excluded, so Domination is not earned before any win has been
        // recorded; 3 rounds earns it, 6 does not.
        unlocks.add(flagged("Domination", "Win a game in " + DOMINATION_ROUNDS + " rounds or fewer", "Bragging rights",
                shortestWin != 0 && shortestWin <= DOMINATION_ROUNDS));
        unlocks.add(flagged("Comeback", "Win a game after trailing by 250 points", "Bragging rights", db.getComeback(context)));
        unlocks.add(flagged("Lucky", "Bid 10 or more as a team and make it", "Ten for two hundred", db.getLucky(context)));
        unlocks.add(flagged("Moronic", "Take 2 tricks on a nil bid, or lose a game by 1000 points", "Face-up cards",
                db.getMoronic(context)));
        return unlocks;
    }

    public static Unlock getTenUnlock(Context context) {
        return getUnlocks(context).get(TEN);
    }

    public static String unlockingGettingStarted(Context context) {
        return earnedNow(getUnlocks(context).get(GETTING_STARTED));
    }

    public static String unlockingMakingProgress(Context context) {
        return earnedNow(getUnlocks(context).get(MAKING_PROGRESS));
    }

    public static String unlockingTen(Context context) {
        return earnedNow(getUnlocks(context).get(TEN));
    }

    public static String unlockingIRL(Context context) {
        return earnedNow(getUnlocks(context).get(IRL));
    }

    public static String unlockingExpert(Context context) {
        return earnedNow(getUnlocks(context).get(EXPERT));
    }

    public static String unlockingCloseCall(Context context) {
        return earnedNow(getUnlocks(context).get(CLOSE_CALL));
    }

    /**
     * A game of more than five rounds never earns Domination here, whatever the stats say.
     */
    public static String unlockingDomination(Context context, int roundsPlayed) {
        return (roundsPlayed <= DOMINATION_ROUNDS) ? earnedNow(getUnlocks(context).get(DOMINATION)) : null;
    }

    public static String unlockingComeback(Context context) {
        return earnedNow(getUnlocks(context).get(COMEBACK));
    }

    public static String unlockingLucky(Context context) {
        // The text is worked out before the flag is set; the other way round, the unlock would
        // already read as earned and earnedNow would return null.
        String text = earnedNow(getUnlocks(context).get(LUCKY));
        DatabaseAccessUtil.getDatabase(context).setLucky(context, getDifficulty(context));
        return text;
    }

    public static String unlockingMoronic(Context context) {
        String text = earnedNow(getUnlocks(context).get(MORONIC));
        DatabaseAccessUtil.getDatabase(context).setMoronic(context, getDifficulty(context));
        return text;
    }

    private static Unlock counted(String name, String requirement, String reward, int count, int requirementCount) {
        // The count is kept as is, so it can exceed the target.
        return new Unlock(name, requirement, reward, count >= requirementCount, count, requirementCount);
    }

    private static Unlock flagged(String name, String requirement, String reward, boolean earned) {
        return new Unlock(name, requirement, reward, earned, earned ? 1 : 0, 1);
    }

    /**
     * The toast text when the game or round now ending earns the unlock, null otherwise.
     */
    private static String earnedNow(Unlock unlock) {
        // With 4 wins and a target of 5, 4 + 1 = 5 is not below 5, so the unlock is earned now;
        // with 3 wins it is not. An unset flagged unlock has 0 + 1 = 1, so its text is returned.
        if (unlock.isUnlocked() || unlock.getCurCount() + 1 < unlock.getRequirementCount()) {
            return null;
        }
        return "Unlocked " + unlock.getName() + "! Reward: " + unlock.getReward();
    }

    private static String getDifficulty(Context context) {
        // The chosen difficulty, or the default string when none is saved, tags the Lucky and
        // Moronic flags with that level.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                context.getString(R.string.difficulty), context.getString(R.string.difficulty_default));
    }
}
