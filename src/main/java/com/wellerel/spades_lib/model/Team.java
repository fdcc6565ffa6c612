/*
 * Pairs two Player objects under a name with a running score that each round adds to. Teams are
 * equal when their names match, and they sort by score with the highest first.
 */
package com.wellerel.spades_lib.model;

import com.wellerel.spades_lib.controller.Player;

public class Team implements Comparable<Team> {
	
	public static final String BLUE_TEAM = "Blue";
	public static final String RED_TEAM = "Red";

	private String teamName = "";
	private Player player1;
	private Player player2;
	private int score;

	public Team(String name) {
		this.teamName = name;
	}

	public void setPlayers(Player player1, Player player2) {
		this.player1 = player1;
		this.player2 = player2;
	}

	public int getScore() {
		return this.score;
	}

	/**
	 * delta may be negative, as round scores from getScoreForBid can be.
	 */
	public void addToScore(int delta) {
		this.score += delta;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void resetScore() {
		this.score = 0;
	}

	public Player getPlayer1() {
		return this.player1;
	}

	public Player getPlayer2() {
		return this.player2;
	}

	/**
	 * Needs both players set through setPlayers first.
	 */
	public int getTricksInRound() {
		return (this.player1.getTricksInRound() + this.player2
				.getTricksInRound());
	}

	public boolean equals(Object another) {
		Team otherTeam = (Team) another;
		return otherTeam.teamName.equals(this.teamName);
	}
	
	/**
	 * Reverses the natural order so sorting puts the higher score first; equal scores give 0 even
	 * for teams with different names.
	 */
	@Override
	public int compareTo(Team another) {
		if (another.getScore() > this.getScore()) {
			// the other has a greater score
			return 1;
		} else if (another.getScore() < this.getScore()) {
			// this has a greater score
			return -1;
		} else {
			// scores are equal
			return 0;
		}
	}

	/**
	 * Agrees with equals: equal names give equal codes, with Blue mapping to 1 and every other
	 * name to 0.
	 */
	public int hashCode() {
		return this.teamName.equals(Team.BLUE_TEAM) ? 1 : 0;
	}

	public String toString() {
		return this.teamName;
	}
}
