/*
 * Holds one player's bid for a hand, its value and blind flag, and converts it to and from a
 * compact text form. toDbString writes the text that getBidFromDbString reads back, using the four
 * given players to resolve the stored player number.
 */
package com.wellerel.spades_lib.model;

import android.content.Context;

import com.wellerel.spades_lib.controller.Player;

public class Bid {
	private boolean blind = false;  
	private Player player;
	private int bidValue;
	private static final String DB_BID_SEPERATOR = "-";
	private static final String DB_BLIND_SEPERATOR = "_";
	
	public Bid(Player player, int bidValue, boolean blind){
		this.player = player;
		this.bidValue = bidValue;
		this.blind = blind;
	}
	
	public Player getPlayer(){
		return this.player;
	}
	
	public int getBidValue(){
		return this.bidValue;
	}
	
	public boolean isNil(){
		return this.bidValue == 0;
	}
	
	public boolean isBlindNil(){
		return (this.bidValue == 0 && this.blind);
	}
	
	/**
	 * Writes "<playerId>-<bidValue>_<1 or 0>"; for example, player 2 bidding blind nil gives
	 * "2-0_1".
	 */
	public String toDbString(){
		StringBuffer returnBuf = new StringBuffer();
		
		returnBuf.append(player.getId()).append(DB_BID_SEPERATOR).append(bidValue)
		         .append(DB_BLIND_SEPERATOR).append(blind ? 1:0);
		
		return returnBuf.toString();
	}
	
	public static Bid getBidFromDbString(Context context, String str, 
			                             Player p1, Player p2, Player p3, 
			                             Player p4){
		Bid myBid = null;
				
		// Null or empty input yields null instead of a bid.
		if (str != null && !str.equals("")){
			// Only the first character is read as the player number, so ids must be one digit; 1
			// to 3 pick p1 to p3, and any other digit falls through to p4.
			int playerNum = Integer.parseInt(str.substring(0, 1));
			Player player = p4;
			
			if (playerNum == 1){
				player = p1;
			} else if (playerNum == 2){
				player = p2;
			} else if (playerNum == 3){
				player = p3;
			} 
		
			String bidStr    = str.substring(str.indexOf(DB_BID_SEPERATOR) + 1, str.indexOf(DB_BLIND_SEPERATOR));
			String blindStr  = str.substring(str.indexOf(DB_BLIND_SEPERATOR) + 1, str.length());
			
			int bidValue = Integer.parseInt(bidStr);
			boolean isBlind = blindStr.equals("1");
			
			myBid = new Bid(player, bidValue, isBlind);
		} 
		
		return myBid;
	}
	
	 public String toString(){
	    StringBuffer returnBuffer = new StringBuffer();
	    
	    returnBuffer.append(bidValue);
	      
	    return returnBuffer.toString();
	 }
	 
	 /**
	  * Two bids are equal when their values match; player and blind flag are ignored.
	  */
	 public boolean equals(Object obj){
		 return ((Bid)obj).getBidValue() == this.getBidValue();
	 }
}
