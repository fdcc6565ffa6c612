/*
 * Represents one playing card whose suit and value combine into a numeric id, used for equality
 * and as the key in Hand's map. The constructor's suit and value are also kept apart as resSuit
 * and resValue, and these drive the image resource and the text label. So setSuit and setValue
 * change comparisons but not the id, image or label. Ordering and value comparison delegate to
 * CardValue.compareTo.
 */
package com.wellerel.spades_lib.model;

import com.wellerel.spades_lib.R;

public class Card implements Comparable<Card>{
	/**
	 * Suit offsets are added to the value to form cardId; with values 2 to 14, each suit stays in
	 * its own hundred range.
	 */
	public static final int SPADES_ID = 100;
	public static final int HEARTS_ID = 200;
	public static final int CLUBS_ID = 300;
	public static final int DIAMONDS_ID = 400;
	
	private CardValue value = null;
	private CardSuit suit = null;
	private int cardId;
	/**
	 * Copies of the constructor's suit and value, which the setters never change.
	 */
	private CardValue resValue = null;
	private CardSuit resSuit = null;
	/**
	 * Free text set by other code, returned with a leading space.
	 */
	private String aiNote = "";
	
	public Card(CardSuit suit, CardValue value){
		this.value = value;
		this.suit = suit;
		this.resValue = value;
		this.resSuit = suit;
		
		// Any suit not equal to spades, clubs or diamonds takes the hearts offset. For example,
		// the queen of clubs gives 12 + 300 = 312.
		if (suit.equals(CardSuit.SPADES)){
			cardId = value.getValue() + SPADES_ID;
		} else if (suit.equals(CardSuit.CLUBS)){
			cardId = value.getValue() + CLUBS_ID;
		} else if (suit.equals(CardSuit.DIAMONDS)) {
			cardId = value.getValue() + DIAMONDS_ID;
		} else {
			cardId = value.getValue() + HEARTS_ID;
		}
	}
	
	public CardValue getValue(){
		return this.value;
	}
	
	public CardSuit getSuit(){
		return this.suit;
	}
	
   public void setValue(CardValue newValue){
	  this.value = newValue;
   }
   
   public void setSuit(CardSuit newSuit){
	  this.suit = newSuit;
   }
   
   public int getIntValue(){
	   return value.getValue();
   }
   
   /**
    * The trump argument is not consulted; the result is CardValue.compareTo, which returns -1 when
    * this card is higher, 1 when it is lower and 0 on a tie.
    */
   public int compareValue(Card card, CardSuit trump){
       return value.compareTo(card.getValue());
   }
   
   /**
    * True only when both suits are equal; trump is not consulted.
    */
   public boolean compareSuit(Card card, CardSuit trump){
   	   boolean returnVal = false;
   	   
       if (this.suit.equals(card.getSuit())){
       	   returnVal = true;
       }
       
       return returnVal; 
   }
   
   public int getCardId(){
	   return this.cardId;
   }
   
   /**
    * Cards are equal when their ids match, and the id is fixed at construction, so the setters do
    * not affect equality.
    */
   public boolean equals(Object obj){
	   return ((Card)obj).getCardId() == this.getCardId();
   }
   
   /**
    * Picks the drawable for the constructor's suit and value; a value outside 2 to 14 or a suit
    * outside the four constants falls through to return 0.
    */
   public int getResourceId(){
	   if (resSuit.equals(CardSuit.SPADES)){
		   if (resValue.getValue() == CardValue.ACE){
			   return R.drawable.cardas;
		   } else if (resValue.getValue() == CardValue.TWO){
			   return R.drawable.card2s;
		   } else if (resValue.getValue() == CardValue.THREE){
			   return R.drawable.card3s;
		   } else if (resValue.getValue() == CardValue.FOUR){
			   return R.drawable.card4s;
		   } else if (resValue.getValue() == CardValue.FIVE){
			   return R.drawable.card5s;
		   } else if (resValue.getValue() == CardValue.SIX){
			   return R.drawable.card6s;
		   } else if (resValue.getValue() == CardValue.SEVEN){
			   return R.drawable.card7s;
		   } else if (resValue.getValue() == CardValue.EIGHT){
			   return R.drawable.card8s;
		   } else if (resValue.getValue() == CardValue.NINE){
			   return R.drawable.card9s;
		   } else if (resValue.getValue() == CardValue.TEN){
			   return R.drawable.card10s;
		   } else if (resValue.getValue() == CardValue.JACK){
			   return R.drawable.cardjs;
		   } else if (resValue.getValue() == CardValue.QUEEN){
			   return R.drawable.cardqs;
		   } else if (resValue.getValue() == CardValue.KING){
			   return R.drawable.cardks;
		   } 
	   } else if (resSuit.equals(CardSuit.CLUBS)){
		   if (resValue.getValue() == CardValue.ACE){
			   return R.drawable.cardac;
		   } else if (resValue.getValue() == CardValue.TWO){
			   return R.drawable.card2c;
		   } else if (resValue.getValue() == CardValue.THREE){
			   return R.drawable.card3c;
		   } else if (resValue.getValue() == CardValue.FOUR){
			   return R.drawable.card4c;
		   } else if (resValue.getValue() == CardValue.FIVE){
			   return R.drawable.card5c;
		   } else if (resValue.getValue() == CardValue.SIX){
			   return R.drawable.card6c;
		   } else if (resValue.getValue() == CardValue.SEVEN){
			   return R.drawable.card7c;
		   } else if (resValue.getValue() == CardValue.EIGHT){
			   return R.drawable.card8c;
		   } else if (resValue.getValue() == CardValue.NINE){
			   return R.drawable.card9c;
		   } else if (resValue.getValue() == CardValue.TEN){
			   return R.drawable.card10c;
		   } else if (resValue.getValue() == CardValue.JACK){
			   return R.drawable.cardjc;
		   } else if (resValue.getValue() == CardValue.QUEEN){
			   return R.drawable.cardqc;
		   } else if (resValue.getValue() == CardValue.KING){
			   return R.drawable.cardkc;
		   } 
	   } else if (resSuit.equals(CardSuit.DIAMONDS)){
		   if (resValue.getValue() == CardValue.ACE){
			   return R.drawable.cardad;
		   } else if (resValue.getValue() == CardValue.TWO){
			   return R.drawable.card2d;
		   } else if (resValue.getValue() == CardValue.THREE){
			   return R.drawable.card3d;
		   } else if (resValue.getValue() == CardValue.FOUR){
			   return R.drawable.card4d;
		   } else if (resValue.getValue() == CardValue.FIVE){
			   return R.drawable.card5d;
		   } else if (resValue.getValue() == CardValue.SIX){
			   return R.drawable.card6d;
		   } else if (resValue.getValue() == CardValue.SEVEN){
			   return R.drawable.card7d;
		   } else if (resValue.getValue() == CardValue.EIGHT){
			   return R.drawable.card8d;
		   } else if (resValue.getValue() == CardValue.NINE){
			   return R.drawable.card9d;
		   } else if (resValue.getValue() == CardValue.TEN){
			   return R.drawable.card10d;
		   } else if (resValue.getValue() == CardValue.JACK){
			   return R.drawable.cardjd;
		   } else if (resValue.getValue() == CardValue.QUEEN){
			   return R.drawable.cardqd;
		   } else if (resValue.getValue() == CardValue.KING){
			   return R.drawable.cardkd;
		   } 
	   } else if (resSuit.equals(CardSuit.HEARTS)){
		   if (resValue.getValue() == CardValue.ACE){
			   return R.drawable.cardah;
		   } else if (resValue.getValue() == CardValue.TWO){
			   return R.drawable.card2h;
		   } else if (resValue.getValue() == CardValue.THREE){
			   return R.drawable.card3h;
		   } else if (resValue.getValue() == CardValue.FOUR){
			   return R.drawable.card4h;
		   } else if (resValue.getValue() == CardValue.FIVE){
			   return R.drawable.card5h;
		   } else if (resValue.getValue() == CardValue.SIX){
			   return R.drawable.card6h;
		   } else if (resValue.getValue() == CardValue.SEVEN){
			   return R.drawable.card7h;
		   } else if (resValue.getValue() == CardValue.EIGHT){
			   return R.drawable.card8h;
		   } else if (resValue.getValue() == CardValue.NINE){
			   return R.drawable.card9h;
		   } else if (resValue.getValue() == CardValue.TEN){
			   return R.drawable.card10h;
		   } else if (resValue.getValue() == CardValue.JACK){
			   return R.drawable.cardjh;
		   } else if (resValue.getValue() == CardValue.QUEEN){
			   return R.drawable.cardqh;
		   } else if (resValue.getValue() == CardValue.KING){
			   return R.drawable.cardkh;
		   } 
	   } 
	   
	   return 0;
   }
   
   /**
    * Builds the label that Hand.createHandFromString reads back: values up to ten as digits, face
    * cards and ace as one letter, any higher value as "Jo", then a space and the suit letter, e.g.
    * "10 H" or "Q S".
    */
   public String getStringVal(){
	   int cardValue = resValue.getValue();
	   
	   if (cardValue <= CardValue.TEN){
		   return Integer.toString(cardValue) + " " + resSuit.getStringVal();
	   } else if (cardValue == CardValue.JACK){
		   return "J " + resSuit.getStringVal();
	   } else if (cardValue == CardValue.QUEEN){
		   return "Q " + resSuit.getStringVal();
	   } else if (cardValue == CardValue.KING){
		   return "K " + resSuit.getStringVal();
	   } else if (cardValue == CardValue.ACE){
		   return "A " + resSuit.getStringVal();
	   } else {
		   return "Jo " + resSuit.getStringVal();
	   }
   }

   /**
    * Because CardValue.compareTo returns -1 when this value is higher, an ascending sort using
    * this ordering puts the highest cards first.
    */
   public int compareTo(Card card){
	   return this.getValue().compareTo(card.getValue());
   }
   
   public void setAINote(String aiNote){
	   this.aiNote = aiNote;
   }
   
   public String getAINote(){
	   return " " + aiNote;
   }
}
