/*
 * Tests the AI's memory of played cards. setUp builds four AI players in seats 1 to 4 and a deck
 * holding the values 2 to 14 of every suit, then hands both to the memory. The trick helper
 * records cards in clockwise seat order from the leader. Each test then asks the memory how many
 * cards are left, which cards win, who is short of a suit and what the partner last led.
 */
package com.wellerel.spades_lib.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.wellerel.spades_lib.controller.AIPlayer;
import com.wellerel.spades_lib.controller.Player;
import com.wellerel.spades_lib.model.Card;
import com.wellerel.spades_lib.model.CardSuit;
import com.wellerel.spades_lib.model.CardValue;
import com.wellerel.spades_lib.model.Deck;
import com.wellerel.spades_lib.model.Hand;
import com.wellerel.spades_lib.model.Team;
import com.wellerel.spades_lib.model.Trick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AIPlayerUtilTest {

	/**
	 * Sized 5 so that seat ids 1 to 4 index the array directly; slot 0 stays null.
	 */
	private final Player[] seat = new Player[5];
	private final Team red = new Team("Red");
	private AIPlayerUtil memory;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		for (int id = 1; id <= 4; id++) {
			seat[id] = new AIPlayer(null, context, id, null, null, null, PreferenceManager.getDefaultSharedPreferences(context));
			// Every hand starts empty, so a player holds only the cards a test adds to it.
			seat[id].setHand(new Hand());
		}
		// From seat 1's side, seat 3 is the partner and seats 2 and 4 make up the red team passed
		// to the team queries.
		seat[1].setPartner(seat[3]);
		red.setPlayers(seat[2], seat[4]);
		Deck deck = new Deck();
		for (CardSuit suit : CardSuit.getAllSuits()) {
			for (int value = 2; value <= 14; value++) {
				deck.addCard(new Card(suit, new CardValue(value)));
			}
		}
		// The memory is rebuilt before each test, so tricks recorded in one test are not seen by
		// another.
		memory = new AIPlayerUtil(deck, seat[1], seat[2], seat[3], seat[4]);
	}

	/**
	 * Appends the comma that ends each card in a hand's string form, such as "A S,10 H,", and
	 * takes the one card parsed.
	 */
	private static Card card(String card) {
		return Hand.createHandFromString(card + ",").getCardByIndex(0);
	}

	/** Plays a trick: the cards in order, the first led by seat leader. */
	private void trick(int leader, String... cards) {
		Trick trick = new Trick();
		for (int i = 0; i < cards.length; i++) {
			// Seats run clockwise from the leader. With leader 2 and i = 3, (2 - 1 + 3) % 4 + 1
			// gives 1, so the cards go to seats 2, 3, 4 and 1.
			trick.addCard(card(cards[i]), seat[(leader - 1 + i) % 4 + 1]);
		}
		memory.recordTrick(trick);
	}

	@Test
	public void aPlayerThatFailsToFollowIsShortAndCanRuffOnlyWhileItMayHoldTrump() {
		// Seat 2 leads a heart and seats 3 and 1 follow, but seat 4 plays a club, so the memory
		// marks seat 4 as out of hearts.
		trick(2, "2 H", "4 H", "3 C", "5 H");

		// The last argument set to true asks whether the player is short and may still hold trump
		// to ruff with. Seat 4 has not yet shown that it is out of spades.
		assertTrue(memory.isPlayerShort(seat[1], seat[4], CardSuit.HEARTS, CardSuit.SPADES, true));
		assertTrue(memory.isAtLeastOnePlayerOnTeamShort(seat[1], red, CardSuit.HEARTS, CardSuit.SPADES, false));
		// Only seat 4 of the red team has failed to follow, so the team as a whole is not short.
		assertFalse(memory.isEntireTeamShort(seat[1], red, CardSuit.HEARTS, CardSuit.SPADES, false));
		assertEquals(Collections.singletonList(CardSuit.HEARTS), memory.getPlayerShortSuits(seat[4]));

		// Seat 4 now plays a diamond on a spade lead, so it is known to be out of trump as well.
		trick(2, "6 S", "8 S", "7 D", "9 S");
		// Once the player is known to hold no trump, the trump-aware query drops it, while the
		// plain query at the next line still finds it short.
		assertFalse(memory.isPlayerShort(seat[1], seat[4], CardSuit.HEARTS, CardSuit.SPADES, true));
		assertTrue(memory.isPlayerShort(seat[1], seat[4], CardSuit.HEARTS, CardSuit.SPADES, false));
		// Without the trump check, red is short in hearts and spades. With the check, only spades
		// is left, because seat 4 can no longer ruff hearts.
		assertEquals(2, memory.getTeamShortSuits(seat[1], red, CardSuit.SPADES, false).size());
		assertEquals(Collections.singletonList(CardSuit.SPADES), memory.getTeamShortSuits(seat[1], red, CardSuit.SPADES, true));
	}

	@Test
	public void theCardsLeftDecideWhatWinsAndWhoIsShort() {
		// Seat 1 plays the ace of hearts and the other seats follow with the 2, 3 and 4, so four
		// hearts are gone.
		trick(1, "A H", "2 H", "3 H", "4 H");
		seat[1].getHand().addCards(Arrays.asList(card("K H"), card("Q H"), card("5 H")));

		// 13 hearts less the 4 played leaves 9. The count still includes the three hearts seat 1
		// holds.
		assertEquals(9, memory.getNumCardsLeftInSuit(CardSuit.HEARTS));
		// The ace has been played, so the king is now the highest heart left, even though seat 1
		// holds it.
		assertEquals(card("K H"), memory.getHighCardLeftInSuit(CardSuit.HEARTS));
		// The queen wins because the ace is played and seat 1 holds the king. The 5 loses to the
		// hearts still out.
		assertEquals(Arrays.asList(card("Q H"), card("K H")),
				memory.getWinningCardsInSuit(CardSuit.HEARTS, seat[1].getCardsInSuit(CardSuit.HEARTS)));
		// No clubs have been played, so 13 clubs beat the 9 hearts left.
		assertEquals(CardSuit.CLUBS, memory.getSuitWithMostCardsRemaining(Arrays.asList(CardSuit.HEARTS, CardSuit.CLUBS)));
		// Of the 9 hearts left, seat 1 holds 3, so up to 6 may still lie with seat 2.
		assertFalse(memory.isPlayerShort(seat[1], seat[2], CardSuit.HEARTS, CardSuit.SPADES, false));

		// Seat 1 takes all 13 diamonds, so no other player can hold one.
		for (int value = 2; value <= 14; value++) {
			seat[1].getHand().addCard(new Card(CardSuit.DIAMONDS, new CardValue(value)));
		}
		// Seat 2 is short in diamonds through the cards left alone, without having failed to
		// follow.
		assertTrue(memory.isPlayerShort(seat[1], seat[2], CardSuit.DIAMONDS, CardSuit.SPADES, false));
	}

	@Test
	public void thePartnersLastLeadIsRememberedUnlessItWasTrump() {
		// Nothing has been led yet, so there is no lead to recall.
		assertNull(memory.getPartnerLastLead(seat[1], CardSuit.SPADES));
		trick(3, "2 D", "3 D", "4 D", "5 D");
		// A lead by the opponent in seat 2 does not replace the partner's diamond lead.
		trick(2, "2 C", "3 C", "4 C", "5 C");
		assertEquals(CardSuit.DIAMONDS, memory.getPartnerLastLead(seat[1], CardSuit.SPADES));
		trick(3, "2 S", "3 S", "4 S", "5 S");
		// The partner's newest lead is the trump suit, so null is returned and the earlier diamond
		// lead is not used instead.
		assertNull(memory.getPartnerLastLead(seat[1], CardSuit.SPADES));
	}
}
