/*
 * Carries one player's record for a single difficulty label: games won and lost, bids won and
 * lost, how bids ended (exact, made or set), and how many nil and blind nil bids were tried, made
 * and set. It is a plain value holder: values come in through the constructor and change only
 * through the setters, with no check that the parts add up to their totals.
 */
package com.wellerel.spades_lib.model;

public class Stats {
	private String difficulity;
	private int myWins;
	private int myLosses;
	private int bidsWon;
	private int bidsLost;
	private int exactBidCount;
	private int madeBidCount;
	private int setBidCount;
	private int nilBidCount;
	private int nilMadeCount;
	private int nilSetCount;
	private int blindNilCount;
	private int blindNilMadeCount;
	private int blindNilSetCount;

	/**
	 * Takes fourteen values by position, in the same order as the fields above; swapping two int
	 * arguments compiles and silently mixes up counts.
	 */
	public Stats(String diff, int wins, int losses, int bidsWon,
			int bidsLost, int exactBidCount, int madeBidCount, int setBidCount,
			int nilBidCount, int nilMadeCount, int nilSetCount,
			int blindNilCount, int blindNilMadeCount, int blindNilSetCount) {

		this.difficulity = diff;
		this.myWins = wins;
		this.myLosses = losses;
		this.bidsWon = bidsWon;
		this.bidsLost = bidsLost;
		this.exactBidCount = exactBidCount;
		this.madeBidCount = madeBidCount;
		this.setBidCount = setBidCount;
		this.nilBidCount = nilBidCount;
		this.nilMadeCount = nilMadeCount;
		this.nilSetCount = nilSetCount;
		this.blindNilCount = blindNilCount;
		this.blindNilMadeCount = blindNilMadeCount;
		this.blindNilSetCount = blindNilSetCount;
	}

	public String getDifficulity() {
		return difficulity;
	}

	public void setDifficulity(String difficulity) {
		this.difficulity = difficulity;
	}

	public int getWins() {
		return myWins;
	}

	public void setWins(int wins) {
		this.myWins = wins;
	}

	public int getLosses() {
		return myLosses;
	}

	public void setLosses(int losses) {
		this.myLosses = losses;
	}

	public int getBidsWon() {
		return bidsWon;
	}

	public void setBidsWon(int bidsWon) {
		this.bidsWon = bidsWon;
	}

	public int getBidsLost() {
		return bidsLost;
	}

	public void setBidsLost(int bidsLost) {
		this.bidsLost = bidsLost;
	}

	public int getExactBidCount() {
		return exactBidCount;
	}

	public void setExactBidCount(int exactBidCount) {
		this.exactBidCount = exactBidCount;
	}

	/**
	 * These accessors drop the Count suffix of their fields but read and write madeBidCount and
	 * setBidCount.
	 */
	public int getMadeBid() {
		return madeBidCount;
	}

	public void setMadeBid(int madeBid) {
		this.madeBidCount = madeBid;
	}

	public int getSetBid() {
		return setBidCount;
	}

	public void setSetBid(int setBid) {
		this.setBidCount = setBid;
	}

	public int getNilBidCount() {
		return nilBidCount;
	}

	public void setNilBidCount(int nilBidCount) {
		this.nilBidCount = nilBidCount;
	}

	public int getNilMadeCount() {
		return nilMadeCount;
	}

	public void setNilMadeCount(int nilMade) {
		this.nilMadeCount = nilMade;
	}

	public int getNilSetCount() {
		return nilSetCount;
	}

	public void setNilSetCount(int nilSet) {
		this.nilSetCount = nilSet;
	}

	public int getBlindNilCount() {
		return blindNilCount;
	}

	public void setBlindNilCount(int blindNilCount) {
		this.blindNilCount = blindNilCount;
	}

	public int getBlindNilMadeCount() {
		return blindNilMadeCount;
	}

	public void setBlindNilMadeCount(int blindNilMade) {
		this.blindNilMadeCount = blindNilMade;
	}

	public int getBlindNilSetCount() {
		return blindNilSetCount;
	}

	public void setBlindNilSetCount(int blindNilSet) {
		this.blindNilSetCount = blindNilSet;
	}
}
