package com.wellerel.spades_lib.infrastructure;

import com.wellerel.spades_lib.controller.GameController;
import com.wellerel.spades_lib.controller.Player;
import com.wellerel.spades_lib.model.Bid;
import com.wellerel.spades_lib.model.Card;
import com.wellerel.spades_lib.model.CardSuit;
import com.wellerel.spades_lib.model.Deck;
import com.wellerel.spades_lib.model.Hand;
import com.wellerel.spades_lib.model.Team;
import com.wellerel.spades_lib.model.Trick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The AI's memory of the round, shared by every seat: the cards not yet played in a complete trick
 * and the suits each seat has shown to be out of by not following the lead.
 */
public class AIPlayerUtil {

    private List<Card> cardsLeft = new ArrayList<Card>();
    private List<Trick> tricksPlayed = new ArrayList<Trick>();
    private Map<Integer, List<CardSuit>> shortSuits = new HashMap<Integer, List<CardSuit>>();

    public AIPlayerUtil(Deck deck, Player h, Player a1, Player a2, Player a3) {
        roundComplete(deck, h, a1, a2, a3);
    }

    /**
     * Starts the memory again for a new round: every card of the deck is out, nobody is short.
     */
    public synchronized void roundComplete(Deck deck, Player h, Player a1, Player a2, Player a3) {
        cardsLeft.clear();
        tricksPlayed.clear();
        shortSuits.clear();
        for (Card c = deck.getNextCard(); c != null; c = deck.getNextCard()) {
            cardsLeft.add(c);
        }
        for (Player p : new Player[] {h, a1, a2, a3}) {
            shortSuits.put(p.getId(), new ArrayList<CardSuit>());
        }
    }

    /**
     * The memory is built from the cards alone; the bids stay with RoundScore.
     */
    public void recordBid(Bid bid) {
    }

    public void biddingComplete() {
    }

    /**
     * Takes a complete trick: its cards are no longer out, and a player who did not follow the
     * lead has none of that suit left.
     */
    public synchronized void recordTrick(Trick trick) {
        CardSuit lead = trick.getCards().get(0).getSuit();
        for (int i = 0; i < trick.getNumCards(); i++) {
            Card card = trick.getCards().get(i);
            cardsLeft.remove(card);
            List<CardSuit> suits = shortSuits.get(trick.getPlayers().get(i).getId());
            if (!card.getSuit().equals(lead) && !suits.contains(lead)) {
                suits.add(lead);
            }
        }
        tricksPlayed.add(trick);
    }

    /**
     * The cards of the suit not yet played in a complete trick, the asking player's own included.
     */
    public synchronized List<Card> cardsLeftInSuit(CardSuit suit) {
        List<Card> cards = new ArrayList<Card>();
        for (Card c : cardsLeft) {
            if (c.getSuit().equals(suit)) {
                cards.add(c);
            }
        }
        return cards;
    }

    public int getNumCardsLeftInSuit(CardSuit suit) {
        return cardsLeftInSuit(suit).size();
    }

    /**
     * Null when the whole suit has been played.
     */
    public Card getHighCardLeftInSuit(CardSuit suit) {
        Card high = null;
        for (Card c : cardsLeftInSuit(suit)) {
            if (high == null || c.getIntValue() > high.getIntValue()) {
                high = c;
            }
        }
        return high;
    }

    /**
     * The cards of myCards that beat every card of the suit still out in other hands.
     */
    public List<Card> getWinningCardsInSuit(CardSuit suit, List<Card> myCards) {
        int highOutside = 0;
        for (Card c : cardsLeftInSuit(suit)) {
            if (!myCards.contains(c) && c.getIntValue() > highOutside) {
                highOutside = c.getIntValue();
            }
        }
        List<Card> winners = new ArrayList<Card>();
        for (Card c : myCards) {
            if (c.getSuit().equals(suit) && c.getIntValue() > highOutside) {
                winners.add(c);
            }
        }
        return winners;
    }

    /**
     * Ties go to the suit listed first.
     */
    public CardSuit getSuitWithMostCardsRemaining(List<CardSuit> suits) {
        CardSuit most = null;
        for (CardSuit s : suits) {
            if (most == null || getNumCardsLeftInSuit(s) > getNumCardsLeftInSuit(most)) {
                most = s;
            }
        }
        return most;
    }

    /**
     * True when player, as me sees it, holds no card of suit: it failed to follow that suit, or
     * every card of it still out is in my hand. With canRuff the player must also not be known to
     * be out of trump, so that it can cut the suit.
     */
    public boolean isPlayerShort(Player me, Player player, CardSuit suit, CardSuit trump, boolean canRuff) {
        boolean isShort = getPlayerShortSuits(player).contains(suit)
                || getNumCardsLeftInSuit(suit) == me.getCardsInSuit(suit).size();
        if (isShort && canRuff && !suit.equals(trump)) {
            isShort = !isPlayerShort(me, player, trump, trump, false);
        }
        return isShort;
    }

    public boolean isAtLeastOnePlayerOnTeamShort(Player me, Team team, CardSuit suit, CardSuit trump, boolean canRuff) {
        return isPlayerShort(me, team.getPlayer1(), suit, trump, canRuff)
                || isPlayerShort(me, team.getPlayer2(), suit, trump, canRuff);
    }

    public boolean isEntireTeamShort(Player me, Team team, CardSuit suit, CardSuit trump, boolean canRuff) {
        return isPlayerShort(me, team.getPlayer1(), suit, trump, canRuff)
                && isPlayerShort(me, team.getPlayer2(), suit, trump, canRuff);
    }

    /**
     * The suits the player has failed to follow this round.
     */
    public synchronized List<CardSuit> getPlayerShortSuits(Player player) {
        return new ArrayList<CardSuit>(shortSuits.get(player.getId()));
    }

    /**
     * The suits in which at least one player of the team is short.
     */
    public List<CardSuit> getTeamShortSuits(Player me, Team team, CardSuit trump, boolean canRuff) {
        List<CardSuit> suits = new ArrayList<CardSuit>();
        for (CardSuit s : CardSuit.getAllSuits()) {
            if (isAtLeastOnePlayerOnTeamShort(me, team, s, trump, canRuff)) {
                suits.add(s);
            }
        }
        return suits;
    }

    /**
     * The suit my partner led last this round; null when it has not led or led trump.
     */
    public synchronized CardSuit getPartnerLastLead(Player me, CardSuit trump) {
        for (int i = tricksPlayed.size() - 1; i >= 0; i--) {
            Trick t = tricksPlayed.get(i);
            if (t.getPlayers().get(0).getId() == me.getPartner().getId()) {
                CardSuit lead = t.getCards().get(0).getSuit();
                return lead.equals(trump) ? null : lead;
            }
        }
        return null;
    }

    /**
     * One trick after another, each card as "playerId:card," and each trick ended by ';'.
     */
    public synchronized String tricksPlayedToDbString() {
        StringBuilder str = new StringBuilder();
        for (Trick t : tricksPlayed) {
            for (int i = 0; i < t.getNumCards(); i++) {
                str.append(t.getPlayers().get(i).getId()).append(':').append(t.getCards().get(i).getStringVal()).append(',');
            }
            str.append(';');
        }
        return str.toString();
    }

    public void tricksPlayedFromDbString(GameController gc, String str) {
        for (String trickStr : str.split(";")) {
            if (trickStr.length() == 0) {
                continue;
            }
            Trick trick = new Trick();
            for (String cardStr : trickStr.split(",")) {
                String[] idAndCard = cardStr.split(":");
                trick.addCard(Hand.createHandFromString(idAndCard[1] + ",").getCardByIndex(0),
                        gc.getPlayer(Integer.parseInt(idAndCard[0])));
            }
            recordTrick(trick);
        }
    }
}
