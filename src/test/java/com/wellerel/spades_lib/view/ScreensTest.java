/*
 * Robolectric tests that launch the how-to-play and stats screens and check the text they draw
 * from stored settings and database counts. The stats test opens the database itself, and the
 * teardown closes it after every test.
 */
package com.wellerel.spades_lib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.wellerel.spades_lib.R;
import com.wellerel.spades_lib.infrastructure.DatabaseAccessUtil;
import com.wellerel.spades_lib.infrastructure.DatabaseUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		DatabaseAccessUtil.closeDatabase();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void howToPlayShowsTheTargetScoreFromTheSettings() {
		// commit writes the score synchronously, so the screen can read it when setupActivity
		// creates it.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(context.getString(R.string.game_score), "250").commit();

		HowToPlayScreen screen = Robolectric.setupActivity(HowToPlayScreen.class);

		assertTrue(text(screen, R.id.howToPlayText).contains("reach 250 points"));
	}

	@Test
	public void statsScreensShowTheirDifficultysFigures() {
		DatabaseAccessUtil.setupDatabase(context);
		DatabaseUtil db = DatabaseAccessUtil.getDatabase(context);
		String[] difficulty = context.getResources().getStringArray(R.array.difficulties);
		// Figures logged with true show in the player record fields, and those logged with false
		// show in the AI record fields.
		db.incrementWins(context, difficulty[2], true, 3);
		db.incrementLosses(context, difficulty[2], true, 1);
		for (int i = 0; i < 4; i++) {
			db.incrementRoundsComplete(context, difficulty[2], true);
		}
		db.incrementExactBidCount(context, difficulty[2], true, 1);
		db.incrementWins(context, difficulty[0], false, 2);

		HardStatsScreen hard = Robolectric.setupActivity(HardStatsScreen.class);
		// Three wins and one loss give 3 of 4 games, which is 75%.
		assertEquals("3-1 (75%)", text(hard, R.id.record_hard));
		// One exact bid over the four completed rounds gives 25%.
		assertEquals("1 (25%)", text(hard, R.id.exact_bid_hard));
		assertEquals("0-0 (0%)", text(hard, R.id.ai_record_hard));

		MoronicStatsScreen moronic = Robolectric.setupActivity(MoronicStatsScreen.class);
		assertEquals("0-0 (0%)", text(moronic, R.id.record_moronic));
		// The two wins logged with false under difficulty[0] appear as the moronic AI record, and
		// with no losses that is 100%.
		assertEquals("2-0 (100%)", text(moronic, R.id.ai_record_moronic));
	}
}
