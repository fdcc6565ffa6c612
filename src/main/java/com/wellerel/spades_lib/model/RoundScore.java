/*
 * Scores one Spades round for a blue and a red Team from each player's Bid and trick count, and
 * builds the bid, bag-penalty and per-player values a score screen shows. getBlueTeamScore and
 * getRedTeamScore pass each team's two bids and trick counts to the static getScoreForBid. That
 * method adds nil results, the made or set team bid and one point per overtrick, then takes off a
 * bag penalty when carried bags plus this round's reach the limit. Carried bags are read back from
 * the team's running score. Two shared preferences, read at each call, turn on doubled points for
 * bids of ten or more and a bag limit of 5 instead of 10.
 */
package com.wellerel.spades_lib.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.wellerel.spades_lib.R;

import java.util.ArrayList;
import java.util.List;

public class RoundScore {

	private Team blueTeam;
	private Team redTeam;

	private static final int POINTS_FOR_BLIND_NIL = 200;
	private static final int POINTS_FOR_NIL = 100;
	private static final int POINTS_PER_TRICK = 10;

	private static final String BAG_PENALTY_STR = "-100";
	/**
	 * Subtracted as 110 while the screen shows -100, because the ten bag points that reached the
	 * limit come off with it and the ones digit drops back to the leftover bags. For example, a
	 * score of 148 (8 bags) with bid 5 and 8 tricks gains 50 - 110 + 3, giving 91 with 1 bag.
	 */
	private static final int BAG_PENALTY = 110;

	private static final int BAG_LIMIT = 10;

	private static final String HALF_BAG_PENALTY_STR = "-50";
	/**
	 * Same scheme at a limit of 5: from 43 (3 bags), bid 3 with 7 tricks gives 30 - 55 + 4, a
	 * total of 22, and 22 % 5 leaves the 2 extra bags.
	 */
	private static final int HALF_BAG_PENALTY = 55;

	private static final int HALF_BAG_LIMIT = 5;

	/**
	 * Static so the static scoring helpers can read settings; the constructor sets both, so a
	 * RoundScore must be built before getScoreForBid is called, and each new instance replaces
	 * them for every caller.
	 */
	private static SharedPreferences preferences;
	private static Resources res;

	public RoundScore(Context context, Team blueTeam, Team redTeam) {
		res = context.getResources();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		this.blueTeam = blueTeam;
		this.redTeam = redTeam;
	}

	/**
	 * Treats the first blue player's bid as the sign that bidding is over; that bid is null until
	 * it is set.
	 */
	public boolean isPlayingPortion() {
		return (this.blueTeam.getPlayer1().getBid() != null);

	}

	/**
	 * Always four entries in seat order blue 1, blue 2, red 1, red 2; an entry is null for a
	 * player who has not bid yet.
	 */
	public List<Bid> getBidsPlayed() {
		List<Bid> retList = new ArrayList<>();
		retList.add(blueTeam.getPlayer1().getBid());
		retList.add(blueTeam.getPlayer2().getBid());
		retList.add(redTeam.getPlayer1().getBid());
		retList.add(redTeam.getPlayer2().getBid());
		return retList;

	}

	/**
	 * The human is blue player 1, and AI 1, 2 and 3 are red 1, blue 2 and red 2; the trick getters
	 * below use the same mapping.
	 */
	public int getHPlayerBid() {
		return blueTeam.getPlayer1().getBid().getBidValue();
	}

	public int getAI1Bid() {
		return redTeam.getPlayer1().getBid().getBidValue();
	}

	public int getAI2Bid() {
		return blueTeam.getPlayer2().getBid().getBidValue();
	}

	public int getAI3Bid() {
		return redTeam.getPlayer2().getBid().getBidValue();
	}

	/**
	 * If either partner bid 0, each bid is shown apart, as "Nil / 4" for 0 and 4; otherwise the
	 * sum is shown, as "7" for 3 and 4.
	 */
	public String getBlueBidString() {
		int player1Bid = this.blueTeam.getPlayer1().getBid().getBidValue();
		int player2Bid = this.blueTeam.getPlayer2().getBid().getBidValue();
		if (player1Bid == 0 || player2Bid == 0) {
			StringBuffer buf = new StringBuffer();
			if (player1Bid == 0) {
				buf.append("Nil");

			} else {
				buf.append(player1Bid);
			}
			buf.append(" / ");
			if (player2Bid == 0) {
				buf.append("Nil");

			} else {
				buf.append(player2Bid);
			}
			return buf.toString();
		}
		return Integer.toString(player1Bid + player2Bid);
	}

	/**
	 * Same layout as getBlueBidString, for the red partners.
	 */
	public String getRedBidString() {
		int player1Bid = this.redTeam.getPlayer1().getBid().getBidValue();
		int player2Bid = this.redTeam.getPlayer2().getBid().getBidValue();
		if (player1Bid == 0 || player2Bid == 0) {
			StringBuffer buf = new StringBuffer();
			if (player1Bid == 0) {
				buf.append("Nil");

			} else {
				buf.append(player1Bid);
			}
			buf.append(" / ");
			if (player2Bid == 0) {
				buf.append("Nil");

			} else {
				buf.append(player2Bid);
			}
			return buf.toString();
		}
		return Integer.toString(player1Bid + player2Bid);
	}

	public int getBlueBid() {
		int player1Bid = this.blueTeam.getPlayer1().getBid().getBidValue();
		int player2Bid = this.blueTeam.getPlayer2().getBid().getBidValue();
		return player1Bid + player2Bid;
	}

	public int getRedBid() {
		int player1Bid = this.redTeam.getPlayer1().getBid().getBidValue();
		int player2Bid = this.redTeam.getPlayer2().getBid().getBidValue();

		return player1Bid + player2Bid;
	}

	public int getHPlayerTricks() {
		return this.blueTeam.getPlayer1().getTricksInRound();

	}

	public int getAiPlayer1Tricks() {
		return this.redTeam.getPlayer1().getTricksInRound();

	}

	public int getAiPlayer2Tricks() {
		return this.blueTeam.getPlayer2().getTricksInRound();

	}

	public int getAiPlayer3Tricks() {
		return this.redTeam.getPlayer2().getTricksInRound();

	}

	public int getBlueTeamTricks() {
		return this.blueTeam.getTricksInRound();
	}

	public int getRedTeamTricks() {
		return this.redTeam.getTricksInRound();
	}

	public int getBlueTeamScore() {
		return getTeamScore(this.blueTeam);
	}

	public int getRedTeamScore() {
		return getTeamScore(this.redTeam);
	}

	private int getTeamScore(Team team) {
		Bid bid1 = team.getPlayer1().getBid();
		Bid bid2 = team.getPlayer2().getBid();

		return getScoreForBid(team, bid1,
				team.getPlayer1().getTricksInRound(), bid2,
				team.getPlayer2().getTricksInRound());

	}

	/**
	 * Takes bids and trick counts as arguments rather than reading them from team, which is used
	 * only for its running score when counting carried bags.
	 */
	public static int getScoreForBid(Team team, Bid bid1, int player1tricks,
			Bid bid2, int player2tricks) {
		int score = 0;
		// Read on each call from the stored preferences; the resource default string decides the
		// value when the user has not set one.
		boolean usingTen = preferences
				.getBoolean(res.getString(R.string.ten),
						res.getString(R.string.ten_default).equals("true"));

		// Nil bids still enter these totals, so tricks taken by a nil bidder count toward the
		// partner's bid and toward bags.
		int totalTrickBid = bid1.getBidValue() + bid2.getBidValue();
		int totalPlayerTricks = player1tricks + player2tricks;

		// calculate nil bids
		if (bid1.isNil()) {
			score += getNilScore(bid1, player1tricks);
		}

		if (bid2.isNil()) {

			score += getNilScore(bid2, player2tricks);
		}

		// calculate regular bids

		if (totalPlayerTricks >= totalTrickBid) {
			// Made bid: bid 7 with 9 tricks scores 70; with the ten option on, a bid of 10 or more
			// scores 20 a trick, so bid 10 made is 200.
			if (totalTrickBid >= 10 && usingTen) {
				score += (totalTrickBid * (POINTS_PER_TRICK * 2));
			} else {
				score += (totalTrickBid * POINTS_PER_TRICK);
			}
		} else {
			// A set bid loses ten a trick bid, so bid 7 with 5 tricks is -70, and no bags are
			// counted.
			score -= (totalTrickBid * POINTS_PER_TRICK);
		}
		// calculate overtricks AKA bags
		if (totalPlayerTricks > totalTrickBid) {
			// Carried bags come from the team score before this round is added, so this must run
			// before the round's result is added to the team.
			int numOfBags = getCurrentBags(team.getScore());
			int bagsFromRound = totalPlayerTricks - totalTrickBid;
			// At limit 10, 8 carried plus 3 new reaches the limit and the penalty is taken once; a
			// single round never takes it twice.
			if (numOfBags + bagsFromRound >= getBagLimit()) {
				score -= getBagPenalty(team.getScore());
			}

			// Each overtrick adds one point, which is how the ones digit of the running score
			// keeps the bag count.
			score += bagsFromRound;

		}

		return score;
	}

	/**
	 * A made nil is +100 and a missed one -100; blind nil doubles both to 200. A single trick
	 * breaks the nil. A bid that is not nil gives 0.
	 */
	private static int getNilScore(Bid bid, int tricks) {
		int nilScore = 0;
		if (bid.isNil()) {

			boolean hasMadeNil = (tricks == 0);
			if (!bid.isBlindNil()) {
				if (hasMadeNil) {
					nilScore += POINTS_FOR_NIL;
				}

				else {
					nilScore -= POINTS_FOR_NIL;
				}
			} else {
				if (hasMadeNil) {
					nilScore += POINTS_FOR_BLIND_NIL;
				} else {
					nilScore -= POINTS_FOR_BLIND_NIL;
				}
			}
		}

		return nilScore;
	}

	/**
	 * Reads carried bags as the score modulo the bag limit. A negative score counts up from the
	 * next lower multiple, so -31 gives 31 % 10 = 1, then 10 - 1 = 9 bags, as -31 is -40 plus 9.
	 * Zero and exact multiples give 0.
	 */
	private static int getCurrentBags(int score) {
		int limit = getBagLimit();
		boolean isNegative = (score < 0);
		if (isNegative) {
			score *= -1;
		}
		int curCount = score % limit;
		if (isNegative && curCount > 0) {
			curCount = limit - curCount;
		}
		return curCount;
	}

	/**
	 * True when at least one team reaches the bag limit this round.
	 */
	public boolean displayBagPenalty() {
		return !(getBlueBagPenalty().equals("-") && getRedBagPenalty().equals(
				"-"));
	}

	public String getBlueBagPenalty() {

		return getBagPenaltyStr(blueTeam);
	}

	public String getRedBagPenalty() {

		return getBagPenaltyStr(redTeam);
	}

	/**
	 * Repeats the bag check of getScoreForBid for display: team tricks less both bids gives this
	 * round's overtricks, negative when set, and a negative count stays under the limit because
	 * carried bags are always below it. Reads the running score, so call it before this round's
	 * score is added.
	 */
	private String getBagPenaltyStr(Team team) {
		int numOfBags = team.getTricksInRound()
				- team.getPlayer1().getBid().getBidValue()
				- team.getPlayer2().getBid().getBidValue();
		int runningBags = numOfBags + getCurrentBags(team.getScore());
		if (runningBags >= getBagLimit()) {

			return getBagPenaltyStr();
		} else {
			return "-";
		}
	}

	/**
	 * Calls resetTrickCount on each of the four players; team scores are not touched.
	 */
	public void resetScores() {
		this.blueTeam.getPlayer1().resetTrickCount();
		this.blueTeam.getPlayer2().resetTrickCount();
		this.redTeam.getPlayer1().resetTrickCount();
		this.redTeam.getPlayer2().resetTrickCount();
	}

	/**
	 * Read at every call, so changing the setting mid-game changes how carried bags are counted
	 * from the existing score.
	 */
	private static int getBagLimit() {

		boolean useAlternateMode = preferences.getBoolean(
				res.getString(R.string.half_in_the_bag),
				res.getString(R.string.half_in_the_bag_default).equals("true"));
		if (useAlternateMode) {

			return HALF_BAG_LIMIT;
		} else {

			return BAG_LIMIT;
		}
	}

	/**
	 * Amount to subtract, chosen by the same setting and by whether the running score before this
	 * round is negative.
	 */
	private static int getBagPenalty(int score) {
		int retVal = 0;
		boolean useAlternateMode = preferences.getBoolean(
				res.getString(R.string.half_in_the_bag),
				res.getString(R.string.half_in_the_bag_default).equals("true"));

		boolean isNegative = score < 0;

		if (useAlternateMode) {
			if (isNegative) {
				// Negative scores take the bag limit less (5 here, 10 below), so the ones digit
				// still counts bags after the penalty. For example, at a limit of 10, -23 with 7
				// bags plus 4 bags gives -19 - 100 = -119, which holds 1 bag.
				retVal = HALF_BAG_PENALTY - HALF_BAG_LIMIT;
			} else {
				retVal = HALF_BAG_PENALTY;
			}
		} else {
			if (isNegative) {
				retVal = BAG_PENALTY - BAG_LIMIT;
			} else {
				retVal = BAG_PENALTY;
			}
		}
		return retVal;
	}

	/**
	 * Display text only; the amounts actually subtracted come from getBagPenalty.
	 */
	private static String getBagPenaltyStr() {
		String retStr = "";
		boolean useAlternateMode = preferences.getBoolean(
				res.getString(R.string.half_in_the_bag),
				res.getString(R.string.half_in_the_bag_default).equals("true"));
		if (useAlternateMode) {
			retStr = HALF_BAG_PENALTY_STR;
		} else {
			retStr = BAG_PENALTY_STR;
		}
		return retStr;

	}

}
