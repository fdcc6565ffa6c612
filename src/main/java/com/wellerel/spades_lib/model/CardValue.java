/*
 * Wraps a card rank as an int, with constants from 2 up to ace at 14, so ace ranks highest.
 */
package com.wellerel.spades_lib.model;

public class CardValue {	
	public static final int TWO = 2;
	public static final int THREE = 3;
	public static final int FOUR = 4;
	public static final int FIVE = 5;
	public static final int SIX = 6; 
	public static final int SEVEN = 7;
	public static final int EIGHT = 8;
	public static final int NINE = 9;
	public static final int TEN = 10;
	public static final int JACK = 11;
	public static final int QUEEN = 12;
	public static final int KING = 13;
	public static final int ACE = 14;
	
	private int value = 0;
	
	public CardValue(int value){
	   this.value = value;
	}
	
	public int getValue(){
		return this.value;
	}
	
	/**
	 * Equal ranks compare to 0, which is consistent with hashCode returning the rank itself.
	 */
	public boolean equals(Object obj){
	   return (this.compareTo((CardValue)obj) == 0);
    }
	
	public int hashCode(){
		return value;
	}
	
	/**
	 * Returns -1 when the argument is lower than this value and 1 when it is higher; for example,
	 * a king (13) compared with a ten gives -1.
	 */
	public int compareTo(CardValue newVal){
		int compVal = newVal.getValue();
		
		if (compVal < this.value){
			return -1;
		} else if (compVal > this.value){
			return 1;
		} else {
			return 0;
		}
	}
}
