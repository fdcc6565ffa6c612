/*
 * Tests that a full deck, once shuffled, deals each of its cards exactly once and in an order
 * different from the order they were added, then returns null when empty.
 */
package com.wellerel.spades_lib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class DeckTest {

	@Test
	public void shuffledDeckDealsEachOfItsCardsOnceInANewOrder() {
		Deck deck = new Deck();
		List<Integer> added = new ArrayList<Integer>();
		for (CardSuit suit : CardSuit.getAllSuits()) {
			for (int value = CardValue.TWO; value <= CardValue.ACE; value++) {
				Card card = new Card(suit, new CardValue(value));
				deck.addCard(card);
				added.add(card.getCardId());
			}
		}

		// The card ids are recorded in the order they were added, so the dealt order can be
		// compared with it.
		deck.shuffle(52);

		List<Integer> dealt = new ArrayList<Integer>();
		for (int i = 0; i < 52; i++) {
			dealt.add(deck.getNextCard().getCardId());
		}
		// After all 52 cards have been dealt, the deck returns null instead of a card.
		assertNull(deck.getNextCard());
		Set<Integer> distinct = new HashSet<Integer>(dealt);
		// Comparing id sets shows that no card went missing. The set size also rules out a
		// repeated card, since 52 dealt ids make the full set.
		assertEquals(new HashSet<Integer>(added), distinct);
		// The chance that a shuffle leaves all 52 cards in their original order is negligible, so
		// a match here means the deck was not reordered.
		assertNotEquals(added, dealt);
	}
}
