/*
 * Tests the rule that a saved game is valid only when its hands and tricks add up.
 */
package com.wellerel.spades_lib.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SaveGameTest {

	@Test
	public void savedGameIsValidOnlyWhenHandsAndTricksAddUp() {
		SaveGame save = new SaveGame();
		save.setDealer(2);
		save.setHCards("A S,10 H,");
		save.setAi1Cards("K S,9 H,");
		save.setAi2Cards("Q S,8 H,");
		save.setAi3Cards("J S,7 H,");
		save.setHPlayerTricks(5);
		save.setAiPlayer1Tricks(6);
		// Each hand holds 2 cards and the tricks taken total 5 + 6 = 11, so 11 + 2 makes 13.
		assertTrue(save.isSavedDataValid());

		save.setAiPlayer1Tricks(5);
		// With tricks of 5 + 5 = 10, the 2 cards left give only 12.
		assertFalse("tricks and cards left must make 13", save.isSavedDataValid());

		save.setAiPlayer1Tricks(6);
		// One hand now holds 1 card while the others hold 2.
		save.setAi3Cards("J S,");
		assertFalse("every hand holds as many cards", save.isSavedDataValid());

		SaveGame roundEnd = new SaveGame();
		roundEnd.setDealer(1);
		// At a round's end, empty hands with 13 tricks taken still count as valid.
		roundEnd.setRoundEnding(1);
		roundEnd.setHCards("");
		roundEnd.setAi1Cards("");
		roundEnd.setAi2Cards("");
		roundEnd.setAi3Cards("");
		roundEnd.setHPlayerTricks(13);
		assertTrue("empty hands at a round's end", roundEnd.isSavedDataValid());

		roundEnd.setDealer(-1);
		// A dealer of -1 is the empty-save marker.
		assertFalse("no dealer means no game", roundEnd.isSavedDataValid());
	}
}
