/*
 * Plays one seat of a four-player spades game: it holds that seat's round state (hand, bid, tricks
 * won, partner, own and enemy team) and chooses its bids and cards. playCard reads the difficulty
 * from shared preferences, finds the lead suit, then either plays a random card or goes through
 * getCardToPlay, which chooses between protecting a partner's nil, losing the trick and winning
 * it. Those strategies are built from small hand and trick helpers plus the AIPlayerUtil's view of
 * cards still out and of who is short in a suit. Spades are trump in every strategy method. Hand,
 * bid, team, partner, enemy team and the AIPlayerUtil must be set before the AI paths run, since
 * they are used without null checks.
 */
package com.wellerel.spades_lib.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.wellerel.spades_lib.R;
import com.wellerel.spades_lib.infrastructure.AIPlayerUtil;
import com.wellerel.spades_lib.model.Bid;
import com.wellerel.spades_lib.model.Card;
import com.wellerel.spades_lib.model.CardSuit;
import com.wellerel.spades_lib.model.CardValue;
import com.wellerel.spades_lib.model.Hand;
import com.wellerel.spades_lib.model.RoundScore;
import com.wellerel.spades_lib.model.Team;
import com.wellerel.spades_lib.model.Trick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Base type for a seat. It holds mutable per-round state that the game controller updates between
 * tricks and rounds, plus the decision logic that reads that state. hashCode returns the seat id,
 * so hashed collections key players by id.
 */
public abstract class Player {
    /**
     * Seat ids passed to the constructor as playerId. Because hashCode returns the id, each seat
     * should receive a distinct one.
     */
    public static final int HUMAN_PLAYER_ID = 1;
    public static final int AI_PLAYER1_ID = 2;
    public static final int AI_PLAYER2_ID = 3;
    public static final int AI_PLAYER3_ID = 4;

    private int id;
    /**
     * Tricks this seat has won in the current round. A value of 0 is what the nil checks test to
     * see whether a nil bid is still intact.
     */
    private int tricksInRound = 0;
    /**
     * Null until setBid is called. tryToLoseTricks and getCardWhenTryingToLoseTrick call
     * myBid.isNil() directly, so a bid must be in place before playCard reaches those paths.
     */
    private Bid myBid = null;
    /**
     * Null until setHand is called. Nearly every query and strategy method reads it directly, so a
     * hand must be assigned before any card-related call.
     */
    private Hand myHand = null;
    /**
     * Partner seat. It is read both through getPartner() and directly by several AI helpers;
     * partnerBidNil and tryToLoseTricks dereference it without a null check.
     */
    private Player curPartner = null;
    /**
     * Opposing team. tryToLoseTricks, the shortness checks and bid() all read its players, bids,
     * tricks or score.
     */
    private Team enemyTeam = null;
    private Team team = null;
    /**
     * Supplies knowledge of the cards still out, winning cards, partner's last lead and which
     * players are short in a suit. Only the random-card path of playCard runs without it.
     */
    private AIPlayerUtil aiU;

    private GameController gc;
    private Resources res;
    private SharedPreferences prefs;

    /**
     * Only the Resources object is kept from the Context. It is used to look up preference keys,
     * defaults and the difficulties array on every playCard and bid call.
     */
    public Player(GameController gc, Context c, int playerId, SharedPreferences prefsFile) {
        this.gc = gc;
        this.res = c.getResources();
        this.id = playerId;
        prefs = prefsFile;
    }

    public void setAIUtil(AIPlayerUtil aiU) {
        this.aiU = aiU;
    }

    public int getId() {
        return this.id;
    }

    /*************************************************
     *			handle card data
     *************************************************/

    public Card getCard(int cardId) {
        // Delegates to the hand's lookup by id, so it needs setHand first.
        return getHand().getCardById(cardId);
    }

    /*************************************************
     *			handle trick data
     *************************************************/

    public int getTricksInRound() {
        return tricksInRound;
    }

    /**
     * Adds exactly one trick. Use setTrickCount or resetTrickCount to set or clear the count.
     */
    public void addTrick() {
        this.tricksInRound++;
    }

    /**
     * Accepts any value up to GameController.NUM_TRICKS, negatives included. Anything larger
     * resets the count to 0 rather than capping it, so an input of NUM_TRICKS + 1 leaves the
     * player with no tricks at all.
     */
    public void setTrickCount(int trickCount) {
        // 13 is the max number of tricks that could ever be possible
        if (trickCount <= GameController.NUM_TRICKS) {
            this.tricksInRound = trickCount;
        } else {
            this.tricksInRound = 0;
        }
    }

    public void resetTrickCount() {
        tricksInRound = 0;
    }

    /*************************************************
     *			hand management
     *************************************************/

    public void removeCardFromHand(Card c) {
        // Removes the card from the hand held in myHand, which must already be set.
        this.myHand.removeCard(c);
    }

    public List<Card> getCardsInSuit(CardSuit suit) {
        return this.myHand.getCardsInSuit(suit);
    }

    public List<Card> getCardsNotInSuit(CardSuit suit) {
        // Collects the three suits other than the given one, always in the order diamonds, spades,
        // hearts, clubs. The order of the returned cards follows that suit order.
        List<CardSuit> suits = new ArrayList<CardSuit>();
        if (!suit.equals(CardSuit.DIAMONDS)) {
            suits.add(CardSuit.DIAMONDS);
        }
        if (!suit.equals(CardSuit.SPADES)) {
            suits.add(CardSuit.SPADES);
        }
        if (!suit.equals(CardSuit.HEARTS)) {
            suits.add(CardSuit.HEARTS);
        }
        if (!suit.equals(CardSuit.CLUBS)) {
            suits.add(CardSuit.CLUBS);
        }
        return getCardsInSuits(suits);
    }

    /**
     * Concatenates the hand's cards suit by suit in the order of the list. A suit listed twice
     * adds its cards twice, and an empty list gives an empty result.
     */
    public List<Card> getCardsInSuits(List<CardSuit> suits) {
        List<Card> allCardsInSuits = new ArrayList<Card>();

        for (CardSuit suit : suits) {
            allCardsInSuits.addAll(this.myHand.getCardsInSuit(suit));
        }

        return allCardsInSuits;
    }

    /*************************************************
     *
     *			get/set methods
     *
     *************************************************/

    public Hand getHand() {
        return myHand;
    }

    public void setHand(Hand hand) {
        this.myHand = hand;
    }

    public Bid getBid() {
        return myBid;
    }

    public void setBid(Bid bid) {
        myBid = bid;
    }

    public Team getTeam() {
        return this.team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }


    /*************************************************
     *
     *			card play
     *
     *************************************************/

    /*
     * Chooses the card to play for the current trick, using the
     * RoundScore and the cards already played in the Trick.
     * On the easiest difficulty, players not on the blue team play a random card.
     */
    public Card playCard(RoundScore score, Trick trick) {
        // The difficulty is re-read from shared preferences on every call, so a settings change
        // takes effect from the next card played.
        String difficulty = prefs.getString(res.getString(R.string.difficulty), res.getString(R.string.difficulty_default));

        // An empty trick leaves leadingSuit null, which every strategy below treats as "this seat
        // leads the trick".
        List<Card> cardsPlayed = trick.getCards();
        CardSuit leadingSuit = null;

        if (cardsPlayed.size() > 0) {
            leadingSuit = cardsPlayed.get(0).getSuit();
        }

        // getting a random card
        if ((difficulty.equals(res.getStringArray(R.array.difficulties)[0]) && (!getTeam().equals(GameController.BLUE_TEAM)))) {
            // The random path ignores the score and the trick apart from the lead suit, and it is
            // never taken by a blue-team player.
            return getRandomCard(leadingSuit);
        }


        // Only the bids already recorded in the round score are passed on to the strategies.
        return getCardToPlay(difficulty,score.getBidsPlayed(), score, leadingSuit, trick);
    }

    /**
     * Applies its checks in a fixed order: forced plays first, then protecting a partner's nil,
     * then ducking, and finally trying to win. Moving a later check ahead of an earlier one would
     * change which strategy wins a conflict, for example ducking would override nil protection.
     */
    private Card getCardToPlay(String difficulty,List<Bid> bids, RoundScore score, CardSuit lead, Trick trick) {
        // first i should see if i have any valid cards to play
        List<Card> cardsInSuit = myHand.getCardsInSuit(lead);
        // Exactly one card in the lead suit is the only legal play, so it is returned without
        // consulting any strategy.
        if (cardsInSuit.size() == 1) {
            Card card = cardsInSuit.get(0);
            card.setAINote("only valid card");
            return card;
        } else if (myHand.getCards().size() == 1) {
            // i guess we have the last card - maybe this condition won't come up in the rules
            Card card = myHand.getCardByIndex(0);
            // The second check covers a hand with a single card left when that card is not in the
            // lead suit.
            card.setAINote("last card");
            return card;
        }

        // if my partner bid nil and has nothing, then i have to protect that nil bid from winning tricks
        if (partnerBidNil() && getPartner().getTricksInRound() == 0) {
            // Nil protection only applies while the partner still has zero tricks. Once the nil is
            // broken, this seat falls through to the normal duck-or-win logic.
            return getCardWhenTryingToProtectNilTrick(difficulty,bids,score, lead, trick);
        }

        // okay this player should decide whether he wants to lose this trick or not
        if (tryToLoseTricks(trick)) {
            // Ducking is chosen from the rules in tryToLoseTricks; otherwise the seat falls
            // through and tries to win.
            return getCardWhenTryingToLoseTrick(difficulty,bids,score, lead, trick);
        }

        // if not nil protect and not ducking - then we are going to try and win this trick
        return getCardWhenTryingToWinTrick(difficulty,bids,score, lead, trick);
    }

    /**
     * Decides whether this seat wants to lose the current trick. It returns true for its own
     * intact nil, for an enemy nil bidder who is currently winning, or when the team has already
     * made its contract under one of two further conditions.
     */
    private boolean tryToLoseTricks(Trick trick) {
        // case 1 - on a nil bid and haven't won any tricks yet
        if (myBid.isNil() && tricksInRound == 0) {
            return true;
        }

        // case 2 - opponent is nil'ing and winning the trick
        if (isNilEnemyWinning(trick)) {
            return true;
        }

        // case 3 - already have the bid we need, and other team has made theirs or all bids together are under 12
        if (team.getTricksInRound() >= getBid().getBidValue() + getPartner().getBid().getBidValue()) {
            if (enemyTeam.getTricksInRound() >= enemyTeam.getPlayer1().getBid().getBidValue() + enemyTeam.getPlayer2().getBid().getBidValue()) {
                return true;
            }
            if (getBid().getBidValue() + getPartner().getBid().getBidValue() + enemyTeam.getPlayer1().getBid().getBidValue() + enemyTeam.getPlayer2().getBid().getBidValue() < 12) {
                return true;
            }
        }

        // default - player shouldn't duck
        return false;
    }

    /**
     * The trick's current winner is taken from Trick.getWinningPlayer(). An empty trick is guarded
     * first and gives false.
     */
    private boolean isNilEnemyWinning(Trick trick) {
        if (trick.getNumCards() > 0) {
            Player curWinningPlayer = trick.getWinningPlayer();
            if (curWinningPlayer.getTeam().equals(enemyTeam)) {
                if (curWinningPlayer.getBid().isNil() && curWinningPlayer.getTricksInRound() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the winning play by splitting on three things: whether this seat leads, whether it is
     * last to play, and whether it can follow suit. On non-hard settings it usually plays the
     * plain highest or lowest card; on hard it adds reads of who is short. The fallback to throw
     * off a card uses getLowestCard on easy and the shortest-suit non-winner on hard.
     */
    private Card getCardWhenTryingToWinTrick(String difficulty,List<Bid> bids, RoundScore score, CardSuit lead, Trick trick) {
        boolean hard = false;
        CardSuit trump = CardSuit.SPADES;
        Card cardToPlay = null;
        // Hard play means the third difficulty entry or any blue-team seat, so blue-team seats
        // always get the fuller logic.
        if (difficulty.equals(res.getStringArray(R.array.difficulties)[2]) || getTeam().equals(GameController.BLUE_TEAM)) {
            hard = true;
        }

        if (lead == null) {
            // we are leading the trick
            boolean spadesbroken = gc.isSpadesBroken(this);

            if (hard == false) {
                cardToPlay = getLeadingCardEasy(difficulty,bids,trick, spadesbroken);
            } else {
                cardToPlay = getLeadingCardHard(difficulty,bids,trick, spadesbroken, score);
            }
        } else {
            // we are not leading the trick

            // ***** first check if we are not the last person to play
            if (!lastPlayer(trick)) {

                // we have cards in suit
                if (myHand.getCardsInSuit(lead).size() > 0) {

                    // When the lead is not trump and a spade has already been played, no card in
                    // the lead suit can win, so the cheapest one is given up.
                    if (isTrickTrumped(trump, lead, trick)) {
                        // play low card since trick is already "won"
                        cardToPlay = getLowestCardInSuit(lead);
                        cardToPlay.setAINote("lowest card in suit");
                    } else {
                        // trick is not trumped

                        // first we must find out if partner played
                        if (partnerPlayed(trick)) {

                            // if another higher card has been played, play mine
                            if (playerHasAHigerCardThanPlayedCards(lead, trump, trick)) {
                                // This seat can beat the cards played and its partner has already
                                // played. On hard it still plays low when the partner is winning
                                // and every enemy yet to play is short in the lead suit. e1Short
                                // starts true and stays true only while each check returns true;
                                // with no enemies left to play it stays true.
                                if (hard) {
                                    // if partner is winning and the enemies after me are short in the lead suit, play low
                                    boolean partnerWinning = partnerWinning(trick, trump);
                                    // The enemies still to play are those not yet in the trick, as
                                    // worked out by getEnemyPlayersAfterMe.
                                    List<Player> p = getEnemyPlayersAfterMe(trick);
                                    boolean e1Short = true;
                                    for (Player e : p) {
                                        if (e1Short) {
                                            e1Short = aiU.isPlayerShort(this, e, lead, trump, true);
                                        }
                                    }
                                    if (partnerWinning && ((e1Short))) {
                                        cardToPlay = getLowestCardInSuit(lead);
                                        cardToPlay.setAINote("lowest card in suit (hard)");
                                    }
                                }
                                // Either this is not hard play or the hard check did not apply, so
                                // the seat takes the trick with its top card in the suit.
                                if (cardToPlay == null) {
                                    // go ahead and play highest card in suit
                                    cardToPlay = getHighestCardInSuit(lead);
                                    cardToPlay.setAINote("highest card in suit");
                                }
                            } else {
                                // play low card, people beat me or my partner won trick
                                cardToPlay = getLowestCardInSuit(lead);
                                cardToPlay.setAINote("lowest card in suit");
                            }
                        } else {
                            // partner didn't play, maybe they will play higher, so lets try and beat them
                            Card myCard = getLowestWinningCard(lead, trump, trick);
                            // The partner has not played yet. On hard the seat plays the lowest
                            // card that beats the current winner. On easy it plays its highest
                            // card in the suit instead, as long as at least one card could win.
                            if (myCard != null) {
                                cardToPlay = myCard;
                                if (hard == false) {
                                    cardToPlay = getHighestCardInSuit(lead);
                                }
                            }
                            if (cardToPlay == null) {
                                cardToPlay = getLowestCardInSuit(lead);
                                cardToPlay.setAINote("lowest card in suit");
                            }

                        }
                    }
                } else {
                    // don't have any cards in the lead suit, so just try to throw off if i can

                    // first i need to see if i already won
                    if (partnerPlayed(trick)) {
                        // This seat is void in the lead suit and its partner has played. If the
                        // partner is winning, hard play may still ruff, so that the trick is
                        // secured for the team.
                        if (partnerWinning(trick, trump)) {
                            // if a trick is not trumped and partner is winning, and the partner's card is not the highest card left
                            Card cardPlayed = trick.getCardPlayed(curPartner);
                            // The hard ruff needs three things: the partner's card is not trump,
                            // it is not the highest card left in the lead suit by the
                            // AIPlayerUtil's count, and no enemy still to play is short in the
                            // lead suit. Here e1Short starts false and becomes true as soon as one
                            // enemy is short.
                            if (hard) {
                                if (cardPlayed != null) {
                                    if (!cardPlayed.getSuit().equals(trump)) {
                                        if (aiU.getHighCardLeftInSuit(lead).equals(cardPlayed) == false) {
                                            // i will probably have to try to take it for the team by trumping
                                            List<Player> p = getEnemyPlayersAfterMe(trick);
                                            boolean e1Short = false;
                                            for (Player e : p) {
                                                if (e1Short == false) {
                                                    e1Short = aiU.isPlayerShort(this, e, lead, trump, true);
                                                }
                                            }
                                            // if no enemy after me is short in the lead suit, cut with the lowest trump
                                            if (e1Short == false) {
                                                // With no spades in hand this returns null, which
                                                // leaves cardToPlay null for the discard fallback
                                                // below.
                                                cardToPlay = getLowestCardInSuit(trump);
                                                if (cardToPlay != null) {
                                                    cardToPlay.setAINote("lowest trump (hard)");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // No ruff was chosen, so a card is discarded: the lowest card,
                            // preferring non-trump, on easy, or the lowest non-winner from the
                            // shortest suit on hard.
                            if (cardToPlay == null) {
                                if (hard == false) {
                                    cardToPlay = getLowestCard(trump);
                                    cardToPlay.setAINote("lowest card");
                                } else {
                                    // throw off shortest suit, except if it is winning card
                                    cardToPlay = getLowestCardInShortestSuitExceptWinners(trump);
                                    cardToPlay.setAINote("lowest card in shortest suit, except winners");
                                }
                            }
                        } else {
                            // determine if i can beat everyone else's card
                            cardToPlay = getLowestWinningCard(lead, trump, trick);
                            // Being void here, getLowestWinningCard can only return a trump. Null
                            // means no trump beats the current winner, so a card is discarded
                            // instead.
                            if (cardToPlay == null) {
                                // if i cant take it, then throw something else off
                                if (hard == false) {
                                    cardToPlay = getLowestCard(trump);
                                    cardToPlay.setAINote("lowest card");
                                } else {
                                    // throw off shortest suit, except if it is winning card
                                    cardToPlay = getLowestCardInShortestSuitExceptWinners(trump);
                                    cardToPlay.setAINote("lowest card in shortest suit, except winners");
                                }
                            }
                        }
                    } else {
                        // Partner has not played yet and the seat is void. It trumps in only if
                        // some card in hand beats the cards played, using the cheapest card that
                        // does.
                        if (playerHasAHigerCardThanPlayedCards(lead, trump, trick)) {
                            // try to see if i can win the trick
                            cardToPlay = getLowestWinningCard(lead, trump, trick);
                            // if i cant win, then i lose, so try to throw something off
                            if (cardToPlay == null) {
                                if (hard == false) {
                                    cardToPlay = getLowestCard(trump);
                                    cardToPlay.setAINote("lowest card");
                                } else {
                                    // throw off shortest suit, except if it is winning card
                                    cardToPlay = getLowestCardInShortestSuitExceptWinners(trump);
                                    cardToPlay.setAINote("lowest card in shortest suit, except winners (hard)");
                                }
                            }

                        } else {
                            // cant and shouldn't win. so just throw off

                            if (hard == false) {
                                cardToPlay = getLowestCard(trump);
                                cardToPlay.setAINote("lowest card");
                            } else {
                                // throw off shortest suit, except if it is winning card
                                cardToPlay = getLowestCardInShortestSuitExceptWinners(trump);
                                cardToPlay.setAINote("lowest card in shortest suit, except winners (hard)");
                            }
                        }
                    }
                }
            } else {
                // ***** last person to play

                // have cards in lead suit
                if (myHand.getCardsInSuit(lead).size() > 0) {
                    // The last seat to play knows the whole trick. If the trick has been trumped
                    // and this seat must follow suit, it cannot win, so it plays its lowest card
                    // in the suit.
                    if (isTrickTrumped(trump, lead, trick)) {
                        // trick is trumped, play my lowest card
                        cardToPlay = getLowestCardInSuit(lead);
                        cardToPlay.setAINote("lowest card in suit");
                    } else {
                        // The partner already holds the trick and nobody plays after this seat, so
                        // the lowest card in the suit keeps it for the team.
                        if (partnerWinning(trick, trump)) {
                            // play lowest card
                            cardToPlay = getLowestCardInSuit(lead);
                            cardToPlay.setAINote("lowest card in suit");
                        } else {
                            // play the lowest card that can win, otherwise the lowest card
                            Card retCard = getLowestWinningCard(lead, trump, trick);
                            // An enemy holds the trick, so this seat beats it as cheaply as it
                            // can, if it can.
                            if (retCard != null) {
                                cardToPlay = retCard;
                            }
                            if (cardToPlay == null) {
                                // just play lowest card
                                cardToPlay = getLowestCardInSuit(lead);
                                cardToPlay.setAINote("lowest card in suit");
                            }
                        }
                    }
                } else {
                    // partner is not winning, so lets try to take it with a trump
                    if (partnerWinning(trick, trump) == false) {
                        // Being void, playerHasAHigerCardThanPlayedCards checks the whole hand. A
                        // true result means some card in hand can beat the current winner.
                        boolean enemyWinning = playerHasAHigerCardThanPlayedCards(lead, trump, trick);
                        if (enemyWinning) {
                            // so then i need to look for the lowest winning card
                            cardToPlay = getLowestWinningCard(lead, trump, trick);
                            if (cardToPlay == null) {
                                // throw something else off
                                if (hard == false) {
                                    cardToPlay = getLowestCard(trump);
                                    cardToPlay.setAINote("lowest card");
                                } else {
                                    // throw off shortest suit, except if it is winning card
                                    cardToPlay = getLowestCardInShortestSuitExceptWinners(trump);
                                    cardToPlay.setAINote("lowest card in shortest suit, except winners (hard)");
                                }
                            }
                        } else {
                            // throw off some stuff
                            if (hard == false) {
                                cardToPlay = getLowestCard(trump);
                                cardToPlay.setAINote("lowest card");
                            } else {
                                // throw off shortest suit, except if it is winning card
                                cardToPlay = getLowestCardInShortestSuitExceptWinners(trump);
                                cardToPlay.setAINote("lowest card in shortest suit, except winners (hard)");
                            }
                        }

                    } else {
                        // partner is winning, so don't take it
                        if (hard == false) {
                            cardToPlay = getLowestCard(trump);
                            cardToPlay.setAINote("lowest card");
                        } else {
                            // throw off shortest suit, except if it is winning card
                            cardToPlay = getLowestCardInShortestSuitExceptWinners(trump);
                            cardToPlay.setAINote("lowest card in shortest suit, except winners (hard)");
                        }
                    }
                }
            }
        }

        return cardToPlay;
    }

    /**
     * Picks a card meant to lose the trick. It prefers the highest card that still loses, so that
     * high cards are shed safely. When nothing can lose, a nil bidder usually plays low and hopes
     * an opponent overtakes, while other players play high.
     */
    private Card getCardWhenTryingToLoseTrick(String difficulty,List<Bid> bids, RoundScore score, CardSuit lead, Trick trick) {
        CardSuit trump = CardSuit.SPADES;
        Card cardToPlay = null;

        boolean nilBidder = false;
        // nilBidder is true only while this seat's own nil is unbroken. Ducking for other reasons,
        // such as a made contract, takes the non-nil branches below.
        if (myBid.isNil() && tricksInRound == 0) {
            nilBidder = true;
        }


        if (lead == null) {
            // we are leading: prefer a low card from a suit no enemy is short in

            if (difficulty.equals(res.getStringArray(R.array.difficulties)[2]) || getTeam().equals(GameController.BLUE_TEAM)) {
                // Hard leading tries three passes in turn: a low card from a suit no enemy is
                // short in, then one from a suit the partner is not short in, then the lowest card
                // allowed with no filter. Non-hard play skips the partner pass.
                cardToPlay = getLowestValuedCard(trump, true, false);
                if (cardToPlay != null) {
                    cardToPlay.setAINote("duck, lowest card from a suit enemy isn't short in (hard)");
                }
                if (cardToPlay == null) {
                    cardToPlay = getLowestValuedCard(trump, false, true);
                    if (cardToPlay != null) {
                        cardToPlay.setAINote("duck, lowest card from a suit partner isn't short in (hard)");
                    }
                }
                if (cardToPlay == null) {
                    cardToPlay = getLowestValuedCard(trump, false, false);
                    cardToPlay.setAINote("duck, lowest card (hard)");
                }
            } else {
                cardToPlay = getLowestValuedCard(trump, true, false);
                if (cardToPlay != null) {
                    cardToPlay.setAINote("duck, lowest card from a suit enemy isn't short in ");
                }
                if (cardToPlay == null) {
                    cardToPlay = getLowestValuedCard(trump, false, false);
                    // The final unfiltered pass returns null only when no suit held is a
                    // candidate, for example a hand of nothing but spades before spades are
                    // broken.
                    cardToPlay.setAINote("duck, lowest card (hard)");
                }
            }

        } else {
            // determine if I am last to play
            if (lastPlayer(trick) == false) {
                // I am not last

                if (myHand.getCardsInSuit(lead).size() > 0) {
                    // if opponents are winning this trick, play my highest losing card
                    if (partnerWinning(trick, trump) == false) {
                        // An opponent holds the trick and others still play after this seat. The
                        // highest card still under the winner sheds a high card without taking the
                        // trick.
                        cardToPlay = getHighestLosingCard(lead, trump, trick);
                        if (cardToPlay != null) {
                            cardToPlay.setAINote("duck, highest losing card");
                        }
                        if (cardToPlay == null) {
                            // otherwise play lowest card i have
                            cardToPlay = getLowestCardInSuit(lead);
                            cardToPlay.setAINote("duck, lowest card in suit");
                        }
                    } else {
                        // partner is winning, but just in case, put up highest losing card
                        cardToPlay = getHighestLosingCard(lead, trump, trick);
                        // The partner is winning. If no card loses to the partner's card, a nil
                        // bidder plays its lowest card in the suit, while any other seat plays its
                        // highest, which can overtake the partner.
                        if (cardToPlay != null) {
                            cardToPlay.setAINote("duck, highest losing card");
                        } else if (cardToPlay == null) {
                            if (nilBidder) {
                                cardToPlay = getLowestCardInSuit(lead);
                                cardToPlay.setAINote("duck, lowest card in suit");
                            } else {
                                cardToPlay = getHighestCardInSuit(lead);
                                cardToPlay.setAINote("duck, highest card in suit");
                            }
                        }
                    }
                } else {
                    // i don't have any cards in the lead suit
                    cardToPlay = getHighestLosingCard(lead, trump, trick);
                    // Being void, getHighestLosingCard offers a trump lower than a winning trump,
                    // or else the highest off-suit card. It returns null only when the hand holds
                    // nothing but trump that beats the current winner.
                    if (cardToPlay != null) {
                        cardToPlay.setAINote("duck, highest losing card");
                    }
                    if (cardToPlay == null) {
                        // Every card would win here. A nil bidder still plays low, since players
                        // yet to act may overtake it; others play their highest card, which
                        // prefers trump.
                        if (nilBidder) {
                            cardToPlay = getLowestCard(trump);
                            cardToPlay.setAINote("duck, lowest card (can't lose)");
                        } else {
                            cardToPlay = getHighestCard(trump);
                            cardToPlay.setAINote("duck, highest card (can't lose)");
                        }
                    }
                }
            } else {
                // I am last

                if (myHand.getCardsInSuit(lead).size() > 0) {
                    // As the last to play with cards in the suit, the seat plays the highest card
                    // that loses to the current winner.
                    if (partnerWinning(trick, trump) == false) {
                        cardToPlay = getHighestLosingCard(lead, trump, trick);
                        if (cardToPlay != null) {
                            cardToPlay.setAINote("duck, highest losing card in suit");
                        }
                        if (cardToPlay == null) {
                            // Every card in the suit would win. A nil bidder still spends the
                            // cheapest winner, while others shed their highest card in the suit.
                            if (nilBidder) {
                                cardToPlay = getLowestWinningCard(lead, trump, trick);
                                cardToPlay.setAINote("lowest winning card (nil set)");
                            } else {
                                cardToPlay = getHighestCardInSuit(lead);
                                cardToPlay.setAINote("duck, highest card in suit (can't lose)");
                            }
                        }
                    } else {
                        // partner is winning, put up highest losing card
                        cardToPlay = getHighestLosingCard(lead, trump, trick);
                        if (cardToPlay != null) {
                            cardToPlay.setAINote("duck, highest losing card");
                        } else if (cardToPlay == null) {
                            if (nilBidder) {
                                cardToPlay = getLowestCardInSuit(lead);
                                cardToPlay.setAINote("duck, lowest card in suit");
                            } else {
                                cardToPlay = getHighestCardInSuit(lead);
                                cardToPlay.setAINote("duck, highest card in suit");
                            }
                        }
                    }
                } else {
                    // Void and last, with the opponents winning: the highest losing card is
                    // played, or failing that the highest card, which prefers trump.
                    if (partnerWinning(trick, trump) == false) {
                        // play my highest losing card, otherwise my highest card
                        cardToPlay = getHighestLosingCard(lead, trump, trick);
                        if (cardToPlay == null) {
                            cardToPlay = getHighestCard(trump);
                            cardToPlay.setAINote("duck, highest card (can't lose)");
                        } else {
                            cardToPlay.setAINote("duck, highest losing card");
                        }
                    } else {
                        // partner is already winning this trick
                        if (nilBidder) {
                            // The partner is winning and this seat is last. A nil bidder still
                            // tries to lose, and falls back to the cheapest winning card only when
                            // every card it holds would win.
                            cardToPlay = getHighestLosingCard(lead, trump, trick);
                            if (cardToPlay == null) {
                                cardToPlay = getLowestWinningCard(lead, trump, trick);
                                cardToPlay.setAINote("lowest winning card (nil set)");
                            } else {
                                cardToPlay.setAINote("duck, highest losing card");
                            }
                        } else {
                            // The partner is winning and this seat is not on nil, so the highest
                            // card (trump first) is dumped; the seat plays after everyone else.
                            cardToPlay = getHighestCard(trump);
                            cardToPlay.setAINote("duck, highest card (partner winning)");
                        }
                    }
                }
            }
        }

        return cardToPlay;
    }

    /**
     * Plays to keep a nil-bidding partner from winning tricks. The seat tries to win or overtake
     * the trick itself whenever the partner would otherwise be the winner, and plays low when the
     * partner is already losing.
     */
    private Card getCardWhenTryingToProtectNilTrick(String difficulty,List<Bid> bids, RoundScore score, CardSuit lead, Trick trick) {
        CardSuit trump = CardSuit.SPADES;
        Card cardToPlay = null;
        boolean spadesbroken = gc.isSpadesBroken(this);

        // When leading, the seat picks a suit the partner is short in, so that the partner can
        // discard rather than be forced to win with a card of that suit.
        if (lead == null) {
            // i am leading the trick for a nil bid partner
            // determine a short suit of the partner, and lead 'low' card of it.
            List<CardSuit> suits = aiU.getPlayerShortSuits(getPartner());
            // Each suit in the list overwrites cardToPlay. A suit this seat does not hold returns
            // null and clears the choice made by an earlier suit.
            if (suits.size() > 0) {
                for (CardSuit s : suits) {
                    // if there are several suits, the last one found wins
                    cardToPlay = getLowestCardInSuit(s);
                    if (cardToPlay != null) {
                        cardToPlay.setAINote("protect, lead lowest card in partner short suit");
                    }
                }
            }

            // With no partner-short suit to lead, the seat leads its highest card. Before spades
            // are broken it uses the highest off-suit card, so that trump is not led.
            if (cardToPlay == null) {
                if (spadesbroken == false) {
                    cardToPlay = getHighestOffCard(trump);
                    cardToPlay.setAINote("protect, lead highest off suit card");
                } else {
                    cardToPlay = getHighestCard(trump);
                    cardToPlay.setAINote("protect, lead highest card");
                }
            }
        } else {
            // someone else led the trick

            if (lastPlayer(trick) == false) {

                // With cards in the lead suit and the partner already played, the seat plays low
                // if the partner is losing, or overtakes with the cheapest winner if the partner
                // is winning.
                if (myHand.getCardsInSuit(lead).size() > 0) {

                    if (partnerPlayed(trick)) {

                        if (partnerWinning(trick, trump) == false) {
                            cardToPlay = getLowestCardInSuit(lead);
                            cardToPlay.setAINote("protect, partner losing, lowest card in suit");
                        } else {
                            // partner is winning this trick, play a minimum winning card
                            cardToPlay = getLowestWinningCard(lead, trump, trick);
                            if (cardToPlay != null) {
                                cardToPlay.setAINote("protect, lowest winning card");
                            } else {
                                cardToPlay = getLowestCardInSuit(lead);
                                cardToPlay.setAINote("protect, lowest card in suit (nil set?)");
                            }
                        }
                    } else {
                        // partner didn't play, i can only win or don't bother
                        Card myBC = getLowestWinningCard(lead, trump, trick);
                        // The partner has not played yet. If any card beats the current winner,
                        // the highest card in the suit is played, which leaves the partner the
                        // most room to stay under it.
                        if (myBC != null) {
                            cardToPlay = getHighestCardInSuit(lead);
                            cardToPlay.setAINote("protect, highest card in suit");
                        } else {
                            cardToPlay = getLowestCardInSuit(lead);
                            cardToPlay.setAINote("protect, lowest card in suit (nil set?)");
                        }
                    }

                } else {
                    // i dont have a card in the suit
                    if (partnerPlayed(trick)) {
                        // Void, with the partner already played: when the partner is losing, the
                        // seat discards low. When the partner is winning, it trumps over the
                        // partner if it can.
                        if (partnerWinning(trick, trump) == false) {
                            // throw off my lowest card
                            cardToPlay = getLowestCard(trump);
                            cardToPlay.setAINote("protect, lowest card");
                        } else {
                            Card retCard = getLowestWinningCard(lead, trump, trick);
                            if (retCard != null) {
                                cardToPlay = retCard;
                                cardToPlay.setAINote("protect, lowest winning card");
                            } else {
                                cardToPlay = getLowestCard(trump);
                                cardToPlay.setAINote("protect, lowest card (nil set?)");
                            }
                        }
                    } else {
                        // i dont have a card in the suit and my partner didn't play
                        Card retCard = getLowestWinningCard(lead, trump, trick);
                        // Void, with the partner still to play: the seat wins with the cheapest
                        // card that does so, so the partner is less likely to end up winning.
                        if (retCard != null) {
                            cardToPlay = retCard;
                            cardToPlay.setAINote("protect, lowest winning card");
                        } else {
                            cardToPlay = getLowestCard(trump);
                            cardToPlay.setAINote("protect, lowest card (can't win)");
                        }
                    }
                }
            } else {
                // i am last to play
                if (myHand.getCardsInSuit(lead).size() > 0) {
                    // As the last seat with cards in the lead suit, it takes the trick from a
                    // winning partner with the cheapest winner, and otherwise plays low.
                    if (partnerWinning(trick, trump) == false) {
                        cardToPlay = getLowestCardInSuit(lead);
                        cardToPlay.setAINote("protect, partner losing, lowest card in suit");
                    } else {
                        Card retCard = getLowestWinningCard(lead, trump, trick);
                        if (retCard != null) {
                            cardToPlay = retCard;
                            cardToPlay.setAINote("protect, lowest winning card");
                        } else {
                            cardToPlay = getLowestCardInSuit(lead);
                            cardToPlay.setAINote("protect, lowest card in suit (nil set)");
                        }
                    }
                } else {
                    // Void and last: the seat overtakes a winning partner with the cheapest trump
                    // that wins, and otherwise discards its lowest card.
                    if (partnerWinning(trick, trump) == false) {
                        cardToPlay = getLowestCard(trump);
                        cardToPlay.setAINote("protect, lowest card");
                    } else {
                        Card retCard = getLowestWinningCard(lead, trump, trick);
                        if (retCard != null) {
                            cardToPlay = retCard;
                            cardToPlay.setAINote("protect, lowest winning card");
                        } else {
                            cardToPlay = getLowestCard(trump);
                            cardToPlay.setAINote("protect, lowest card (nil set)");
                        }
                    }
                }
            }
        }

        return cardToPlay;
    }

    /**
     * Returns false for an empty trick. Otherwise it reports whether getLowestWinningCard finds
     * any card able to beat the current winner of the lead suit.
     */
    private boolean playerCanWinTrick(Trick trick, CardSuit trump) {
        List<Card> cards = trick.getCards();
        Card card = null;

        if (cards.size() > 0) {
            CardSuit leadSuit = cards.get(0).getSuit();
            card = getLowestWinningCard(leadSuit, trump, trick);
        }
        return (card != null);
    }

    /**
     * Chooses a lead on non-hard settings from a fixed list of preferences: a top trump run, an
     * off-suit ace, a low card from a short side suit, and finally the lowest card.
     */
    private Card getLeadingCardEasy(String difficulty,List<Bid> bids, Trick trick, boolean spadesbroken) {
        Card cardToPlay = null;
        CardSuit trump = CardSuit.SPADES;

        // if i have a high trump (14), enough trumps, and spades are broken
        List<Card> cardsInSuit = getCardsInSuit(trump);
        // The size check comes before the card value check, so a hand with no spades never reaches
        // topTrumpCard.getIntValue() with a null card.
        int sz = cardsInSuit.size();
        Card topTrumpCard = getHighestCardInSuit(trump);
        if (spadesbroken == true && sz >= 4 && topTrumpCard.getIntValue() >= CardValue.ACE) {
            // play highest trump card
            cardToPlay = topTrumpCard;
            cardToPlay.setAINote("high trump");
        }

        if (cardToPlay == null) {
            // play an off-suit ace, from the shortest suit
            int highCardValue = CardValue.ACE;
            // Aces outside the trump suit are gathered first. Of those, the one from the suit held
            // least is led.
            List<Card> cards = getCardValueX(highCardValue, trump);
            if (cards.size() > 0) {
                cardToPlay = getCardFromShortestSuit(cards);
                cardToPlay.setAINote("off ace");
            }
        }

        if (cardToPlay == null) {
            // The shortest non-trump suit is led from only when the seat holds at least two trumps
            // and at most two cards in that suit. Example: 3 spades and a doubleton club lead the
            // lower club.
            CardSuit shortSuitToPlay = getShortestSuit(difficulty,trump);
            if (shortSuitToPlay != null) {
                if (sz >= 2 && getCardsInSuit(shortSuitToPlay).size() <= 2) {
                    // play lowest card in this suit
                    cardToPlay = getLowestCardInSuit(shortSuitToPlay);
                    cardToPlay.setAINote("short suit");
                }
            }
        }

        // The final fallback prefers a non-trump card, so trump is only led when nothing else is
        // held.
        if (cardToPlay == null) {
            cardToPlay = getLowestCard(trump);
            cardToPlay.setAINote("lowest card");
        }
        return cardToPlay;
    }

    /**
     * Chooses a lead on hard settings through a long chain of preferences, each tried only while
     * no card has been chosen. It first adapts to whether the enemy team is out of trump, then
     * tries off-suit winners, a partner-short suit, returning the partner's lead, a singleton,
     * working the best long suit, a doubleton, and finally a low non-winner from the shortest
     * suit. Suits where the enemy team is short are avoided by the later steps.
     */
    private Card getLeadingCardHard(String difficulty,List<Bid> bids, Trick trick, boolean spadesbroken, RoundScore score) {
        Card cardToPlay = null;
        CardSuit trump = CardSuit.SPADES;
        CardSuit partnerLastLead = aiU.getPartnerLastLead(this, trump);

        // True when the AIPlayerUtil judges the whole enemy team short in spades. In that case
        // trump control matters less, and off-suit winners are cashed first.
        boolean enemyTeamShortInTrump = aiU.isEntireTeamShort(this, enemyTeam, trump, trump, false);
        List<Card> cardsInSuit = getCardsInSuit(trump);
        int sz = cardsInSuit.size();
        Card topTrumpCard = getHighestCardInSuit(trump);
        // tCards holds this seat's spades that the AIPlayerUtil counts as winners in their suit.
        List<Card> tCards = getTrumpWinners(trump);
        List<CardSuit> tryToStayAwayFromSuits = aiU.getTeamShortSuits(this, enemyTeam, trump, true);


        if (enemyTeamShortInTrump == true && spadesbroken == true) {
            // the enemy team is short in trump

            List<Card> offCards = getOffSuitWinners(trump, true);
            // taken is this seat's spade count minus the AIPlayerUtil's count of spades left.
            // Example: holding 3 spades with 3 reported left gives taken = 0.
            int trumpsRemain = aiU.cardsLeftInSuit(trump).size();
            int taken = sz - trumpsRemain;
            CardSuit bestPartnerShortSuit = getBestPartnerShortSuit(difficulty,trump);
            if (offCards.size() > 0) {
                // off winners, seems like a good move, come back to trump later...
                cardToPlay = offCards.get(0);
                cardToPlay.setAINote("off suit winner (hard)");
            } else {
                if (taken > 0) {
                    if (bestPartnerShortSuit != null) {
                        cardToPlay = getLowestCardInSuit(bestPartnerShortSuit);
                        cardToPlay.setAINote("partner short suit (hard)");
                    }
                } else {
                    // With taken at 0, exactly two cards in hand and one of them a spade, that
                    // last trump is led.
                    if (taken == 0 && getHand().getNumCards() == 2 && sz == 1) {
                        cardToPlay = topTrumpCard;
                        cardToPlay.setAINote("last trump (hard)");
                    }
                }
            }
        } else if (enemyTeamShortInTrump == false && spadesbroken == true) {
            // if my partner is short in spades, lead a low trump
            boolean partnerIsShort = false;
            // partnerIsShort stays false when no partner is set, which rules out the low-trump
            // lead.
            if (curPartner != null) {
                partnerIsShort = aiU.isPlayerShort(this, curPartner, trump, trump, false);
            }
            Card lowestTrump = getLowestCardInSuit(trump);
            if (sz > 1) {
                // With more than one trump, the top trump is led if the seat holds a trump winner,
                // or at least 3 trumps topped by a queen or better. Otherwise a low trump is led
                // to reach a partner who is short in spades.
                if (tCards.size() > 0 || (sz >= 3 && topTrumpCard.getIntValue() >= CardValue.QUEEN)) {
                    // basically if i have a trump winner or i can go the distance
                    cardToPlay = topTrumpCard;
                    cardToPlay.setAINote("high trump (hard)");
                } else if (partnerIsShort == true) {
                    cardToPlay = lowestTrump;
                    cardToPlay.setAINote("low trump (hard)");
                }
            }
        }


        // if i still have no cards, check off cards for a likely winner
        if (cardToPlay == null) {
            // Off-suit winners come from sortCardsByPriority: partner-short safe suits first, then
            // other safe suits, then risky ones. The first entry is the preferred lead.
            List<Card> offCards = getOffSuitWinners(trump, true);
            if (offCards.size() > 0) {
                cardToPlay = offCards.get(0);
                cardToPlay.setAINote("off suit winner (hard)");
            }
        }

        if (cardToPlay == null) {
            CardSuit bestPartnerShortSuit = getBestPartnerShortSuit(difficulty,trump);
            if (bestPartnerShortSuit != null) {
                cardToPlay = getLowestCardInSuit(bestPartnerShortSuit);
                cardToPlay.setAINote("partner short suit (hard)");
            }
        }

        if (cardToPlay == null) {
            // return the partner's last lead unless the enemy is short in it
            if (partnerLastLead != null) {
                // The partner's last lead is returned only if this seat still holds that suit and
                // no enemy is short in it.
                if (getCardsInSuit(partnerLastLead).size() > 0) {
                    if (tryToStayAwayFromSuits.contains(partnerLastLead) == false) {
                        cardToPlay = getLowestCardInSuit(partnerLastLead);
                        cardToPlay.setAINote("return partner's lead (hard)");
                    }
                }
            }
        }

        if (cardToPlay == null) {
            CardSuit shortSuitToPlay = getShortestSuit(difficulty,trump);
            if (shortSuitToPlay != null) {
                // This step only leads from a strict singleton (at most one card), with two or
                // more trumps held and more trumps than trump winners. The doubleton version of
                // the same check runs later.
                if (sz >= 2 && getCardsInSuit(shortSuitToPlay).size() <= 1) {
                    if (tryToStayAwayFromSuits.contains(shortSuitToPlay) == false) {
                        // also i would like to try to play a suit that has more cards than winners
                        if (tCards.size() < sz) {
                            // play lowest card in this suit
                            cardToPlay = getLowestCardInSuit(shortSuitToPlay);
                            cardToPlay.setAINote("short suit (hard)");
                        }
                    }
                }
            }
        }

        if (cardToPlay == null) {
            // work the best long suit
            CardSuit suit = getBestLongSuit(trump);
            int trumpsRemain = aiU.cardsLeftInSuit(trump).size();
            int taken = sz - trumpsRemain;
            // getBestLongSuit can return null when no suit has a countable high card, in which
            // case this step is skipped.
            if (suit != null) {
                if (tryToStayAwayFromSuits.contains(suit) == false) {
                    if ((suit == trump && taken != 0) || suit != trump) {
                        // getWorkLongSuitCard plays the top card when the top two cards are
                        // touching, and otherwise the second-highest card.
                        cardToPlay = getWorkLongSuitCard(suit);
                        cardToPlay.setAINote("work long suit (hard)");
                    }
                }
            }
        }

        if (cardToPlay == null) {
            CardSuit shortSuitToPlay = getShortestSuit(difficulty,trump);
            if (shortSuitToPlay != null) {
                if (sz >= 2 && getCardsInSuit(shortSuitToPlay).size() <= 2) {
                    if (tryToStayAwayFromSuits.contains(shortSuitToPlay) == false) {

                        if (tCards.size() < sz) {
                            // play lowest card in this suit
                            cardToPlay = getLowestCardInSuit(shortSuitToPlay);
                            cardToPlay.setAINote("short suit (hard)");
                        }
                    }
                }
            }
        }

        if (cardToPlay == null) {
            // don't default to trump, default to lowest card in the shortest suit
            cardToPlay = getLowestCardInShortestSuitExceptWinners(trump);
            // The shortest-suit fallback covers a null result. getLowestCardInShortestSuit itself
            // falls back to the lowest card when no non-trump suit is held.
            if (cardToPlay == null) {
                // play lowest card
                cardToPlay = getLowestCardInShortestSuit(difficulty,trump);
            }
            cardToPlay.setAINote("lowest card in shortest suit (hard)");
        }

        return cardToPlay;
    }

    /**
     * Among the given cards, returns the one whose suit this seat holds the fewest of, with ties
     * going to the lower card. Example: A♣ with 2 clubs and A♥ with 4 hearts gives A♣. Cards from
     * suits no longer held are skipped, and an empty list returns null.
     */
    private Card getCardFromShortestSuit(List<Card> cards) {
        Card card = null;
        int bestSuitSize = -1;
        for (Card c : cards) {
            List<Card> cis = getCardsInSuit(c.getSuit());
            int val = cis.size();
            if (val > 0) {
                if (bestSuitSize == -1) {
                    card = c;
                    bestSuitSize = val;
                } else {
                    if ((val < bestSuitSize) || (val == bestSuitSize && card.getIntValue() > c.getIntValue())) {
                        card = c;
                        bestSuitSize = val;
                    }
                }
            }
        }
        return card;
    }

    private boolean isTrickTrumped(CardSuit trump, CardSuit lead, Trick trick) {
        boolean isTrickTrumped = false;

        // A trick led in trump can never count as trumped. Otherwise, a single spade anywhere
        // among the played cards is enough.
        if (trump.equals(lead) == false) {
            List<Card> cardsPlayed = trick.getCards();
            for (int i = 0; i < trick.getNumCards(); i++) {
                Card curCard = cardsPlayed.get(i);
                if (curCard.getSuit().equals(trump)) {
                    // found trump card played
                    isTrickTrumped = true;
                    break;
                }
            }
        }
        return isTrickTrumped;
    }

    /**
     * Checks every seat in the trick other than this one that is on the same team, and asks
     * isPlayerWinningTrick about each. Null slots in the player list are skipped. With an empty
     * player list the result is false.
     */
    private boolean partnerWinning(Trick trick, CardSuit trump) {
        boolean result = false;
        List<Player> trickPlayers = trick.getPlayers();
        for (int i = 0; i < trickPlayers.size(); i++) {
            Player curPlayer = trickPlayers.get(i);
            if (curPlayer == null) {
                continue;
            }
            // if we came around to ourselves
            if (curPlayer.equals(this)) {
                // skip this and move on
                continue;
            } else {
                // we are a different player, and he is on the same team as me
                if (curPlayer.getTeam().equals(team)) {
                    // then we must determine if winning trick is him
                    if (isPlayerWinningTrick(curPlayer, trick, trump)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The trick must be non-empty, since cardsPlayed.get(0) is read, and players must line up index
     * by index with cardsPlayed. An off-suit, non-trump card never becomes the winner.
     */
    private boolean isPlayerWinningTrick(Player player, Trick trick, CardSuit trump) {
        List<Card> cardsPlayed = trick.getCards();
        CardSuit leadSuit = null;
        boolean result = false;

        Card leadCard = cardsPlayed.get(0);
        leadSuit = leadCard.getSuit();

        Card winningCard = null;
        List<Player> players = trick.getPlayers();

        Player winningPlayer = null;
        for (int i = 0; i < cardsPlayed.size(); i++) {
            Card c = cardsPlayed.get(i);
            Player p = players.get(i);

            if (winningCard == null || winningPlayer == null) {
                // no winning card, this card becomes winner
                winningCard = c;
                winningPlayer = p;

            } else {
                // Order of the rules: a same-suit lead card replaces the winner only if it is
                // higher. A trump takes over a lead-suit winner when the lead is not trump. After
                // that, only a higher trump replaces a trump winner. Example: 10♥ led, K♥, then 2♠
                // gives 2♠.
                if (winningCard.getSuit().equals(leadSuit) && c.getSuit().equals(leadSuit)) {
                    if (c.getIntValue() > winningCard.getIntValue()) {
                        // our winner so far is following suit, and this card is higher
                        winningCard = c;
                        winningPlayer = p;
                    }
                } else if (!leadSuit.equals(trump) && winningCard.getSuit().equals(leadSuit) && c.getSuit().equals(trump)) {
                    // our lead suit is not trump, so therefore this trump card wins
                    winningCard = c;
                    winningPlayer = p;
                } else if (winningCard.getSuit().equals(trump) && c.getSuit().equals(trump)) {
                    if (c.getIntValue() > winningCard.getIntValue()) {
                        // our winner so far was trump, and this card is higher
                        winningCard = c;
                        winningPlayer = p;
                    }
                }
            }
        }

        if (winningPlayer != null) {
            if (winningPlayer.equals(player)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * True when any other seat on this team already appears in the trick's player list. It does
     * not check whether that seat's card is winning.
     */
    private boolean partnerPlayed(Trick trick) {
        boolean result = false;
        List<Player> trickPlayers = trick.getPlayers();
        // now we must find out if the partner already played this trick
        for (int i = 0; i < trickPlayers.size(); i++) {
            Player p = trickPlayers.get(i);
            // if we came around to ourselves
            if (p.equals(this)) {
                // skip this and move on
                continue;
            } else {
                // we are a different player, and he is on the same team as me
                if (p.getTeam().equals(team)) {
                    // partner already played
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Cards and players are paired by index, so the returned card is the partner's card. Null
     * means the partner has not played yet.
     */
    private Card cardPartnerPlayed(Trick trick) {
        List<Player> trickPlayers = trick.getPlayers();
        List<Card> trickCards = trick.getCards();
        // now we must find out if the partner already played this trick
        for (int i = 0; i < trickPlayers.size(); i++) {
            Player curP = trickPlayers.get(i);
            Card curCard = trickCards.get(i);
            // if we came around to ourselves
            if (curP.equals(this)) {
                // skip this and move on
                continue;
            } else {
                // we are a different player, and he is on the same team as me
                if (curP.getTeam().equals(team)) {
                    // partner already played
                    return curCard;
                }
            }
        }
        return null;
    }

    private boolean isPartnerLast(Trick trick) {
        Player curPlayer = this;
        boolean result = false;
        // Steps forward through the seats with gc.getNextPlayer, once for each card not yet
        // played. With N cards per trick and k already played, that is N - k steps from this seat,
        // and the result is whether the seat reached is the partner.
        for (int i = 0; i < GameController.CARDS_PER_TRICK - trick.getNumCards(); i++) {
            curPlayer = gc.getNextPlayer(curPlayer);
        }
        if ((getPartner() != null && curPlayer.equals(getPartner())) || (getPartner() != null && curPlayer.equals(getPartner()))) {
            result = true;
        }

        return result;
    }

    /**
     * Works in two passes. The first finds the current winning card among those played, noting
     * whether the partner played it. The second checks whether any card in this seat's lead-suit
     * holding, or in the whole hand when void, would count as a real improvement on it.
     */
    private boolean playerHasAHigerCardThanPlayedCards(CardSuit leadSuit, CardSuit trump, Trick trick) {

        // get highest card played, in either lead suit, or if trump is played
        List<Card> trickCards = trick.getCards();
        List<Player> trickPlayers = trick.getPlayers();

        Card curWinningCard = null;
        boolean partnerIsCurrentWinner = false;

        for (int i = 0; i < trickCards.size(); i++) {
            Card curCard = trickCards.get(i);
            Player curPlayer = trickPlayers.get(i);

            if (curWinningCard == null) {
                curWinningCard = curCard;
                if (curPlayer.isPartner(this)) {
                    partnerIsCurrentWinner = true;
                } else {
                    partnerIsCurrentWinner = false;
                }
            } else {
                // Here a trump beats any non-trump winner, and a higher card of the winner's own
                // suit beats it. Cards of other suits never take over.
                if (curCard.getSuit().equals(trump) && (!curWinningCard.getSuit().equals(trump))) {
                    curWinningCard = curCard;
                    if (curPlayer.isPartner(this)) {
                        partnerIsCurrentWinner = true;
                    } else {
                        partnerIsCurrentWinner = false;
                    }
                } else if (curCard.getSuit().equals(curWinningCard.getSuit())
                        && (curCard.getIntValue() > curWinningCard.getIntValue())) {
                    curWinningCard = curCard;
                    if (curPlayer.isPartner(this)) {
                        partnerIsCurrentWinner = true;
                    } else {
                        partnerIsCurrentWinner = false;
                    }
                }
            }
        }

        List<Card> cardsInSuit = getCardsInSuit(leadSuit);

        // Being void, the whole hand is copied, so that a trump or any card can be tested against
        // the winner.
        if (cardsInSuit.size() <= 0) {
            // don't have a card in leading suit to play, so use a copy of the whole hand
            cardsInSuit = new ArrayList<Card>(myHand.getCards());
        }

        boolean result = false;
        for (int i = 0; i < cardsInSuit.size(); i++) {
            Card curCard = cardsInSuit.get(i);
            // An empty trick has no winner, so any card held makes the result true.
            if (curWinningCard == null) {
                result = true;
            } else {
                if (curCard.getSuit().equals(trump) && (!curWinningCard.getSuit().equals(trump))) {
                    result = true;
                } else if (curCard.getSuit().equals(curWinningCard.getSuit())) {
                    // Over an opponent, any higher card counts. Over the partner, the card must be
                    // more than one higher. Example: partner's value 9, my 10 does not count and
                    // my 11 does.
                    if (partnerIsCurrentWinner == false && curCard.getIntValue() > curWinningCard.getIntValue()) {
                        // if opponent is winner i need a higher card
                        result = true;
                    } else if (partnerIsCurrentWinner == true && curCard.getIntValue() > (curWinningCard.getIntValue() + 1)) {
                        // if the partner is winning, my card must be more than one higher
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    private boolean lastPlayer(Trick t) {
        // Three cards already played means this seat plays the fourth and final card of the trick.
        return t.getNumCards() == 3;
    }

    private Card getLowestWinningCard(CardSuit lead, CardSuit trump, Trick trick) {
        Card keeper = null;

        // The trick must be non-empty, because getCurrentWinningCard returns null for an empty
        // trick and its suit is read right away.
        Card winningTrickCard = getCurrentWinningCard(lead, trump, trick);
        CardSuit winningTrickCardSuit = winningTrickCard.getSuit();

        // figure out my lowest card that can win that
        List<Card> inSuit = myHand.getCardsInSuit(lead);
        int inSuitSz = inSuit.size();
        // While following suit, only cards of the winner's suit that rank higher count. When the
        // lead has been trumped, no lead-suit card qualifies and the result is null.
        if (inSuitSz > 0) {
            // we have cards in that suit already
            for (Card myCard : inSuit) {
                if (myCard.getSuit().equals(winningTrickCardSuit)) {
                    if (myCard.getIntValue() > winningTrickCard.getIntValue()) {
                        // if my card can beat it
                        if (keeper == null) {
                            keeper = myCard;
                        } else {
                            // already set a higher one, so this is better
                            if (myCard.getIntValue() < keeper.getIntValue()) {
                                keeper = myCard;
                            }
                        }
                    }
                }
            }
        } else {
            // i don't have a card in this suit, so look for a trump that wins
            List<Card> trumpCards = myHand.getCardsInSuit(trump);
            for (Card tc : trumpCards) {
                // any trump beats a lead suit winner, otherwise it must beat the winning trump
                if (winningTrickCardSuit.equals(lead) || tc.getIntValue() > winningTrickCard.getIntValue()) {
                    if (keeper == null) {
                        keeper = tc;
                    } else {
                        // already set a higher one, so this is better
                        if (tc.getIntValue() < keeper.getIntValue()) {
                            keeper = tc;
                        }
                    }
                }
            }
        }

        return keeper;
    }

    private Card getHighestCardInSuit(CardSuit suit) {
        // Returns null when the suit is empty. Among cards of equal value the first one found is
        // kept.
        List<Card> cardsInSuit = myHand.getCardsInSuit(suit);

        Card topCard = null;
        for (int i = 0; i < cardsInSuit.size(); i++) {
            Card curCard = cardsInSuit.get(i);
            if (topCard == null) {
                topCard = curCard;
            } else {
                if (curCard.getIntValue() > topCard.getIntValue()) {
                    topCard = curCard;
                }
            }
        }
        return topCard;
    }

    private Card getLowestCardInSuit(CardSuit suit) {
        // Returns null when the suit is empty, and keeps the first card of the lowest value.
        List<Card> cardsInSuit = myHand.getCardsInSuit(suit);

        Card lowestCard = null;
        for (int i = 0; i < cardsInSuit.size(); i++) {
            Card curCard = cardsInSuit.get(i);
            if (lowestCard == null) {
                lowestCard = curCard;
            } else {
                if (curCard.getIntValue() < lowestCard.getIntValue()) {
                    lowestCard = curCard;
                }
            }
        }
        return lowestCard;
    }

    private Card getLowestCardInOffSuitExceptWinners(CardSuit suitToSearchIn, CardSuit trump) {
        // gets the lowest card in suitToSearchIn that is not one of the off-suit winners
        List<Card> winningOtherCards = getOffSuitWinners(trump, true);

        List<Card> cardsInSuit = myHand.getCardsInSuit(suitToSearchIn);

        Card lowestCard = null;
        for (int i = 0; i < cardsInSuit.size(); i++) {
            Card curCard = cardsInSuit.get(i);
            if (winningOtherCards.contains(curCard) == false) {
                if (lowestCard == null) {
                    lowestCard = curCard;
                } else {
                    if (curCard.getSuit().equals(trump) == false && curCard.getIntValue() < lowestCard.getIntValue()) {
                        lowestCard = curCard;
                    }
                }
            }
        }
        return lowestCard;
    }

    private boolean isCardValueRemainingInSuit(int val, CardSuit cs) {
        boolean result = false;
        // True when any card among the AIPlayerUtil's cards left in the suit has the given value.
        List<Card> cards = aiU.cardsLeftInSuit(cs);
        for (Card c : cards) {
            if (c.getIntValue() == val) {
                result = true;
            }
        }
        return result;
    }

    private Card getLowestCard(CardSuit trump) {
        // Prefers any non-trump card over trump. Among non-trump cards the lowest wins, and trump
        // is returned only when the hand holds nothing else. Example: 3♠, 9♥, 5♣ gives 5♣. An
        // empty hand returns null.
        List<Card> cs = new ArrayList<Card>(myHand.getCards());
        Card lowestCard = null;
        for (int i = 0; i < cs.size(); i++) {
            Card curCard = cs.get(i);

            if (lowestCard == null) {
                lowestCard = curCard;
            } else {
                if ((curCard.getSuit().equals(trump) == false) &&
                        (lowestCard.getSuit().equals(trump) == true)) {

                    lowestCard = curCard;

                } else if ((curCard.getSuit().equals(trump) == false) &&
                        (curCard.getIntValue() < lowestCard.getIntValue())) {
                    lowestCard = curCard;
                } else if ((curCard.getSuit().equals(trump) == true) &&
                        (lowestCard.getSuit().equals(trump) == true)) {
                    if (curCard.getIntValue() < lowestCard.getIntValue()) {
                        lowestCard = curCard;
                    }
                }
            }
        }

        return lowestCard;
    }

    private Card getLowestCardInShortestSuit(String difficulty, CardSuit trump) {
        // Uses the shortest non-trump suit held. When no such suit exists, it falls back to the
        // lowest card, which is then a trump.
        CardSuit shortestSuit = getShortestSuit(difficulty,trump);
        Card card = null;
        if (shortestSuit != null) {
            card = getLowestCardInSuit(shortestSuit);
        } else {
            // default
            card = getLowestCard(trump);
        }
        return card;
    }

    private Card getHighestCardInShortestSuit(String difficulty,CardSuit trump) {
        // Mirrors the lowest variant: the top card of the shortest non-trump suit, or the highest
        // card (trump first) when no such suit is held.
        CardSuit shortestSuit = getShortestSuit(difficulty,trump);
        Card card = null;
        if (shortestSuit != null) {
            card = getHighestCardInSuit(shortestSuit);
        } else {
            card = getHighestCard(trump);
        }
        return card;
    }

    private Card getLowestCardInLongestSuit(CardSuit trump) {
        // getLongestSuit never returns null, since diamonds is its starting choice, so the result
        // comes from the longest suit.
        CardSuit longSuit = getLongestSuit();
        Card card;
        if (longSuit != null) {
            card = getLowestCardInSuit(longSuit);
        } else {
            // default
            card = getLowestCard(trump);
        }
        return card;
    }

    private Card getLowestCardInShortestSuitExceptWinners(CardSuit trump) {
        // if no suit found then default to single lowest card check
        List<Card> possCards = new ArrayList<Card>();

        // Each non-trump suit adds its lowest non-winner, when it has one, to the candidates.
        if (trump.equals(CardSuit.DIAMONDS) == false) {
            Card c = getLowestCardInOffSuitExceptWinners(CardSuit.DIAMONDS, trump);
            if (c != null) {
                possCards.add(c);
            }
        }
        if (trump.equals(CardSuit.SPADES) == false) {
            Card c = getLowestCardInOffSuitExceptWinners(CardSuit.SPADES, trump);
            if (c != null) {
                possCards.add(c);
            }
        }
        if (trump.equals(CardSuit.HEARTS) == false) {
            Card c = getLowestCardInOffSuitExceptWinners(CardSuit.HEARTS, trump);
            if (c != null) {
                possCards.add(c);
            }
        }
        if (trump.equals(CardSuit.CLUBS) == false) {
            Card c = getLowestCardInOffSuitExceptWinners(CardSuit.CLUBS, trump);
            if (c != null) {
                possCards.add(c);
            }
        }


        // From those candidates, the one from the suit held least is chosen, with ties going to
        // the lower card. Example: lowest non-winner 4♦ from 5 diamonds and 7♣ from 2 clubs gives
        // 7♣.
        Card card = getCardFromShortestSuit(possCards);

        if (card == null) {
            // apparently i only have winners left, so this will return the lowest card
            card = getLowestCard(trump);
        }

        return card;
    }

    /**
     * A true flag drops any suit where at least one enemy (avoidEnemyShortSuits) or the partner
     * (avoidPartnerShortSuits) is short. Spades are a candidate only once spades are broken.
     * Returns null when every candidate suit is empty or dropped.
     */
    private Card getLowestValuedCard(CardSuit trump, boolean avoidEnemyShortSuits, boolean avoidPartnerShortSuits) {
        // Spades being broken is asked of the game controller here too. Spades are a candidate
        // only when it reports true.
        boolean spadesBroken = gc.isSpadesBroken(this);

        boolean partnerDiamondIsShort = false;
        boolean partnerSpadeIsShort = false;
        boolean partnerHeartIsShort = false;
        boolean partnerClubIsShort = false;

        boolean enemyDiamondIsShort = false;
        boolean enemySpadeIsShort = false;
        boolean enemyHeartIsShort = false;
        boolean enemyClubIsShort = false;

        // Each shortness check runs only when its flag is set, so an unfiltered call does not ask
        // the AIPlayerUtil about any suit.
        if (avoidEnemyShortSuits == true) {
            enemyDiamondIsShort = aiU.isAtLeastOnePlayerOnTeamShort(this, enemyTeam, CardSuit.DIAMONDS, trump, false);
            enemySpadeIsShort = aiU.isAtLeastOnePlayerOnTeamShort(this, enemyTeam, CardSuit.SPADES, trump, false);
            enemyHeartIsShort = aiU.isAtLeastOnePlayerOnTeamShort(this, enemyTeam, CardSuit.HEARTS, trump, false);
            enemyClubIsShort = aiU.isAtLeastOnePlayerOnTeamShort(this, enemyTeam, CardSuit.CLUBS, trump, false);
        }

        if (avoidPartnerShortSuits == true) {
            partnerDiamondIsShort = aiU.isPlayerShort(this, curPartner, CardSuit.DIAMONDS, trump, false);
            partnerSpadeIsShort = aiU.isPlayerShort(this, curPartner, CardSuit.SPADES, trump, false);
            partnerHeartIsShort = aiU.isPlayerShort(this, curPartner, CardSuit.HEARTS, trump, false);
            partnerClubIsShort = aiU.isPlayerShort(this, curPartner, CardSuit.CLUBS, trump, false);
        }

        // Diamonds seed the candidate, then spades, hearts and clubs in turn may replace it. A
        // lower card wins. On equal values, the suit this seat holds fewer of wins. Example: 4♦
        // from 5 diamonds and 4♥ from 2 hearts gives 4♥.
        Card lowestCard = getLowestCardInSuit(CardSuit.DIAMONDS);
        Card spadeCard = getLowestCardInSuit(CardSuit.SPADES);
        Card heartCard = getLowestCardInSuit(CardSuit.HEARTS);
        Card clubCard = getLowestCardInSuit(CardSuit.CLUBS);

        if ((avoidEnemyShortSuits == true && enemyDiamondIsShort == true) || (avoidPartnerShortSuits == true && partnerDiamondIsShort == true)) {
            // don't treat anything in this suit like it is available
            lowestCard = null;
        }

        if (spadesBroken == true && (avoidEnemyShortSuits == false || enemySpadeIsShort == false) && (avoidPartnerShortSuits == false || partnerSpadeIsShort == false)) {
            if (lowestCard == null) {
                lowestCard = spadeCard;
            } else if (spadeCard != null) {
                if (spadeCard.getIntValue() < lowestCard.getIntValue()) {
                    lowestCard = spadeCard;
                } else if (spadeCard.getIntValue() == lowestCard.getIntValue()) {
                    int spadeSize = getCardsInSuit(CardSuit.SPADES).size();
                    int lowestSize = getCardsInSuit(lowestCard.getSuit()).size();
                    // pick the suit we have less of
                    if (spadeSize < lowestSize) {
                        lowestCard = spadeCard;
                    }
                }
            }
        }
        if ((avoidEnemyShortSuits == false || enemyHeartIsShort == false) && (avoidPartnerShortSuits == false || partnerHeartIsShort == false)) {
            if (lowestCard == null) {
                lowestCard = heartCard;
            } else if (heartCard != null) {
                if (heartCard.getIntValue() < lowestCard.getIntValue()) {
                    lowestCard = heartCard;
                } else if (heartCard.getIntValue() == lowestCard.getIntValue()) {
                    int heartSize = getCardsInSuit(CardSuit.HEARTS).size();
                    int lowestSize = getCardsInSuit(lowestCard.getSuit()).size();
                    // pick the suit we have less of
                    if (heartSize < lowestSize) {
                        lowestCard = heartCard;
                    }
                }
            }
        }

        if ((avoidEnemyShortSuits == false || enemyClubIsShort == false) && (avoidPartnerShortSuits == false || partnerClubIsShort == false)) {
            if (lowestCard == null) {
                lowestCard = clubCard;
            } else if (clubCard != null) {
                if (clubCard.getIntValue() < lowestCard.getIntValue()) {
                    lowestCard = clubCard;
                } else if (clubCard.getIntValue() == lowestCard.getIntValue()) {
                    int clubSize = getCardsInSuit(CardSuit.CLUBS).size();
                    int lowestSize = getCardsInSuit(lowestCard.getSuit()).size();
                    // pick the suit we have less of
                    if (clubSize < lowestSize) {
                        lowestCard = clubCard;
                    }
                }
            }
        }


        return lowestCard;
    }

    private CardSuit getShortestSuit(String difficulty, CardSuit trump) {
        // Only the trump suit is excluded, so the result is the shortest non-trump suit held, or
        // null.
        List<CardSuit> suits = new ArrayList<CardSuit>();
        suits.add(trump);
        return getShortestSuit(difficulty,suits);
    }

    /**
     * Skips every suit in the given list and every suit not held. Ties on length go to the suit
     * with more cards still held by others, which is the AIPlayerUtil's count left minus this
     * seat's own count. Returns null when nothing qualifies.
     */
    private CardSuit getShortestSuit(String difficulty, List<CardSuit> suits) {
        List<Card> diamondCards = myHand.getCardsInSuit(CardSuit.DIAMONDS);
        List<Card> spadeCards = myHand.getCardsInSuit(CardSuit.SPADES);
        List<Card> heartCards = myHand.getCardsInSuit(CardSuit.HEARTS);
        List<Card> clubCards = myHand.getCardsInSuit(CardSuit.CLUBS);

        int bestSuitCount = -1;
        CardSuit bestSuit = null;

        // suits in the given list are skipped

        if (suits.contains(CardSuit.DIAMONDS) == false && myHand.getNumCardsInSuit(CardSuit.DIAMONDS) > 0) {

            // Diamonds are taken without comparison when eligible, because nothing has been chosen
            // before them.
            bestSuit = CardSuit.DIAMONDS;
            bestSuitCount = diamondCards.size();
        }

        if (suits.contains(CardSuit.SPADES) == false && myHand.getNumCardsInSuit(CardSuit.SPADES) > 0) {
            if ((bestSuit == null) ||
                    (spadeCards.size() < bestSuitCount) ||
                    (spadeCards.size() == bestSuitCount
                            && ((aiU.getNumCardsLeftInSuit(CardSuit.SPADES) - getCardsInSuit(CardSuit.SPADES).size()) >
                            (aiU.getNumCardsLeftInSuit(bestSuit) - getCardsInSuit(bestSuit).size())))) {
                bestSuit = CardSuit.SPADES;
                bestSuitCount = spadeCards.size();
            }
        }
        if (suits.contains(CardSuit.HEARTS) == false && myHand.getNumCardsInSuit(CardSuit.HEARTS) > 0) {
            if ((bestSuit == null) ||
                    (heartCards.size() < bestSuitCount) ||
                    (heartCards.size() == bestSuitCount
                            && ((aiU.getNumCardsLeftInSuit(CardSuit.HEARTS) - getCardsInSuit(CardSuit.HEARTS).size()) >
                            (aiU.getNumCardsLeftInSuit(bestSuit) - getCardsInSuit(bestSuit).size())))) {
                bestSuit = CardSuit.HEARTS;
                bestSuitCount = heartCards.size();
            }
        }
        if (suits.contains(CardSuit.CLUBS) == false && myHand.getNumCardsInSuit(CardSuit.CLUBS) > 0) {
            if ((bestSuit == null) ||
                    (clubCards.size() < bestSuitCount) ||
                    (clubCards.size() == bestSuitCount
                            && ((aiU.getNumCardsLeftInSuit(CardSuit.CLUBS) - getCardsInSuit(CardSuit.CLUBS).size()) >
                            (aiU.getNumCardsLeftInSuit(bestSuit) - getCardsInSuit(bestSuit).size())))) {
                bestSuit = CardSuit.CLUBS;
                bestSuitCount = clubCards.size();
            }
        }

        return bestSuit;
    }

    private CardSuit getLongestSuit() {
        List<Card> diamondCards = myHand.getCardsInSuit(CardSuit.DIAMONDS);
        List<Card> spadeCards = myHand.getCardsInSuit(CardSuit.SPADES);
        List<Card> heartCards = myHand.getCardsInSuit(CardSuit.HEARTS);
        List<Card> clubCards = myHand.getCardsInSuit(CardSuit.CLUBS);

        // Diamonds start as the best choice even when none are held, so an empty hand returns
        // diamonds with a count of 0.
        CardSuit bestSuit = CardSuit.DIAMONDS;
        int bestSuitCount = diamondCards.size();


        // A suit wins by being longer, or by being equally long with more of its cards held by
        // others. Example: 4 hearts and 4 clubs, with 6 hearts and 3 clubs still out, gives
        // hearts.
        if (myHand.getNumCardsInSuit(CardSuit.SPADES) > 0) {
            // if spade count is greater than current best, choose spades as best
            // or
            // if spade count is equal to best, and more of its cards are held by other players, choose spades
            if ((spadeCards.size() > bestSuitCount)
                    || (spadeCards.size() == bestSuitCount
                    &&
                    ((aiU.getNumCardsLeftInSuit(CardSuit.SPADES) - getCardsInSuit(CardSuit.SPADES).size()) >
                            (aiU.getNumCardsLeftInSuit(bestSuit) - getCardsInSuit(bestSuit).size())))) {
                bestSuit = CardSuit.SPADES;
                bestSuitCount = spadeCards.size();
            }
        }
        if (myHand.getNumCardsInSuit(CardSuit.HEARTS) > 0) {
            if ((heartCards.size() > bestSuitCount)
                    || (heartCards.size() == bestSuitCount
                    &&
                    ((aiU.getNumCardsLeftInSuit(CardSuit.HEARTS) - getCardsInSuit(CardSuit.HEARTS).size()) >
                            (aiU.getNumCardsLeftInSuit(bestSuit) - getCardsInSuit(bestSuit).size())))) {
                bestSuit = CardSuit.HEARTS;
                bestSuitCount = heartCards.size();
            }
        }
        if (myHand.getNumCardsInSuit(CardSuit.CLUBS) > 0) {
            if ((clubCards.size() > bestSuitCount)
                    || (clubCards.size() == bestSuitCount
                    && ((aiU.getNumCardsLeftInSuit(CardSuit.CLUBS) - getCardsInSuit(CardSuit.CLUBS).size()) >
                    (aiU.getNumCardsLeftInSuit(bestSuit) - getCardsInSuit(bestSuit).size())))) {
                bestSuit = CardSuit.CLUBS;
                bestSuitCount = clubCards.size();
            }
        }

        return bestSuit;
    }

    private CardSuit getBestLongSuit(CardSuit trump) {
        CardSuit ret = null;
        // picks the non-trump suit with the highest countable card, ties going to the suit with fewer cards left

        int dCardsRemain = aiU.getNumCardsLeftInSuit(CardSuit.DIAMONDS);
        int sCardsRemain = aiU.getNumCardsLeftInSuit(CardSuit.SPADES);
        int hCardsRemain = aiU.getNumCardsLeftInSuit(CardSuit.HEARTS);
        int cCardsRemain = aiU.getNumCardsLeftInSuit(CardSuit.CLUBS);

        Card dCard = getHighestCardInSuit(CardSuit.DIAMONDS);
        // An empty suit counts as value 0, which enoughCardsToCountThisVal rejects, so only suits
        // actually held can be chosen.
        int dCardV = 0;
        if (dCard != null) {
            dCardV = dCard.getIntValue();
        }
        Card sCard = getHighestCardInSuit(CardSuit.SPADES);
        int sCardV = 0;
        if (sCard != null) {
            sCardV = sCard.getIntValue();
        }
        Card hCard = getHighestCardInSuit(CardSuit.HEARTS);
        int hCardV = 0;
        if (hCard != null) {
            hCardV = hCard.getIntValue();
        }
        Card cCard = getHighestCardInSuit(CardSuit.CLUBS);
        int cCardV = 0;
        if (cCard != null) {
            cCardV = cCard.getIntValue();
        }

        int bestSuitCardsRemaining = 100;
        int bestSuitHighestCardVal = 0;

        // A suit qualifies when its top card is an ace, a king with at least 2 in the suit, or a
        // queen with at least 3. Example: K♥ with 2 hearts counts, a singleton K♣ does not.
        // Returns null if no suit qualifies.
        if (trump.equals(CardSuit.DIAMONDS) == false && enoughCardsToCountThisVal(CardSuit.DIAMONDS, dCardV)) {
            ret = CardSuit.DIAMONDS;
            bestSuitCardsRemaining = dCardsRemain;
            bestSuitHighestCardVal = dCardV;
        }
        if (trump.equals(CardSuit.SPADES) == false && enoughCardsToCountThisVal(CardSuit.SPADES, sCardV)) {
            if (sCardV > bestSuitHighestCardVal) {
                ret = CardSuit.SPADES;
                bestSuitCardsRemaining = sCardsRemain;
                bestSuitHighestCardVal = sCardV;
            } else if (sCardV == bestSuitHighestCardVal && sCardsRemain < bestSuitCardsRemaining) {
                ret = CardSuit.SPADES;
                bestSuitCardsRemaining = sCardsRemain;
                bestSuitHighestCardVal = sCardV;
            }
        }
        if (trump.equals(CardSuit.HEARTS) == false && enoughCardsToCountThisVal(CardSuit.HEARTS, hCardV)) {
            if (hCardV > bestSuitHighestCardVal) {
                ret = CardSuit.HEARTS;
                bestSuitCardsRemaining = hCardsRemain;
                bestSuitHighestCardVal = hCardV;
            } else if (hCardV == bestSuitHighestCardVal && hCardsRemain < bestSuitCardsRemaining) {
                ret = CardSuit.HEARTS;
                bestSuitCardsRemaining = hCardsRemain;
                bestSuitHighestCardVal = hCardV;
            }
        }
        if (trump.equals(CardSuit.CLUBS) == false && enoughCardsToCountThisVal(CardSuit.CLUBS, cCardV)) {
            if (cCardV > bestSuitHighestCardVal) {
                ret = CardSuit.CLUBS;
                bestSuitCardsRemaining = cCardsRemain;
                bestSuitHighestCardVal = cCardV;
            } else if (cCardV == bestSuitHighestCardVal && cCardsRemain < bestSuitCardsRemaining) {
                ret = CardSuit.CLUBS;
                bestSuitCardsRemaining = cCardsRemain;
                bestSuitHighestCardVal = cCardV;
            }
        }

        return ret;
    }

    /**
     * Returns an empty list when the partner is short in trump, which is passed to isPlayerShort as
     * both suit and trump.
     */
    private List<CardSuit> getPartnerShortSuits(String difficulty,CardSuit trump) {
        // returns suits that my partner is short in
        List<CardSuit> suits = new ArrayList<CardSuit>();
        // don't bother if the partner is short in trump
        boolean partnerShortInTrump = aiU.isPlayerShort(this, curPartner, trump, trump, false);
        // Only suits this seat holds and that are not trump are considered, because this seat must
        // be able to lead them.
        if (!partnerShortInTrump) {
            List<CardSuit> allSuits = CardSuit.getAllSuits();
            for (int i = 0; i < allSuits.size(); i++) {
                CardSuit curSuit = allSuits.get(i);
                boolean bothEnemiesShort = false;
                // On hard settings, a suit where both enemies are also short is skipped, since
                // leading it would give them a free discard or ruff.
                if ((difficulty.equals(res.getStringArray(R.array.difficulties)[2])) || getTeam().equals(GameController.BLUE_TEAM)) {
                    if ((aiU.isPlayerShort(this, enemyTeam.getPlayer1(), curSuit, trump, true) == true)
                            && (aiU.isPlayerShort(this, enemyTeam.getPlayer2(), curSuit, trump, true) == true)) {
                        bothEnemiesShort = true;
                    }
                }
                if (curSuit.equals(trump) == false && (myHand.getCardsInSuit(curSuit).size() > 0)) {
                    boolean isShort = aiU.isPlayerShort(this, curPartner, curSuit, trump, true);

                    // skip suits both enemies are also short in
                    if (isShort == true && bothEnemiesShort == false) {
                        suits.add(curSuit);
                    }
                }
            }
        }
        return suits;
    }

    private CardSuit getBestPartnerShortSuit(String difficulty,CardSuit trump) {
        CardSuit suit = null;

        // One suit is returned as is. With several, hard play asks the AIPlayerUtil for the suit
        // with the most cards left. Easier play takes the first, in CardSuit.getAllSuits() order.
        // An empty list returns null.
        List<CardSuit> suits = getPartnerShortSuits(difficulty,trump);
        if (suits.size() > 0) {
            if (suits.size() == 1) {
                suit = suits.get(0);
            } else {
                // more than 1 suit found in shortlist
                if (difficulty.equals(res.getStringArray(R.array.difficulties)[2]) || getTeam().equals(GameController.BLUE_TEAM)) {
                    suit = aiU.getSuitWithMostCardsRemaining(suits);
                } else {
                    suit = suits.get(0);
                }
            }
        }

        return suit;
    }

    private Card getHighestLosingCard(CardSuit lead, CardSuit trump, Trick trick) {
        Card keeper = null;

        // Needs a non-empty trick, because the winning card's suit is read below.
        Card winningTrickCard = getCurrentWinningCard(lead, trump, trick);
        // figure out my HIGHEST card that CANT win
        List<Card> inSuit = myHand.getCardsInSuit(lead);
        int inSuitSz = inSuit.size();
        // Void: if the winner is a trump, the highest trump under it is kept. If no trump is under
        // it, or the winner is not a trump, the highest off-suit card is used. That can be null
        // only when the hand holds nothing but spades.
        if (inSuitSz == 0) {
            if (winningTrickCard.getSuit().equals(trump)) {
                // look for a trump lower than the winning trump
                List<Card> trumpCards = myHand.getCardsInSuit(trump);
                for (Card tc : trumpCards) {
                    if (tc.getIntValue() < winningTrickCard.getIntValue()) {
                        if (keeper == null) {
                            keeper = tc;
                        } else {
                            if (tc.getIntValue() > keeper.getIntValue()) {
                                keeper = tc;
                            }
                        }
                    }
                }
                if (keeper == null) {
                    keeper = getHighestOffCard(trump);
                }
            } else {
                // winning trick was not trump, so therefore we should not dump trump
                keeper = getHighestOffCard(trump);
            }

        } else {
            for (Card myCard : myHand.getCardsInSuit(lead)) {
                // When a spade holds a non-spade trick, every lead-suit card loses, so the highest
                // one is shed. Otherwise only cards of the winner's suit below it count. Example:
                // winner Q♥, hearts 10 and K, gives 10♥.
                if (lead.equals(CardSuit.SPADES) == false && winningTrickCard.getSuit().equals(CardSuit.SPADES)) {
                    // the trick is trumped, so any card in the lead suit loses; keep the highest
                    if (keeper == null || myCard.getIntValue() > keeper.getIntValue()) {
                        keeper = myCard;
                    }
                } else if ((myCard.getSuit().equals(winningTrickCard.getSuit())) && (myCard.getIntValue() < winningTrickCard.getIntValue())) {
                    // my card loses to it
                    if (keeper == null) {
                        keeper = myCard;
                    } else {
                        // keep the higher losing card
                        if (myCard.getIntValue() > keeper.getIntValue()) {
                            keeper = myCard;
                        }
                    }
                }
            }
        }

        return keeper;
    }

    private Card getCurrentWinningCard(CardSuit lead, CardSuit trump, Trick trick) {
        // standardize getting the current winning card

        Card curWinner = null;
        // The first card seeds the winner. A higher card of the same suit replaces it, and a trump
        // replaces a lead-suit winner when the lead is not trump. An empty trick returns null.
        for (Card c : trick.getCards()) {
            if (curWinner != null && curWinner.getSuit().equals(c.getSuit()) && c.getIntValue() > curWinner.getIntValue()) {
                curWinner = c;
            } else if (curWinner == null) {
                curWinner = c;
            } else if (lead.equals(trump) == false && curWinner.getSuit().equals(lead) && c.getSuit().equals(trump)) {
                curWinner = c;
            }
        }

        return curWinner;
    }

    private Card getHighestCard(CardSuit trump) {
        Card keeper = null;

        // if there are cards in the trump suit, grab the highest one, otherwise the highest in the other suits

        if (getCardsInSuit(trump).size() > 0) {
            // With any trump held, the top trump is returned. Otherwise, the highest card across
            // the other three suits is returned, keeping the first of equal values in diamonds,
            // spades, hearts, clubs order.
            keeper = getHighestCardInSuit(trump);
        } else {
            // look for highest card in other suits
            Card highestCard = getHighestCardInSuit(CardSuit.DIAMONDS);
            Card highSpade = getHighestCardInSuit(CardSuit.SPADES);
            Card highHeart = getHighestCardInSuit(CardSuit.HEARTS);
            Card highClub = getHighestCardInSuit(CardSuit.CLUBS);

            if (highestCard != null) {
                if (trump.equals(CardSuit.DIAMONDS) == true) {
                    highestCard = null;
                }
            }

            // The trump check sits inside the comparison, but a null current best still takes
            // whatever this suit offers.
            if (highestCard == null || (highSpade != null && trump.equals(CardSuit.SPADES) == false && highSpade.getIntValue() > highestCard.getIntValue())) {
                highestCard = highSpade;
            }

            if (highestCard == null || (highHeart != null && trump.equals(CardSuit.HEARTS) == false && highHeart.getIntValue() > highestCard.getIntValue())) {
                highestCard = highHeart;
            }

            if (highestCard == null || (highClub != null && trump.equals(CardSuit.CLUBS) == false && highClub.getIntValue() > highestCard.getIntValue())) {
                highestCard = highClub;
            }


            if (highestCard != null) {
                keeper = highestCard;
            }

        }

        return keeper;
    }

    private Card getHighestOffCard(CardSuit trump) {
        Card keeper = null;

        // find the highest non-trump card, ties going to the suit we hold fewer of

        Card highestCard = getHighestCardInSuit(CardSuit.DIAMONDS);
        // Returns the highest non-trump card, or null when every card held is trump. On equal
        // values, the card from the suit held less wins. Example: K♦ from 4 diamonds and K♣ from 2
        // clubs gives K♣.
        Card highSpade = getHighestCardInSuit(CardSuit.SPADES);
        Card highHeart = getHighestCardInSuit(CardSuit.HEARTS);
        Card highClub = getHighestCardInSuit(CardSuit.CLUBS);

        if (highestCard != null) {
            if (trump.equals(CardSuit.DIAMONDS) == true) {
                highestCard = null;
            }
        }

        if (trump.equals(CardSuit.SPADES) == false && (highestCard == null || (highSpade != null &&
                ((highSpade.getIntValue() > highestCard.getIntValue())
                        || (highSpade.getIntValue() == highestCard.getIntValue()
                        &&
                        (getCardsInSuit(highSpade.getSuit()).size() < getCardsInSuit(highestCard.getSuit()).size())))))) {
            highestCard = highSpade;
        }

        if (trump.equals(CardSuit.HEARTS) == false && (highestCard == null || (highHeart != null &&
                ((highHeart.getIntValue() > highestCard.getIntValue())
                        || (highHeart.getIntValue() == highestCard.getIntValue()
                        &&
                        (getCardsInSuit(highHeart.getSuit()).size() < getCardsInSuit(highestCard.getSuit()).size())))))) {
            highestCard = highHeart;
        }

        if (trump.equals(CardSuit.CLUBS) == false && (highestCard == null || (highClub != null &&
                ((highClub.getIntValue() > highestCard.getIntValue()
                        || (highClub.getIntValue() == highestCard.getIntValue()
                        &&
                        (getCardsInSuit(highClub.getSuit()).size() < getCardsInSuit(highestCard.getSuit()).size()))))))) {
            highestCard = highClub;
        }


        if (highestCard != null) {
            keeper = highestCard;
        }

        return keeper;
    }

    private Card getWorkLongSuitCard(CardSuit suit) {
        List<Card> cardsInSuit = getCardsInSuit(suit);
        Card goodCard = null;
        Card badCard = null;
        Card highestCard = null;

        // get highest card first
        for (int i = 0; i < cardsInSuit.size(); i++) {
            // The suit must be non-empty, because the values of the chosen cards are read below.
            // Callers only pass suits that hold a countable high card.
            Card curCard = cardsInSuit.get(i);
            if (highestCard == null) {
                highestCard = curCard;
            } else {
                if (curCard.getIntValue() > highestCard.getIntValue()) {
                    highestCard = curCard;
                }
            }
        }

        // get high card that is not highest
        for (int i = 0; i < cardsInSuit.size(); i++) {
            // Finds the highest card other than the top one. With a single card in the suit,
            // badCard ends up as that same card.
            Card curCard = cardsInSuit.get(i);
            if (badCard == null || badCard.equals(highestCard)) {
                badCard = curCard;
            } else {
                if ((curCard.equals(highestCard) == false) && (curCard.getIntValue() > badCard.getIntValue())) {
                    badCard = curCard;
                }
            }
        }

        // play the highest card if it directly follows the second highest
        if (badCard.getIntValue() + 1 == highestCard.getIntValue()) {
            // Touching top cards, such as A and K, play the top card. Otherwise the second card is
            // led. Example: A, Q, 5 leads the Q, and a single card leads itself.
            goodCard = highestCard;
        } else {
            goodCard = badCard;
        }

        return goodCard;
    }

    private Card getRandomCard(CardSuit lead) {
        // A new Random is seeded from the current time on each call, so two calls in the same
        // millisecond produce the same choice.
        Random rand = new Random(System.currentTimeMillis());
        Card cardToPlay = null;

        Hand hand = getHand();
        if (hand.getCards().size() == 1) {
            // i guess we have the last card
            cardToPlay = hand.getCardByIndex(0);
        } else if (lead != null) {
            // Follows suit when possible, picking uniformly among the cards held in the lead suit.
            // Otherwise, or when leading, it picks uniformly from the whole hand.
            List<Card> cis = hand.getCardsInSuit(lead);
            if (cis.size() > 0) {
                cardToPlay = cis.get(rand.nextInt(cis.size()));
            } else {
                cardToPlay = hand.getCardByIndex(rand.nextInt(hand.getNumCards()));
            }
        } else {
            // no lead suit (we are the first player in this hand)
            cardToPlay = hand.getCardByIndex(rand.nextInt(hand.getNumCards()));
        }

        return cardToPlay;
    }

    /*
     * Asks the player to make a bid, given the bids made so far.
     * A blind nil is considered only for the red team when asked, if it trails
     * by at least 200 points, the enemy is within 70 points of the game score,
     * the partner bid at least 4 and at least 7 tricks have been bid so far;
     * it is then taken with a one-in-three chance.
     */
    public Bid bid(List<Bid> lastBids,boolean askBlind) {
        // Both the difficulty and the target game score are read fresh from preferences with their
        // defaults, so changes apply to the next bid.
        String difficulty = prefs.getString(res.getString(R.string.difficulty), res.getString(R.string.difficulty_default));
        String selectedGameScore = prefs.getString(res.getString(R.string.game_score), res.getString(R.string.game_score_default));
        // Integer.parseInt throws NumberFormatException if the stored game score is not a number.
        int maxPoints = Integer.parseInt(selectedGameScore);
        
        // Used when the rounded estimate is 0 or negative, so a regular bid is always at least 1.
        int defaultMinBid = 1;

        boolean goAHead = false;

        if (askBlind && getTeam().equals(GameController.RED_TEAM)) {
            // Deficit is the enemy score minus this team's score. Example: 350 against 120 gives
            // 230, which passes the 200 threshold.
            int deficit = enemyTeam.getScore() - getTeam().getScore();
            if (deficit >= 200) {
                if (maxPoints - enemyTeam.getScore() <= 70) {
                    Bid partnerBid = getPartner().getBid();
                    if (partnerBid != null) {
                        if (partnerBid.getBidValue() >= 4) {
                            // get sum of bids
                            int sum = 0;
                            for (int i = 0; i < lastBids.size(); i++) {
                                sum += lastBids.get(i).getBidValue();
                            }

                            if (sum >= 7) {
                                Random r = new Random(System.currentTimeMillis());
                                if (r.nextInt(3) == 2) {
                                    goAHead = true;
                                }
                            }
                        }
                    }
                }
            }

        }

        Bid myBid;
        if (goAHead == false) {
            float maxVal = 0;
            boolean shouldBidNil = false;
            // The easiest setting never bids nil and uses the simple spade-and-ace count.
            if (difficulty.equals(res.getStringArray(R.array.difficulties)[0])) {
                shouldBidNil = false;
                maxVal = getMaxValueMoronic();
            } else {
                shouldBidNil = getShouldBidNil(difficulty, lastBids);
                if (shouldBidNil == false) {
                    maxVal = getMaxBiddingValue(difficulty, lastBids);
                }
            }

            if (shouldBidNil == true) {
                // A non-blind bid of 0 is the nil bid. The blind flag is set only on the blind
                // branch below.
                myBid = new Bid(this, 0, false);
            } else {
                int minVal = 0;
                // Math.round on a float rounds half up. Example: an estimate of 2.5 bids 3, and
                // 0.4 rounds to 0, so the bid falls back to 1.
                if (Math.round(maxVal) > 0) {
                    minVal = Math.round(maxVal);
                } else {
                    minVal = defaultMinBid;
                }
                myBid = new Bid(this, minVal, false);
            }
        } else {
            // go for a blind here
            myBid = new Bid(this, 0, true);
        }

        return myBid;
    }

    private float getMaxValueMoronic() {
        // Counts spades beyond 3 plus every ace, since aces always pass the count check. Example:
        // 5 spades and 2 aces give 2 + 2 = 4. Fewer than 3 spades makes the spade part negative,
        // so 2 spades and no aces give -1, which bids the default 1.
        int numSpades = getHand().getCardsInSuit(CardSuit.SPADES).size();
        int val = numSpades - 3;
        val += getNumCardValueX(CardValue.ACE, null);
        if (val > 13) {
            val = 10;
        }

        return val;
    }

    private float getMaxBiddingValue(String difficulty, List<Bid> lastBids) {
        // red team bids lower, hard difficulty bids higher

        float estimate = 0f;

        // The quarter-trick reduction applies to red-team seats only on settings below hard. Hard
        // adds a quarter trick for everyone.
        boolean isRed = false;
        if (difficulty.equals(res.getStringArray(R.array.difficulties)[2]) == false) {
            if (getTeam().equals(GameController.RED_TEAM)) {
                isRed = true;
            }
        }

        float lowerBidSize = 0;
        if (isRed == true) {
            lowerBidSize = 0.25f;
            estimate -= lowerBidSize;
        }

        // adding in for hard difficulty to push more bids
        if (difficulty.equals(res.getStringArray(R.array.difficulties)[2])) {
            estimate += 0.25f;
        }


        int spadeSize = getHand().getNumCardsInSuit(CardSuit.SPADES);
        if (spadeSize > 3) {
            // Each spade beyond three counts as a full trick.
            estimate += (spadeSize - 3);
        }

        // Honours are weighted by value: aces 1, kings 0.75, queens 0.5, jacks 0.25. They are
        // counted only when enoughCardsToCountThisVal accepts them, and since that check only
        // accepts aces, kings and queens, jacks add nothing. Example: A♥, K♣ with 2 clubs and Q♦
        // with 3 diamonds add 2.25.
        int val = getNumCardValueX(CardValue.ACE, null);
        estimate += val;
        val = getNumCardValueX(CardValue.KING, null);
        estimate += val * 0.75f;
        val = getNumCardValueX(CardValue.QUEEN, null);
        estimate += val * 0.5f;
        val = getNumCardValueX(CardValue.JACK, null);
        estimate += val * 0.25f;

        // Void and singleton side suits add 1 and 0.5 only when the hand has at least 4 spades to
        // ruff with.
        if (spadeSize >= 4) {
            estimate += addShortnessValue(CardSuit.DIAMONDS);
            estimate += addShortnessValue(CardSuit.HEARTS);
            estimate += addShortnessValue(CardSuit.CLUBS);
        }

        // as the last bidder, adjust my bid by the total of the bids already made
        boolean lastBidder = false;
        // Exactly three earlier bids marks this seat as the last to bid.
        if (lastBids.size() == 3) {
            lastBidder = true;
        }
        int sum = 0;
        for (int i = 0; i < lastBids.size(); i++) {
            sum += lastBids.get(i).getBidValue();
        }
        float sumF = sum;

        float curBidOpp = sumF + estimate;

        // As last bidder with a table total of at most 11.25, the estimate is nudged up. A total
        // of exactly 11.25 adds 0.25, a total from 10.75 adds 0.5, and anything lower adds 0.75.
        if (lastBidder == true && curBidOpp <= 11.25f) {
            if (curBidOpp >= 11.25f) {
                estimate += 0.25f;
            } else if (curBidOpp >= 10.75f) {
                estimate += 0.5f;
            } else {
                estimate += 0.75f;
            }
        }

        // Example: the three earlier bids total 9 and this hand is worth 4, so curBidOpp is 13.
        // That is at least 12.75, so the target total is 13 and estimate becomes 13 - 9 = 4. A
        // total of 12.6 would target 12 and give 3.
        if (lastBidder == true && curBidOpp >= 12.5f) {
            // bring the table total to 12, 13 or 14
            float bidOpp = 12f;
            if (curBidOpp >= 14.5f) {
                bidOpp = 14f;
            } else if (curBidOpp >= 12.75f) {
                bidOpp = 13f;
            }
            // The estimate is replaced outright by the gap between the target and the earlier
            // bids, so the hand's own value no longer counts here.
            float diff = bidOpp - sumF;
            estimate = diff;
        }


        // A nil partner removes one trick from the estimate.
        if (getPartner().getBid() != null && getPartner().getBid().isNil() == true) {
            estimate -= 1f;
        }

        // A partner who has not bid yet is treated as bidding 1 for the cap below.
        float partnerV = 1;
        if (getPartner().getBid() != null) {
            partnerV = getPartner().getBid().getBidValue();
        }

        // keep the team bid at no more than 12.5
        if (partnerV + estimate > 12.5f) {
            // Example: partner bid 5 and an estimate of 8.2 exceeds 12.5, so the estimate drops to
            // 7.5, which then rounds to a bid of 8.
            estimate = 12.5f - partnerV;
        }

        return estimate;
    }

    private boolean getShouldBidNil(String diff, List<Bid> lastBids) {
        boolean shouldBidNil= false;
        // A nil is ruled out by 4 or more spades, or when Hand.haveTopTrumpCard() is true, by a
        // partner who already bid nil, or by honours that are not protected. Only then are the
        // protecting cards counted.
        int spadeCards = getHand().getNumCardsInSuit(CardSuit.SPADES);
        boolean fourToTheFloor = getHand().haveTopTrumpCard();

        // criteria for trumps
        if (spadeCards >= 4 || fourToTheFloor == true) {
            shouldBidNil = false;
            return shouldBidNil;
        }

        if (partnerBidNil() == true) {
            // don't bid nil if my partner already did
            shouldBidNil = false;
            return shouldBidNil;
        }

        // criteria for high cards - i shouldn't bid nil if my honors aren't protected
        if (honorsProtected() == false) {
            shouldBidNil = false;
            return shouldBidNil;
        }


        // Each card passing the nil low-card test counts 1, and every void or singleton suit,
        // spades included, adds 1 or 0.5. Nil is bid at 7 or more. Example: 6 low cards plus two
        // singletons give 7.
        float protectCards = 0.0f;
        for (Card c : getHand().getCards()) {
            if (enoughCardsToCountThisValInNil(c.getSuit(), c.getIntValue())) {
                protectCards += 1f;
            }
        }

        protectCards += addShortnessValue(CardSuit.DIAMONDS);
        protectCards += addShortnessValue(CardSuit.SPADES);
        protectCards += addShortnessValue(CardSuit.HEARTS);
        protectCards += addShortnessValue(CardSuit.CLUBS);


        if (protectCards >= 7f) {
            shouldBidNil = true;
        }

        return shouldBidNil;
    }

    private boolean partnerBidNil() {
        boolean partnerBidNil = false;
        // Returns false when the partner has not bid yet.
        Bid partnerB = getPartner().getBid();
        if (partnerB != null) {
            partnerBidNil = partnerB.isNil();
        }
        return partnerBidNil;
    }

    private boolean honorsProtected() {
        boolean honorsProtected = true;


        // Each off suit compares its low cards (at most NINE) against its honours (TEN or higher).
        int clubL = getNumCardLowerInSuitForNil(25, CardSuit.CLUBS);
        int clubH = getNumHonorCardsForNil(CardSuit.CLUBS);

        int heartL = getNumCardLowerInSuitForNil(25, CardSuit.HEARTS);
        int heartH = getNumHonorCardsForNil(CardSuit.HEARTS);

        int dia = getNumCardLowerInSuitForNil(25, CardSuit.DIAMONDS);
        int diaH = getNumHonorCardsForNil(CardSuit.DIAMONDS);

        int tot = 0;
        // A suit is protected when it has at least as many low cards as honours. Example: clubs 3,
        // 7, K gives 2 low cards against 1 honour.
        if (clubL >= clubH) {
            tot++;
        }
        if (heartL >= heartH) {
            tot++;
        }
        if (dia >= diaH) {
            tot++;
        }

        // at least one off suit needs as many low cards as honors
        if (tot == 0) {
            honorsProtected = false;
        }

        // Any ace or king outside spades in a suit held fewer than 4 times makes the honours
        // unprotected. Example: A♥ with 3 hearts fails.
        List<Card> aCards = getCardValueX(CardValue.ACE, CardSuit.SPADES);
        List<Card> kCards = getCardValueX(CardValue.KING, CardSuit.SPADES);

        for (Card c : aCards) {
            if (getCardsInSuit(c.getSuit()).size() < 4) {
                honorsProtected = false;
            }
        }

        for (Card c : kCards) {
            if (getCardsInSuit(c.getSuit()).size() < 4) {
                honorsProtected = false;
            }
        }

        return honorsProtected;
    }

    private float addShortnessValue(CardSuit cs) {
        float val = 0f;
        // A void adds 1, a singleton adds 0.5, and longer suits add nothing.
        if (getHand().getCardsInSuit(cs).size() == 0) {
            val += 1f;
        } else if (getHand().getCardsInSuit(cs).size() == 1) {
            val += 0.5f;
        }
        return val;
    }

    private int getNumCardValueX(int val, CardSuit exclude) {
        int ret = 0;

        // Counts the cards of the given value that also pass enoughCardsToCountThisVal. A null
        // exclude counts all suits.
        List<Card> cs = new ArrayList<Card>(myHand.getCards());
        for (int i = 0; i < cs.size(); i++) {
            Card curCard = cs.get(i);

            if (exclude != null) {
                if (exclude.equals(curCard.getSuit())) {
                    continue;
                }
            }

            if (curCard.getIntValue() == val && enoughCardsToCountThisVal(curCard.getSuit(), curCard.getValue().getValue())) {
                ret++;
            }
        }

        return ret;
    }

    private List<Card> getCardValueX(int val, CardSuit exclude) {
        List<Card> cards = new ArrayList<Card>();

        List<Card> allCards = new ArrayList<Card>(myHand.getCards());
        for (int i = 0; i < allCards.size(); i++) {
            Card curCard = allCards.get(i);
            // Returns the cards of the given value outside the excluded suit.
            if (curCard.getIntValue() == val && curCard.getSuit().equals(exclude) == false) {
                cards.add(curCard);
            }
        }

        return cards;
    }

    private boolean enoughCardsToCountThisVal(CardSuit cs, int value) {
        boolean enough = false;
        // Any ace counts. A king counts with at least 2 cards in its suit, a queen with at least
        // 3, and any other value never counts.
        if (value == CardValue.ACE
                ||
                ((value == CardValue.KING) && (getHand().getNumCardsInSuit(cs) >= 2))
                ||
                ((value == CardValue.QUEEN) && (getHand().getNumCardsInSuit(cs) >= 3))) {
            enough = true;
        }
        return enough;
    }

    private boolean enoughCardsToCountThisValInNil(CardSuit cs, int value) {
        boolean enough = false;
        // A card counts as a safe nil card when its suit holds enough lower cards at NINE or
        // below: none for 2 to 5, one for 6, two for 7 and 8, three for 9 and 10, four for J, Q or
        // K, and five for an ace. Example: 8♦ with 3♦ and 5♦ counts.
        if (value == CardValue.TWO
                || value == CardValue.THREE
                || value == CardValue.FOUR
                || value == CardValue.FIVE
                ||
                ((value == CardValue.SIX) && (getNumCardLowerInSuitForNil(value, cs) >= 1))
                ||
                ((value == CardValue.SEVEN) && (getNumCardLowerInSuitForNil(value, cs) >= 2))
                ||
                ((value == CardValue.EIGHT) && (getNumCardLowerInSuitForNil(value, cs) >= 2))
                ||
                ((value == CardValue.NINE) && (getNumCardLowerInSuitForNil(value, cs) >= 3))
                ||
                ((value == CardValue.TEN) && (getNumCardLowerInSuitForNil(value, cs) >= 3))
                ||
                (
                        (value == CardValue.JACK
                                || value == CardValue.QUEEN
                                || value == CardValue.KING) && (getNumCardLowerInSuitForNil(value, cs) >= 4))
                ||
                ((value == CardValue.ACE) && (getNumCardLowerInSuitForNil(value, cs) >= 5))

                ) {
            enough = true;
        }
        return enough;
    }

    private int getNumCardLowerInSuitForNil(int val, CardSuit suit) {
        // Counts cards in the suit that are below val and no higher than NINE. Example: val QUEEN
        // with hearts 3, 9 and 10 gives 2.
        List<Card> cs = new ArrayList<Card>();

        List<Card> allCards = new ArrayList<Card>(myHand.getCardsInSuit(suit));
        for (int i = 0; i < allCards.size(); i++) {
            Card curCard = allCards.get(i);
            if (curCard.getIntValue() < val) {
                if (curCard.getIntValue() <= CardValue.NINE) {
                    cs.add(curCard);
                }
            }
        }

        return cs.size();
    }

    private int getNumHonorCardsForNil(CardSuit suit) {
        // Counts cards in the suit at TEN or above.
        List<Card> cs = new ArrayList<Card>();

        List<Card> allCards = new ArrayList<Card>(myHand.getCardsInSuit(suit));
        for (int i = 0; i < allCards.size(); i++) {
            Card curCard = allCards.get(i);
            if (curCard.getIntValue() >= CardValue.TEN) {
                cs.add(curCard);
            }
        }


        return cs.size();
    }

    private List<Card> getOffSuitWinners(CardSuit trump, boolean includeRisky) {
        List<Card> offWinners = new ArrayList<Card>();

        // For each non-trump suit, the AIPlayerUtil picks which of this seat's cards are winners.
        // The combined list is then ordered by sortCardsByPriority.
        for (CardSuit curSuit : CardSuit.getAllSuits()) {
            if (curSuit.equals(trump)) {
                continue;
            }
            List<Card> cris = myHand.getCardsInSuit(curSuit);
            List<Card> wCards = aiU.getWinningCardsInSuit(curSuit, cris);
            offWinners.addAll(wCards);
        }

        return sortCardsByPriority(offWinners, trump, includeRisky);
    }

    /**
     * Collections.sort sorts the given list in place, so Card must be Comparable. Cards judged
     * risky are dropped entirely when includeRisky is false.
     */
    private List<Card> sortCardsByPriority(List<Card> cris, CardSuit trump, boolean includeRisky) {
        // Puts the cards into three groups: safe cards in suits the partner is short in, other
        // safe cards, and risky cards. Each group is reordered by tieBreakCardPriority and they
        // are joined in that order.
        List<Card> orderedCards = new ArrayList<Card>();

        List<Card> partnerShortSuits = new ArrayList<Card>();
        List<Card> nonPartnerShortSuits = new ArrayList<Card>();
        List<Card> riskyCards = new ArrayList<Card>();

        // Sorts the caller's list in place. The caller here passes a freshly built list.
        Collections.sort(cris);
        for (Card c : cris) {
            CardSuit curSuit = c.getSuit();
            boolean pShort = aiU.isPlayerShort(this, curPartner, c.getSuit(), trump, true);
            // risky when the enemy still has trump and may cut this suit, or few of its cards are left outside my hand
            boolean risky = false;
            // A card is risky when the enemy team still holds trump and either an enemy is short
            // in its suit or fewer than 4 cards of that suit are held by others. Example: 3 hearts
            // held by others makes a heart winner risky.
            if (
                    !aiU.isEntireTeamShort(this, enemyTeam, trump, trump, false) &&
                            (
                                    (aiU.isAtLeastOnePlayerOnTeamShort(this, enemyTeam, c.getSuit(), trump, true))
                                            ||
                                            (aiU.getNumCardsLeftInSuit(curSuit) - getCardsInSuit(curSuit).size()) < 4
                            )) {
                risky = true;
            }

            // order: partner short and safe, then safe, then risky (only when includeRisky)
            if ((pShort == true) && (risky == false)) {
                // my partner is short in this suit.
                partnerShortSuits.add(c);
            } else if ((pShort == false) && (risky == false)) {
                nonPartnerShortSuits.add(c);
            } else if (risky == true) {
                if (includeRisky == true) {
                    riskyCards.add(c);
                }
            }
        }

        partnerShortSuits = tieBreakCardPriority(partnerShortSuits);
        orderedCards.addAll(partnerShortSuits);
        nonPartnerShortSuits = tieBreakCardPriority(nonPartnerShortSuits);
        orderedCards.addAll(nonPartnerShortSuits);
        riskyCards = tieBreakCardPriority(riskyCards);
        orderedCards.addAll(riskyCards);

        return orderedCards;
    }

    private List<Card> tieBreakCardPriority(List<Card> cards) {
        List<Card> feedMe = new ArrayList<Card>();

        int numLeft = 0;
        // This is not a full sort. A card moves to the front only when its suit has more cards
        // held by others than any card seen before it. Example: suits with 3, 5, 2 and 6 cards out
        // give the order 6, 5, 3, 2.
        for (Card c : cards) {
            CardSuit curSuit = c.getSuit();
            int totalLeft = aiU.getNumCardsLeftInSuit(curSuit);
            int myCards = getCardsInSuit(curSuit).size();
            int theirCards = totalLeft - myCards;

            // a card whose suit has more cards held by others than seen so far goes to the front
            if (theirCards > numLeft) {
                feedMe.add(0, c);
                numLeft = theirCards;
            } else {
                feedMe.add(c);
            }
        }

        return feedMe;
    }

    private List<Card> getTrumpWinners(CardSuit trump) {
        List<Card> wCards = new ArrayList<Card>();

        // Every suit other than trump is skipped, so only spades are checked for winners.
        for (CardSuit curSuit : CardSuit.getAllSuits()) {
            if (curSuit.equals(trump) == false) {
                continue;
            }
            List<Card> cris = myHand.getCardsInSuit(curSuit);
            wCards.addAll(aiU.getWinningCardsInSuit(curSuit, cris));
        }

        return wCards;
    }


    private List<Player> getEnemyPlayersAfterMe(Trick trick) {
        List<Player> enemy = new ArrayList<Player>();

        // Enemies who are not yet in the trick's player list are treated as still to play after
        // this seat.
        Player eP1 = enemyTeam.getPlayer1();
        Player eP2 = enemyTeam.getPlayer2();

        if (trick.getPlayers().contains(eP1) == false) {
            enemy.add(eP1);
        }
        if (trick.getPlayers().contains(eP2) == false) {
            enemy.add(eP2);
        }

        return enemy;
    }

    /*************************************************
     *
     *				 Utility Methods
     *
     *************************************************/

    public Player getPartner() {
        return this.curPartner;
    }

    public void setPartner(Player partner) {
        this.curPartner = partner;
    }

    public boolean isPartner(Player partner) {
        // Compares the given seat against this seat's partner, so a null argument throws.
        return partner.equals(curPartner);
    }

    public void setEnemyTeam(Team enemyTeam) {
        this.enemyTeam = enemyTeam;
    }


    private int getTeamsCurTrickScore(Team t, RoundScore score) {
        int curTricks = 0;
        // Chooses the blue or red trick count from the round score according to this seat's own
        // team.
        if (getTeam().equals(GameController.BLUE_TEAM)) {
            curTricks = score.getBlueTeamTricks();
        } else {
            curTricks = score.getRedTeamTricks();
        }
        return curTricks;
    }

    /*
     * The unique ID is the hashcode
     */

    @Override
    public int hashCode() {
        // Two players with the same id have the same hash code.
        return getId();
    }


}
