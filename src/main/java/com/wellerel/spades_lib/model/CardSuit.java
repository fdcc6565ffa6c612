/*
 * Defines the four suits as shared constants identified by a one-letter string, with lookups from
 * a number or from a letter. The numbers 1 to 4 set as hash codes are the same ones
 * getCardSuit(int) maps back: diamonds 1, spades 2, hearts 3, clubs 4.
 */
package com.wellerel.spades_lib.model;

import java.util.ArrayList;
import java.util.List;

public class CardSuit {
	public static final CardSuit SPADES  = new CardSuit("S");
	public static final CardSuit CLUBS   = new CardSuit("C");
	public static final CardSuit DIAMONDS = new CardSuit("D");
	public static final CardSuit HEARTS  = new CardSuit("H");
	
	private static final String SPADES_SHORT = "S";
	private static final String CLUBS_SHORT = "C";
	private static final String DIAMONDS_SHORT = "D";
	private static final String HEARTS_SHORT = "H";
	
	private String suit = null;
	private int hashCode = 1;
	
	public CardSuit(String suit){
	   this.suit = suit;
	   
	   // A letter other than the four keeps the default hash code of 1.
	   if (suit.equals(DIAMONDS_SHORT)){
		   hashCode = 1;
	   } else if (suit.equals(SPADES_SHORT)){
		   hashCode = 2;
	   } else if (suit.equals(HEARTS_SHORT)){
		   hashCode = 3;
	   } else if (suit.equals(CLUBS_SHORT)){
		   hashCode = 4;
	   } 
	}
	
	public static List<CardSuit> getAllSuits(){
		List<CardSuit> allSuits = new ArrayList<CardSuit>();
		
		allSuits.add(SPADES);
		allSuits.add(CLUBS);
		allSuits.add(DIAMONDS);
		allSuits.add(HEARTS);
		
		return allSuits;
	}
	
	public String getStringVal(){
		return this.suit;
	}
	
   /**
    * Equality compares the letter only, so a new CardSuit("S") equals SPADES even though it is a
    * different object.
    */
   public boolean equals(Object obj){
	   return ((CardSuit)obj).getStringVal().equals(this.suit);
   }
	
   public int hashCode(){
	   return hashCode;
   }
   
   /**
    * Any id outside 1 to 3, including 4, 0 or a negative, gives clubs.
    */
   public static CardSuit getCardSuit(int suitId){
	   if (suitId == 1){
		   return DIAMONDS;
	   } else if (suitId == 2){
		   return SPADES;
	   } else if (suitId == 3){
		   return HEARTS;
	   } else {
		   return CLUBS;
	   }
   }
   
   /**
    * Matching ignores case, and any unrecognised text gives hearts.
    */
   public static CardSuit getCardSuit(String suitStr){
	   if (suitStr.equalsIgnoreCase(SPADES.getStringVal())){
		   return SPADES;
	   } else if (suitStr.equalsIgnoreCase(CLUBS.getStringVal())){
		   return CLUBS;
	   } else if (suitStr.equalsIgnoreCase(DIAMONDS.getStringVal())){
		   return DIAMONDS;
	   } else {
		   return HEARTS;
	   } 
   }
}
