/*
 * Tests the database helper against the Robolectric application. setUp runs the setup call twice
 * before opening the database, and tearDown closes it after each test. The tests check the seeded
 * empty save, a saved game read back field by field, and stats counted per difficulty and per
 * side.
 */
package com.wellerel.spades_lib.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.wellerel.spades_lib.model.SaveGame;
import com.wellerel.spades_lib.model.Stats;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilTest {

	private Context context;
	private DatabaseUtil db;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		DatabaseAccessUtil.setupDatabase(context);
		// The second setup call runs on a database that is already set up. The first test then
		// checks that a single empty seed is still what is read back.
		DatabaseAccessUtil.setupDatabase(context);
		db = DatabaseAccessUtil.getDatabase(context);
	}

	@After
	public void tearDown() {
		DatabaseAccessUtil.closeDatabase();
	}

	@Test
	public void setupSeedsAnEmptySaveOnce() {
		SaveGame save = db.getSaveGame();

		// A dealer of -1 marks the seeded save as empty.
		assertEquals(-1, save.getDealer());
		assertEquals("", db.getTricksPlayed());
		assertEquals(0, db.getTotalWins(context));
	}

	@Test
	public void keepsASavedGame() {
		SaveGame save = new SaveGame();
		save.setDealer(3);
		save.setTrickLeader(4);
		save.setBlueScore(120);
		save.setRedScore(-40);
		save.setRoundsPlayed(2);
		save.setHPlayerTricks(1);
		save.sethPlayerBid(4);
		save.setAiPlayer3Bid(2);
		save.setHCards("A S,10 H,");
		save.setAi1Cards("K S,9 H,");
		save.setAi2Cards("Q S,8 H,");
		save.setAi3Cards("J S,7 H,");
		db.setSaveGame(save);
		db.setTricksPlayed("history");

		// Reads the save back through a new getSaveGame call and compares it with the stored
		// values.
		SaveGame read = db.getSaveGame();
		assertEquals(3, read.getDealer());
		assertEquals(4, read.getTrickLeader());
		assertEquals(120, read.getBlueScore());
		assertEquals(-40, read.getRedScore());
		assertEquals(2, read.getRoundsPlayed());
		assertEquals(4, read.gethPlayerBid());
		assertEquals(2, read.getAiPlayer3Bid());
		assertEquals("A S,10 H,", read.getHCards());
		assertEquals("J S,7 H,", read.getAi3Cards());
		assertEquals("history", db.getTricksPlayed());

		// Clearing resets the row rather than removing it: the dealer goes back to -1, yet
		// hasSaveGameData still reports data.
		db.clearSaveGame();
		assertEquals(-1, db.getSaveGame().getDealer());
		assertTrue(db.hasSaveGameData());
	}

	@Test
	public void countsStatsPerDifficultyAndSide() {
		// The difficulty names come from the resource array and are used by index: 0, 1 and 2.
		String[] difficulty = context.getResources().getStringArray(com.wellerel.spades_lib.R.array.difficulties);

		// The boolean selects the side and the last number is the amount added. A loss count of 2
		// below reads back as 2.
		db.incrementWins(context, difficulty[2], true, 1);
		db.incrementLosses(context, difficulty[2], false, 2);
		db.incrementWins(context, difficulty[0], true, 1);
		db.incrementNilMadeCount(context, difficulty[1], true, 1);
		db.incrementRoundsComplete(context, difficulty[2], true);
		db.setShortestWin(context, difficulty[2], 9, true);
		db.setShortestWin(context, difficulty[0], 12, true);
		// A shorter win is recorded after a longer one, so a later larger value must not replace
		// the 9.
		db.setShortestWin(context, difficulty[2], 11, true);

		Stats hard = db.getStats(context, difficulty[2], true);
		Stats hardAi = db.getStats(context, difficulty[2], false);
		assertEquals(1, hard.getWins());
		assertEquals(0, hard.getLosses());
		// Counts kept for the true side and the false side of one difficulty do not mix: the AI
		// side of Hard has 0 wins but 2 losses.
		assertEquals(0, hardAi.getWins());
		assertEquals(2, hardAi.getLosses());
		assertEquals(1, db.getStats(context, difficulty[1], true).getNilMadeCount());
		// The total adds the wins from every difficulty: 1 at index 2 plus 1 at index 0.
		assertEquals(2, db.getTotalWins(context));
		assertEquals(1, db.getRoundsCompleted(context, difficulty[2], true));
		assertEquals(0, db.getRoundsCompleted(context, difficulty[2], false));
		// The shortest win is the least across difficulties. Of 9 and 11 at index 2 and 12 at
		// index 0, it is 9.
		assertEquals(9, db.getShortestWin(context));
		assertFalse(db.getLucky(context));
		// The lucky flag stays false until it is set for some difficulty, and then reads true
		// overall.
		db.setLucky(context, difficulty[1]);
		assertTrue(db.getLucky(context));
	}
}
