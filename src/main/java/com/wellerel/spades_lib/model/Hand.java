/*
 * Holds a player's cards in a map keyed by card id, so iteration runs in id order: spades, hearts,
 * clubs, then diamonds, each from two up to ace. Index lookups, suit filters and the text form all
 * walk that same order. toString writes the comma-terminated text that createHandFromString parses
 * back.
 */
package com.wellerel.spades_lib.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class Hand {
	/**
	 * Adding a card whose id is already present replaces the earlier card instead of holding both.
	 */
	private SortedMap<Integer,Card> cards;
	public static final int MAX_CARDS = 13;
	
	public Hand(){
		cards = new TreeMap<Integer,Card>();
	}
	
	public void addCard(Card newCard){
		cards.put(newCard.getCardId(), newCard);
	}
	
	public void addCards(List<Card> newCards){
	    for (Card nextCard : newCards){
	    	cards.put(nextCard.getCardId(), nextCard);
	    }
	}
	
	public Card removeCard(Card oldCard){
		return cards.remove(oldCard.getCardId());
	}
	
	public void removeAllCards(){
		cards.clear();
	}
	
	/**
	 * Counts the cards before the first equal one; a card that is absent yields the hand size, and
	 * null yields 0.
	 */
	public int getCardIndex(Card nextCard){
		int idx = 0;
		
		if (nextCard != null){
			Iterator<Card> cardIter = cards.values().iterator();
			
			while (cardIter.hasNext() && !cardIter.next().equals(nextCard)){
				idx++;
			}
		}
		
		return idx;
	}
	
	/**
	 * Matches by cardId. An id not in the hand gives the hand size.
	 */
	public int getCardIndex(int cardId){
		int idx = 0;
		Iterator<Card> cardIter = cards.values().iterator();
		
		while (cardIter.hasNext() && cardIter.next().getCardId() != cardId){
			idx++;
		}
		
		return idx;
	}
	
	/**
	 * The returned collection is a view of the map, so it reflects later adds and removes.
	 */
	public Collection<Card> getCards(){
		return cards.values();
	}
	
	/**
	 * Copies the values to an array on each call; an index outside 0 to size-1 throws.
	 */
	public Card getCardByIndex(int cardIdx){
		return (Card)cards.values().toArray()[cardIdx];
	}
	
	public Card getCardById(int cardId){
		return cards.get(cardId);
	}
	
	public int getNumCards(){
		return cards.size();
	}
	
	public List<Card> getCardsInSuit(CardSuit cardSuit){
		List<Card> returnCards = new ArrayList<Card>();
		
		if (cardSuit != null){
			List<Card> allCards = new ArrayList<Card>(cards.values());
						
			for (int i=0; i<allCards.size(); i++){
				Card c = allCards.get(i);
				
				if (c.getSuit().equals(cardSuit)){
					returnCards.add(c);
				}
			}
		}
		
		return returnCards;
	}
	
	public boolean haveTopTrumpCard(){
		boolean result = false;
		Iterator<Card> cardIter = cards.values().iterator();
		
		while (cardIter.hasNext()){
			Card nextCard = cardIter.next();
						
			// The suit is compared by reference to the SPADES constant, not with equals. The ten
			// counts only when fewer than three spades are held.
			if (nextCard.getSuit() == CardSuit.SPADES && 
				(
				 (nextCard.getIntValue() == CardValue.TEN && getNumCardsInSuit(CardSuit.SPADES) < 3) ||
				 nextCard.getIntValue() == CardValue.JACK || 
				 nextCard.getIntValue() == CardValue.QUEEN ||
				 nextCard.getIntValue() == CardValue.KING || 
				 nextCard.getIntValue() == CardValue.ACE)
			   ){
				result = true;
			}
			
			if (result){
				break;
			}
		}
		
		return result;
	}
	
	public int getNumCardsInSuit(CardSuit cardSuit){
		return getCardsInSuit(cardSuit).size();
	}
	
	/**
	 * Text after the last comma is ignored; for example, "10 H,A S" yields only the ten of hearts.
	 */
	public static Hand createHandFromString(String handStr){
		Hand newHand = new Hand();
		int currPos = -1;
		
		// Each card is terminated by a comma; currPos tracks the previous comma
		while (handStr.indexOf(',', currPos + 1) != -1){
		   int endPos = handStr.indexOf(',', currPos + 1);
		   String cardStr = handStr.substring(currPos + 1, endPos);
		   int spaceIdx = cardStr.indexOf(' ');
		   String valStr = cardStr.substring(0, spaceIdx);
		   // Only the one character after the space is taken as the suit letter, so "10 Hearts"
		   // still reads as hearts.
		   String suitStr = cardStr.substring(spaceIdx + 1, spaceIdx + 2);
		   CardSuit cardSuit = CardSuit.getCardSuit(suitStr);
		   CardValue cardVal = new CardValue(getCardVal(cardSuit,valStr));
		   Card nextCard = new Card(cardSuit, cardVal);
			   
		   newHand.addCard(nextCard);
		   currPos = endPos;
		}
		
		return newHand;
	}
	
	/**
	 * Digits parse as the number; J, Q, K and A map to 11 to 14, and any other text gives 0.
	 */
	private static int getCardVal(CardSuit cardSuit, String valStr){
		int cardVal = 0;
		boolean isNumber = false;
		
		try {
			cardVal = Integer.parseInt(valStr);
			isNumber = true;
		} catch (NumberFormatException e){}
				
		if (!isNumber){
		   if (valStr.equals("J")){
			   cardVal = CardValue.JACK;
		   } else if (valStr.equals("Q")){
			   cardVal = CardValue.QUEEN;
		   } else if (valStr.equals("K")){
			   cardVal = CardValue.KING;
		   } else if (valStr.equals("A")){
			   cardVal = CardValue.ACE;
		   } 
		}
				
		return cardVal;
	}
	
	public String toString(){
		StringBuffer returnStr = new StringBuffer();
		List<Card> allCards = new ArrayList<Card>(cards.values());
		
		for (int i=0; i < allCards.size(); i++){
			Card nextCard = allCards.get(i);
			
			returnStr.append(nextCard.getStringVal());
			returnStr.append(",");
		}
		
		return returnStr.toString();
	}
}
