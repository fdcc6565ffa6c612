package com.wellerel.spades_lib.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wellerel.spades_lib.R;
import com.wellerel.spades_lib.controller.GameController;
import com.wellerel.spades_lib.infrastructure.AIPlayerUtil;
import com.wellerel.spades_lib.infrastructure.DatabaseUtil;
import com.wellerel.spades_lib.model.Card;
import com.wellerel.spades_lib.model.Hand;
import com.wellerel.spades_lib.model.SaveGame;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Plays the human's side of a running game as a user does: the bid button, a touch on the hand
 * and the dialogs' buttons. The main looper is idled while the game's threads sleep in real time.
 */
class GameDriver {

	final ActivityController<MainGame> activity;
	final MainGame game;
	/** Illegal cards touched and refused so far. */
	int refusedCards = 0;
	/** Each seat's cards as dealt, taken when the human is first asked to bid. */
	final List<List<Card>> dealtHands = new ArrayList<List<Card>>();

	GameDriver(Intent intent) {
		activity = Robolectric.buildActivity(MainGame.class, intent).setup();
		game = activity.get();
		game.onWindowFocusChanged(true);
	}

	GameController controller() {
		return (GameController) field(game, "gc");
	}

	AIPlayerUtil memory() {
		return (AIPlayerUtil) field(controller(), "aiPlayerUtil");
	}

	static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		} while (System.currentTimeMillis() < end);
	}

	ViewGroup hand() {
		return (ViewGroup) game.findViewById(R.id.myHand);
	}

	boolean shown(int id) {
		return game.findViewById(id).isShown();
	}

	/**
	 * Plays as the human until the condition holds: bids what the spinner offers, touches an
	 * illegal card first whenever it holds one (checking it is refused), then the first legal
	 * card, and closes each of this game's dialogs once it has been up a moment.
	 */
	void playUntil(Callable<Boolean> condition, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		Dialog seen = null;
		long seenAt = 0;
		while (true) {
			idle(100);
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == game) {
				if (dialog != seen) {
					seen = dialog;
					seenAt = System.currentTimeMillis();
				} else if (System.currentTimeMillis() - seenAt > 1000) {
					((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				}
				continue;
			}
			GameController gc = controller();
			if (!gc.isHumansTurn()) {
				continue;
			}
			if (shown(R.id.bidding_view)) {
				if (dealtHands.isEmpty()) {
					for (int id = 1; id <= 4; id++) {
						dealtHands.add(new ArrayList<Card>(gc.getPlayer(id).getHand().getCards()));
					}
				}
				game.findViewById(R.id.bid_button).performClick();
				idle(500);
			} else if (shown(R.id.myHandTouchArea)) {
				playACard(gc);
			}
		}
	}

	private void playACard(GameController gc) {
		View legal = null;
		View illegal = null;
		for (int i = 0; i < hand().getChildCount(); i++) {
			View card = hand().getChildAt(i);
			if (gc.isHumansSelectedCardValid(gc.getCardFromHuman(card.getId()))) {
				legal = (legal == null) ? card : legal;
			} else {
				illegal = card;
			}
		}
		int cards = hand().getChildCount();
		if (legal == null) {
			return;
		}
		if (illegal != null) {
			touch(illegal);
			idle(300);
			assertEquals("an illegal card was played", cards, hand().getChildCount());
			assertTrue(gc.isHumansTurn());
			refusedCards++;
		}
		touch(legal);
		idle(300);
	}

	/**
	 * A game saved before the last trick of a round: the human leads the ace of spades and wins
	 * it. Blue bid hBid + 4 and has taken hTricks + 3 tricks; red bid 5 and has taken 12 - blue's.
	 */
	static void saveLastTrick(DatabaseUtil db, int blueScore, int roundsPlayed, int hBid, int hTricks) {
		SaveGame save = new SaveGame();
		save.setDealer(4);
		save.setTrickLeader(1);
		save.setBlueScore(blueScore);
		save.setRoundsPlayed(roundsPlayed);
		save.setHHand(Hand.createHandFromString("A S,"));
		save.setAi1Hand(Hand.createHandFromString("2 H,"));
		save.setAi2Hand(Hand.createHandFromString("3 H,"));
		save.setAi3Hand(Hand.createHandFromString("4 H,"));
		save.sethPlayerBid(hBid);
		save.setAiPlayer1Bid(2);
		save.setAiPlayer2Bid(4);
		save.setAiPlayer3Bid(3);
		save.setHPlayerTricks(hTricks);
		save.setAiPlayer2Tricks(3);
		save.setAiPlayer1Tricks((12 - hTricks - 3) / 2);
		save.setAiPlayer3Tricks(12 - hTricks - 3 - (12 - hTricks - 3) / 2);
		db.setSaveGame(save);
	}

	/** True when it is the human's turn and the view shows. */
	Callable<Boolean> humansTurnShowing(final int viewId) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return controller().isHumansTurn() && shown(viewId);
			}
		};
	}

	/** True while this game shows the dialog holding the view. */
	Callable<Boolean> dialogWith(final int viewId) {
		return new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == game
						&& dialog.findViewById(viewId) != null;
			}
		};
	}

	/** Reads the dialog a moment, as a user does, and closes it. */
	void closeDialog() {
		idle(1500);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(300);
	}

	/** Touches the card and lifts the finger on it, through the window as on the phone. */
	void touch(View card) {
		View area = game.findViewById(R.id.myHandTouchArea);
		int[] at = new int[2];
		area.getLocationInWindow(at);
		// The next card lies over this one's right side, so touch the part that shows.
		int index = hand().indexOfChild(card);
		int right = (index + 1 < hand().getChildCount()) ? hand().getChildAt(index + 1).getLeft() : card.getRight();
		float x = at[0] + (card.getLeft() + right) / 2f;
		float y = at[1] + area.getHeight() - 2;
		View window = game.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		idle(300);
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Replays the round's tricks from the AI's memory against the hands as dealt: every card came
	 * from its player's hand, and a player only left the lead suit when it held none.
	 */
	void assertTricksLegal() {
		String[] tricks = memory().tricksPlayedToDbString().split(";");
		assertEquals(13, tricks.length);
		for (String trick : tricks) {
			String lead = null;
			for (String play : trick.split(",")) {
				List<Card> hand = dealtHands.get(Integer.parseInt(play.split(":")[0]) - 1);
				Card card = Hand.createHandFromString(play.split(":")[1] + ",").getCardByIndex(0);
				lead = (lead == null) ? card.getSuit().getStringVal() : lead;
				assertTrue(play, hand.remove(card));
				if (!card.getSuit().getStringVal().equals(lead)) {
					for (Card held : hand) {
						assertFalse(play + " did not follow " + lead, held.getSuit().getStringVal().equals(lead));
					}
				}
			}
		}
	}
}
