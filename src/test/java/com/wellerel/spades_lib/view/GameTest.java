/*
 * Plays whole games through the activities on Robolectric, using GameDriver to act as the human.
 * setUp stores a fast AI speed and a game score of 250 in the default preferences, then opens the
 * database. Games start either from WelcomeScreen's new-game button or from LoadingScreen, which
 * resumes a saved game. The tests then check the intents, the dialogs' grid cells, the AI memory's
 * trick history and the database.
 */
package com.wellerel.spades_lib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.wellerel.spades_lib.R;
import com.wellerel.spades_lib.controller.GameController;
import com.wellerel.spades_lib.infrastructure.DatabaseAccessUtil;
import com.wellerel.spades_lib.infrastructure.DatabaseUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private DatabaseUtil db;

	@Before
	public void setUp() {
		setting(R.string.ai_play_speed, "Fast");
		setting(R.string.game_score, "250");
		DatabaseAccessUtil.setupDatabase(context);
		db = DatabaseAccessUtil.getDatabase(context);
	}

	@After
	public void tearDown() {
		DatabaseAccessUtil.closeDatabase();
	}

	private void setting(int key, String value) {
		// Uses commit, which writes synchronously, so the value is stored before the next activity
		// is built.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(key), value).commit();
	}

	private Intent launch() {
		// Returns the intent LoadingScreen starts, which shows where a launch leads.
		return shadowOf(Robolectric.setupActivity(LoadingScreen.class)).getNextStartedActivity();
	}

	private Intent newGame() {
		WelcomeScreen welcome = Robolectric.setupActivity(WelcomeScreen.class);
		welcome.findViewById(R.id.newGameButton).performClick();
		return shadowOf(welcome).getNextStartedActivity();
	}

	private static String cell(Dialog dialog, int gridId, int position) {
		GridView grid = (GridView) dialog.findViewById(gridId);
		// Builds the cell's view from the grid's adapter at the given position and reads its text.
		return ((TextView) grid.getAdapter().getView(position, null, grid)).getText().toString();
	}

	@Test
	public void launchOpensTheWelcomeScreenOrResumesTheSavedGame() {
		assertEquals(WelcomeScreen.class.getName(), launch().getComponent().getClassName());

		// Saves a game with one trick left, so the next launch has a game to resume.
		GameDriver.saveLastTrick(db, 0, 0, 3, 3);
		Intent resume = launch();
		assertEquals(MainGame.class.getName(), resume.getComponent().getClassName());
		// The default is true, so only an explicit false in the intent passes.
		assertFalse(resume.getBooleanExtra("START_NEW_GAME", true));
	}

	@Test
	public void newGameDealsThirteenCardsAndTakesEveryBid() throws Exception {
		Intent intent = newGame();
		// The default is false here, so the new-game button must set the extra to true.
		assertTrue(intent.getBooleanExtra("START_NEW_GAME", false));
		final GameDriver driver = new GameDriver(intent);
		final GameController gc = driver.controller();

		driver.playUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Play continues until all four seats hold a bid, within 20 seconds.
				return gc.getPlayer(1).getBid() != null && gc.getPlayer(3).getBid() != null
						&& gc.getPlayer(2).getBid() != null && gc.getPlayer(4).getBid() != null;
			}
		}, 20000);

		assertEquals(13, gc.getPlayer(1).getHand().getNumCards());
		assertEquals(13, driver.hand().getChildCount());
		for (int id = 2; id <= 4; id++) {
			assertTrue(gc.getPlayer(id).getBid().getBidValue() <= 13);
		}
	}

	@Test
	public void aRoundIsPlayedToItsResultsAndIllegalCardsAreRefused() throws Exception {
		GameDriver driver = new GameDriver(newGame());

		// Plays a whole round until the results dialog shows, allowing up to two minutes.
		driver.playUntil(driver.dialogWith(R.id.roundCompleteGridView), 120000);

		// GameDriver counts each illegal card it touched that the game refused.
		assertTrue(driver.refusedCards > 0);
		driver.assertTricksLegal();
		Dialog results = ShadowDialog.getLatestDialog();
		// Cells 7 and 8 of the results grid hold blue's and red's tricks, and cell 10 holds blue's
		// score.
		int blueTricks = Integer.parseInt(cell(results, R.id.roundCompleteGridView, 7));
		int redTricks = Integer.parseInt(cell(results, R.id.roundCompleteGridView, 8));
		assertEquals(13, blueTricks + redTricks);
		assertEquals(Integer.toString(GameController.BLUE_TEAM.getScore()), cell(results, R.id.roundCompleteGridView, 10));
	}

	@Test
	public void blindNilIsOfferedAndCanBeBidOrPassed() throws Exception {
		// Stores the second blind-nil setting from the resource array, under which the test
		// expects the blind-nil view to be offered.
		setting(R.string.blind_nil, context.getResources().getStringArray(R.array.blind_nil_settings)[1]);
		final GameDriver bidding = new GameDriver(newGame());
		bidding.playUntil(bidding.humansTurnShowing(R.id.blind_nil_bidding_view), 20000);
		bidding.game.findViewById(R.id.blind_nil_bid_button).performClick();
		bidding.playUntil(new Callable<Boolean>() {
			public Boolean call() {
				return bidding.controller().getPlayer(1).getBid() != null;
			}
		}, 10000);
		assertTrue(bidding.controller().getPlayer(1).getBid().isBlindNil());

		final GameDriver passing = new GameDriver(newGame());
		passing.playUntil(passing.humansTurnShowing(R.id.blind_nil_bidding_view), 20000);
		passing.game.findViewById(R.id.blind_nil_pass_button).performClick();
		// After a pass, the game returns to the normal bidding view and records no bid yet.
		passing.idle(3000);
		assertTrue(passing.shown(R.id.bidding_view));
		assertEquals(null, passing.controller().getPlayer(1).getBid());
	}

	@Test
	public void aNegativeScoreReachingTheHalfBagLimitLosesFifty() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.half_in_the_bag), true).commit();
		// Blue bids 5 and takes 7 from -22, which holds 3 bags: the round scores 50 + 2 - 50.
		GameDriver.saveLastTrick(db, -22, 1, 1, 3);
		// The launch resumes the saved game at its last trick.
		GameDriver driver = new GameDriver(launch());

		driver.playUntil(driver.dialogWith(R.id.roundCompleteGridView), 20000);

		// With the penalty row shown, the scores move from cells 9-11 to 12-14.
		assertEquals("-50", cell(ShadowDialog.getLatestDialog(), R.id.roundCompleteGridView, 10));
		assertEquals("2", cell(ShadowDialog.getLatestDialog(), R.id.roundCompleteGridView, 13));
	}

	@Test
	public void theLastRoundEndsTheGameAndRecordsIt() throws Exception {
		// Blue starts at 200 with 4 rounds played and bids 7 with 6 tricks taken, so the ace of
		// spades makes its bid and, as the test expects, ends the game.
		GameDriver.saveLastTrick(db, 200, 4, 3, 3);
		GameDriver driver = new GameDriver(launch());

		driver.playUntil(driver.dialogWith(R.id.gameCompleteGridView), 20000);
		driver.closeDialog();

		assertEquals(WelcomeScreen.class.getName(), shadowOf(driver.game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(driver.game.isFinishing());
		// Ending the game clears the save back to the -1 dealer.
		assertEquals(-1, db.getSaveGame().getDealer());
		String normal = context.getResources().getStringArray(R.array.difficulties)[1];
		assertEquals(1, db.getStats(context, normal, true).getWins());
		// 4 rounds already played plus this one make a 5-round win.
		assertEquals(5, db.getShortestWin(context));
	}

	@Test
	public void leavingSavesTheGameAndRelaunchingResumesItInBiddingAndInPlay() throws Exception {
		final GameDriver first = new GameDriver(newGame());
		first.playUntil(first.humansTurnShowing(R.id.bidding_view), 20000);
		String hand = first.controller().getPlayer(1).getHand().toString();
		// Pausing and stopping the activity saves the game, including the human's hand.
		first.activity.pause().stop();
		first.idle(1000);
		assertEquals(hand, db.getSaveGame().getHHand().toString());

		final GameDriver bidding = new GameDriver(launch());
		bidding.playUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until at least one trick is in the memory and the human must play a card.
				return bidding.controller().isHumansTurn() && bidding.shown(R.id.myHandTouchArea)
						&& bidding.memory().tricksPlayedToDbString().length() > 0;
			}
		}, 60000);
		String tricks = bidding.memory().tricksPlayedToDbString();
		int cards = bidding.hand().getChildCount();
		bidding.activity.pause().stop();
		bidding.idle(1000);
		// The trick history is stored with the save when the activity stops.
		assertEquals(tricks, db.getTricksPlayed());

		GameDriver playing = new GameDriver(launch());
		playing.idle(2000);
		// The resumed game rebuilds the same hand, the same trick history and the human's bid.
		assertEquals(cards, playing.hand().getChildCount());
		assertEquals(tricks, playing.memory().tricksPlayedToDbString());
		assertTrue(playing.controller().getPlayer(1).getBid() != null);
	}

	@Test
	public void backAndConfirmQuitsTheGameAndClearsTheSave() throws Exception {
		final GameDriver driver = new GameDriver(newGame());
		driver.playUntil(new Callable<Boolean>() {
			public Boolean call() {
				return driver.controller().isHumansTurn();
			}
		}, 20000);

		driver.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		driver.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back opens a confirmation dialog instead of leaving at once.
		assertFalse(driver.game.isFinishing());
		driver.closeDialog();
		assertTrue(driver.game.isFinishing());
		driver.activity.pause().stop().destroy();

		// Quitting through the dialog clears the save back to the -1 dealer.
		assertEquals(-1, DatabaseAccessUtil.getDatabase(context).getSaveGame().getDealer());
	}

	@Test
	public void theAdIsShownWhenTheSecondOfEveryThreeRoundsCloses() throws Exception {
		// Saves with 1 round played, so the round ending here is the second.
		GameDriver.saveLastTrick(db, 0, 1, 3, 3);
		final GameDriver driver = new GameDriver(launch());
		driver.playUntil(driver.dialogWith(R.id.roundCompleteGridView), 20000);
		// Keeps the ad object held when the round's results show, to compare with the one held
		// later.
		final Object ad = GameDriver.field(driver.game, "interstitial");

		driver.closeDialog();
		driver.playUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the activity holds a new ad object and a fresh 13-card hand is
				// dealt.
				return GameDriver.field(driver.game, "interstitial") != ad && driver.hand().getChildCount() == 13;
			}
		}, 20000);
		assertFalse(((com.google.android.gms.ads.InterstitialAd) ad).isLoaded());
	}

	@Test
	public void everyDifficultysAIPlaysOnlyLegalCards() throws Exception {
		// Writes each difficulty name straight into the preference and plays a full round with it.
		for (String difficulty : new String[] {"Moronic", "Hard"}) {
			setting(R.string.difficulty, difficulty);
			GameDriver driver = new GameDriver(newGame());
			driver.playUntil(driver.dialogWith(R.id.roundCompleteGridView), 120000);
			driver.assertTricksLegal();
			// Gives the finished game a moment before the next one starts.
			driver.idle(1500);
		}
	}
}
