/*
 * Tests the game's menus and the screens they open. These cover the tip dialogs and the tips list,
 * a setting locked until its unlock is earned, the unlock toast and the unlocks list after a
 * round, and the stats menu item that appears with the ten-win unlock. setUp stores a fast AI
 * speed and opens the database, and tearDown closes it.
 */
package com.wellerel.spades_lib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.wellerel.spades_lib.R;
import com.wellerel.spades_lib.infrastructure.DatabaseAccessUtil;
import com.wellerel.spades_lib.infrastructure.DatabaseUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	/**
	 * Ids of the options-menu items that the tests click or look up on MainGame.
	 */
	private static final int TIPS_ID = 2;
	private static final int STATS_ID = 5;

	private final Context context = RuntimeEnvironment.getApplication();
	private DatabaseUtil db;
	private String normal;

	@Before
	public void setUp() {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(context.getString(R.string.ai_play_speed), "Fast").commit();
		DatabaseAccessUtil.setupDatabase(context);
		db = DatabaseAccessUtil.getDatabase(context);
		normal = context.getResources().getStringArray(R.array.difficulties)[1];
	}

	@After
	public void tearDown() {
		DatabaseAccessUtil.closeDatabase();
	}

	private MainGame game() {
		// Builds MainGame directly with the new-game extra, without going through WelcomeScreen.
		return Robolectric.buildActivity(MainGame.class, new Intent(context, MainGame.class).putExtra("START_NEW_GAME", true))
				.setup().get();
	}

	private static String item(ListView list, int position) {
		return list.getAdapter().getItem(position).toString();
	}

	@Test
	public void aTipIsShownOnceRecordedAndListedOnTheTipsScreen() {
		MainGame game = game();
		game.findViewById(R.id.blueView).performClick();
		// Runs the main looper so that the tip dialog posted by the click is shown.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals(context.getString(R.string.blue_score_tip), ((ShadowAlertDialog) shadowOf(tip)).getMessage());
		tip.dismiss();

		game.findViewById(R.id.blueView).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// A second click shows no new dialog: the latest one is still the dismissed first tip.
		assertSame(tip, ShadowDialog.getLatestDialog());
		// The tip is recorded under its string's resource name.
		assertTrue(db.databaseContainsTip(context.getResources().getResourceName(R.string.blue_score_tip)));

		shadowOf(game).clickMenuItem(TIPS_ID);
		Intent intent = shadowOf(game).getNextStartedActivity();
		TipsScreen tips = Robolectric.buildActivity(TipsScreen.class, intent).setup().get();
		// The tips screen lists only the one tip that has been shown.
		assertEquals(1, tips.getListView().getCount());
		assertEquals(context.getString(R.string.blue_score_tip), item(tips.getListView(), 0));
	}

	private boolean clickAutoPlayLast() {
		SettingsScreen settings = Robolectric.setupActivity(SettingsScreen.class);
		CheckBoxPreference pref = (CheckBoxPreference) settings.findPreference(context.getString(R.string.auto_play_last));
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Finds the list row whose adapter item is the preference itself, compared by
			// identity, and clicks it the way a user would.
			if (list.getAdapter().getItem(i) == pref) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		return pref.isChecked();
	}

	@Test
	public void aLockedSettingAnswersWithAToastUntilItsUnlockIsEarned() {
		// With no wins, the click leaves the box unchecked and a locked-setting toast is shown.
		assertFalse(clickAutoPlayLast());
		assertEquals(context.getString(R.string.setting_locked), ShadowToast.getTextOfLatestToast());

		// One win earns the first-win unlock, whose reward UnlocksUtilTest shows is auto-play of
		// the last card, so the setting then toggles.
		db.incrementWins(context, normal, true, 1);
		assertTrue(clickAutoPlayLast());
	}

	@Test
	public void anUnlockEarnedInARoundIsAnnouncedAndListed() throws Exception {
		// Blue bids 6 + 4 = 10 and has taken 6 + 3 = 9 tricks, so winning the ace gives it its
		// tenth.
		GameDriver.saveLastTrick(db, 0, 0, 6, 6);
		GameDriver driver = new GameDriver(shadowOf(Robolectric.setupActivity(LoadingScreen.class)).getNextStartedActivity());
		driver.playUntil(driver.dialogWith(R.id.roundCompleteGridView), 20000);

		assertTrue(ShadowToast.showedToast("Unlocked Lucky! Reward: Ten for two hundred"));
		assertTrue(db.getLucky(context));
		ListView unlocks = Robolectric.setupActivity(UnlocksScreen.class).getListView();
		// Entry 8 of the unlocks list is Lucky and is marked unlocked, while entry 0 still shows
		// no wins recorded.
		assertTrue(item(unlocks, 8).startsWith("Lucky (unlocked)"));
		assertTrue(item(unlocks, 0).endsWith("Progress: 0/1"));
	}

	@Test
	public void theStatsMenuAppearsWithTheTenUnlockAndOpensTheDifficultysStats() {
		RoboMenu menu = new RoboMenu(context);
		game().onPrepareOptionsMenu(menu);
		// Without ten wins, the prepared menu has no stats item.
		assertNull(menu.findItem(STATS_ID));

		// Ten wins at the second difficulty earn the ten-win unlock. A new game then prepares the
		// same menu, and the stats item is now there.
		db.incrementWins(context, normal, true, 10);
		MainGame game = game();
		game.onPrepareOptionsMenu(menu);
		assertNotNull(menu.findItem(STATS_ID));
		shadowOf(game).clickMenuItem(STATS_ID);
		assertEquals(NormalStatsScreen.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}
}
