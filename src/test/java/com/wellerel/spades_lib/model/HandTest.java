/*
 * Tests that a hand survives being turned into its string form and parsed back.
 */
package com.wellerel.spades_lib.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HandTest {

	@Test
	public void handSurvivesItsStringForm() {
		Hand hand = new Hand();
		hand.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.ACE)));
		hand.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.TEN)));
		hand.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.JACK)));
		hand.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.TWO)));

		Hand copy = Hand.createHandFromString(hand.toString());

		// Each card is written as its value, a space, its suit letter and a comma, in the order
		// the cards were added.
		assertEquals("A S,10 H,J C,2 D,", hand.toString());
		assertEquals(hand.toString(), copy.toString());
		assertEquals(4, copy.getNumCards());
		// The club held by the parsed copy keeps the jack's value.
		assertEquals(CardValue.JACK, copy.getCardsInSuit(CardSuit.CLUBS).get(0).getIntValue());
	}
}
