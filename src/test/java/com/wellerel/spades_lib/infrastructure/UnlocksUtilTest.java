/*
 * Tests the unlock checks against the stored win counts and flags. Each unlocking call returns an
 * announcement string when its unlock is newly earned and null otherwise. setUp opens the database
 * and reads the difficulty names, and tearDown closes it.
 */
package com.wellerel.spades_lib.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.wellerel.spades_lib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnlocksUtilTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private DatabaseUtil db;
	private String[] difficulty;

	@Before
	public void setUp() {
		DatabaseAccessUtil.setupDatabase(context);
		db = DatabaseAccessUtil.getDatabase(context);
		difficulty = context.getResources().getStringArray(R.array.difficulties);
	}

	@After
	public void tearDown() {
		DatabaseAccessUtil.closeDatabase();
	}

	@Test
	public void aWinsUnlockIsAnnouncedByTheGameThatReachesItsCountOnly() {
		// With no wins recorded, the first-win unlock is announced and the next win-count unlock
		// is not.
		assertEquals("Unlocked Getting Started! Reward: Auto-play last card", UnlocksUtil.unlockingGettingStarted(context));
		assertNull(UnlocksUtil.unlockingMakingProgress(context));

		db.incrementWins(context, difficulty[0], true, 1);
		// One win at difficulty 0 and three at difficulty 2 add up to 4 wins across difficulties.
		db.incrementWins(context, difficulty[2], true, 3);
		// The first-win unlock was reached by an earlier win, so it is not announced again.
		assertNull(UnlocksUtil.unlockingGettingStarted(context));
		assertNotNull(UnlocksUtil.unlockingMakingProgress(context));
		assertNull(UnlocksUtil.unlockingExpert(context));
		assertFalse(UnlocksUtil.getTenUnlock(context).isUnlocked());
		// The ten-win unlock counts all 4 wins but stays locked.
		assertEquals(4, UnlocksUtil.getTenUnlock(context).getCurCount());
	}

	@Test
	public void luckyAndMoronicSetTheirFlagAndAreAnnouncedOnce() {
		// The lucky check sets its own flag when it announces, so a second call returns null.
		assertNotNull(UnlocksUtil.unlockingLucky(context));
		assertTrue(db.getLucky(context));
		assertNull(UnlocksUtil.unlockingLucky(context));

		assertNotNull(UnlocksUtil.unlockingMoronic(context));
		assertTrue(db.getMoronic(context));
		assertNull(UnlocksUtil.unlockingMoronic(context));
	}

	@Test
	public void dominationNeedsAWinInFiveRoundsAndFlagsNeedTheirEvent() {
		// A win in 6 rounds is too long for domination, while a win in 5 rounds earns it.
		assertNull(UnlocksUtil.unlockingDomination(context, 6));
		assertNotNull(UnlocksUtil.unlockingDomination(context, 5));
		db.setShortestWin(context, difficulty[1], 4, true);
		// Once a 4-round win is recorded, even a 3-round win is not announced again.
		assertNull(UnlocksUtil.unlockingDomination(context, 3));

		assertNotNull(UnlocksUtil.unlockingCloseCall(context));
		// The close-call flag is set from outside, and the check then stops announcing.
		db.setCloseCall(context, difficulty[1]);
		assertNull(UnlocksUtil.unlockingCloseCall(context));
	}
}
