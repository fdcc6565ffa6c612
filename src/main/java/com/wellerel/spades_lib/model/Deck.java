package com.wellerel.spades_lib.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cards added, in order, dealt from the top one at a time.
 */
public class Deck {
	private List<Card> cards = new ArrayList<Card>();
	private int nextCard = 0;
	
	public void addCard(Card card){
		cards.add(card);
	}
	
	/**
	 * Shuffles the first numCards cards into a random order and deals from the top again.
	 */
	public void shuffle(int numCards){
		Collections.shuffle(cards.subList(0, numCards));
		nextCard = 0;
	}
	
	/**
	 * Returns null once every card has been dealt.
	 */
	public Card getNextCard(){
		return (nextCard < cards.size()) ? cards.get(nextCard++) : null;
	}
}
