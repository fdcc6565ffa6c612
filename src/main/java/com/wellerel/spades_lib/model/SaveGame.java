/*
 * Holds one saved game's state: the four hands, dealer, trick leader, both team scores, round
 * count, per-player tricks and bids, and a few counters. Each hand can be set as a Hand or as text
 * parsed by Hand.createHandFromString, and read back as text, so the record can be stored and
 * restored as plain values. isSavedDataValid checks that a restored record forms a consistent
 * position before it is used.
 */
package com.wellerel.spades_lib.model;

public class SaveGame {

	private Hand hCards;
	private Hand ai1Cards;
	private Hand ai2Cards;
	private Hand ai3Cards;

	/**
	 * -1 marks that no dealer was saved; isSavedDataValid rejects the record while it stays -1.
	 */
	private int dealer = -1;
	/**
	 * Only the value 1 is treated specially: isSavedDataValid then allows empty hands.
	 */
	private int roundEnding = 0;
	private int trickLeader = 0;
	private int blueScore = 0;
	private int redScore = 0;
	private int roundsPlayed = 0;
	private int overtime = 0;
	private int comeback = 0;
	private int hPlayerTricks = 0;
	private int aiPlayer1Tricks = 0;
	private int aiPlayer2Tricks = 0;
	private int aiPlayer3Tricks = 0;
	private int hPlayerBid = 0;
	private int aiPlayer1Bid = 0;
	private int aiPlayer2Bid = 0;
	private int aiPlayer3Bid = 0;

	public int getRoundEnding() {
		return roundEnding;
	}

	public void setRoundEnding(int roundEnding) {
		this.roundEnding = roundEnding;
	}


	public int getDealer() {
		return dealer;
	}

	public void setDealer(int dealer) {
		this.dealer = dealer;
	}

	public int getTrickLeader() {
		return trickLeader;
	}

	public void setTrickLeader(int trickLeader) {
		this.trickLeader = trickLeader;
	}

	public int getBlueScore() {
		return blueScore;
	}

	public void setBlueScore(int blueScore) {
		this.blueScore = blueScore;
	}

	public int getRedScore() {
		return redScore;
	}

	public void setRedScore(int redScore) {
		this.redScore = redScore;
	}

	public int getRoundsPlayed() {
		return roundsPlayed;
	}

	public void setRoundsPlayed(int roundsPlayed) {
		this.roundsPlayed = roundsPlayed;
	}

	public int getOvertime() {
		return overtime;
	}

	public void setOvertime(int overtime) {
		this.overtime = overtime;
	}

	public int getComeback() {
		return comeback;
	}

	public void setComeback(int comeback) {
		this.comeback = comeback;
	}

	public int getHPlayerTricks() {
		return hPlayerTricks;
	}

	public void setHPlayerTricks(int hPlayerTricks) {
		this.hPlayerTricks = hPlayerTricks;
	}

	public int getAiPlayer1Tricks() {
		return aiPlayer1Tricks;
	}

	public void setAiPlayer1Tricks(int aiPlayer1Tricks) {
		this.aiPlayer1Tricks = aiPlayer1Tricks;
	}

	public int getAiPlayer2Tricks() {
		return aiPlayer2Tricks;
	}

	public void setAiPlayer2Tricks(int aiPlayer2Tricks) {
		this.aiPlayer2Tricks = aiPlayer2Tricks;
	}

	public int getAiPlayer3Tricks() {
		return aiPlayer3Tricks;
	}

	public void setAiPlayer3Tricks(int aiPlayer3Tricks) {
		this.aiPlayer3Tricks = aiPlayer3Tricks;
	}

	public int gethPlayerBid() {
		return hPlayerBid;
	}

	public void sethPlayerBid(int hPlayerBid) {
		this.hPlayerBid = hPlayerBid;
	}

	public int getAiPlayer1Bid() {
		return aiPlayer1Bid;
	}

	public void setAiPlayer1Bid(int aiPlayer1Bid) {
		this.aiPlayer1Bid = aiPlayer1Bid;
	}

	public int getAiPlayer2Bid() {
		return aiPlayer2Bid;
	}

	public void setAiPlayer2Bid(int aiPlayer2Bid) {
		this.aiPlayer2Bid = aiPlayer2Bid;
	}

	public int getAiPlayer3Bid() {
		return aiPlayer3Bid;
	}

	public void setAiPlayer3Bid(int aiPlayer3Bid) {
		this.aiPlayer3Bid = aiPlayer3Bid;
	}

	public Hand getHHand() {
		return this.hCards;
	}

	/**
	 * An unset hand is stored as an empty string, not null; the AI getters below do the same.
	 */
	public String getHCards() {

		return (this.hCards != null) ? this.hCards.toString() : "";
	}

	public void setHHand(Hand hCards) {
		this.hCards = hCards;
	}

	/**
	 * Parses stored text back into a Hand; the AI text setters below work the same way.
	 */
	public void setHCards(String hCards) {
		this.hCards = Hand.createHandFromString(hCards);
	}

	public Hand getAi1Hand() {
		return this.ai1Cards;
	}

	public String getAi1Cards() {
		return (this.ai1Cards != null) ? this.ai1Cards.toString() : "";
	}

	public void setAi1Hand(Hand ai1Cards) {
		this.ai1Cards = ai1Cards;
	}

	public void setAi1Cards(String ai1Cards) {
		this.ai1Cards = Hand.createHandFromString(ai1Cards);
	}

	public Hand getAi2Hand() {
		return this.ai2Cards;
	}

	public String getAi2Cards() {
		return (this.ai2Cards != null) ? this.ai2Cards.toString() : "";
	}

	public void setAi2Hand(Hand ai2Cards) {
		this.ai2Cards = ai2Cards;
	}

	public void setAi2Cards(String ai2Cards) {
		this.ai2Cards = Hand.createHandFromString(ai2Cards);
	}

	public Hand getAi3Hand() {
		return this.ai3Cards;
	}

	public String getAi3Cards() {
		return (this.ai3Cards != null) ? this.ai3Cards.toString() : "";
	}

	public void setAi3Hand(Hand ai3Cards) {
		this.ai3Cards = ai3Cards;
	}

	public void setAi3Cards(String ai3Cards) {
		this.ai3Cards = Hand.createHandFromString(ai3Cards);
	}

	/**
	 * Expects all four hands to be set, since their sizes are read without a null check. Returns
	 * false at the first check that fails.
	 */
	public boolean isSavedDataValid() {

		if (getDealer() == -1) {
			return false;

		}

		// Outside a round ending, every hand must still hold at least one card.
		if (getRoundEnding() != 1) {
			if (getHHand().getNumCards() == 0
					|| getAi1Hand().getNumCards() == 0
					|| getAi2Hand().getNumCards() == 0
					|| getAi3Hand().getNumCards() == 0) {
				return false;

			}

		}

		// Each player plays one card per trick, so all four hands must be the same size.
		if (getHHand().getNumCards() != getAi1Hand().getNumCards()
				|| getHHand().getNumCards() != getAi2Hand().getNumCards()
				|| getHHand().getNumCards() != getAi3Hand().getNumCards()) {

			return false;
		}
		// Each trick removes one card from every hand, so the four trick counts plus one hand's
		// size must equal Hand.MAX_CARDS; with 5 tricks taken in all, each hand must hold
		// MAX_CARDS - 5 cards.
		if ((getAiPlayer1Tricks() + getAiPlayer2Tricks()
				+ getAiPlayer3Tricks() + getHPlayerTricks() + getHHand()
					.getNumCards()) != Hand.MAX_CARDS) {
			return false;
		}

		return true;
	}

}
