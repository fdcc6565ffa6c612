/*
 * Records the cards of one trick in play order alongside the player of each, as two parallel lists
 * where index i of one matches index i of the other. addCard appends to both and clear empties
 * both, which keeps them aligned. The winner is found by walking forward from the led card: a card
 * takes over by following the current winner's suit with a higher value, or by being trump when
 * the current winner is not. getWinningPlayer fixes trump to spades, while getCurWinningCard takes
 * it as an argument.
 */
package com.wellerel.spades_lib.model;

import com.wellerel.spades_lib.controller.Player;

import java.util.ArrayList;
import java.util.List;

public class Trick implements Cloneable {

    public static final int CARDS_PER_TRICK = 4;

    private List<Card> cards = new ArrayList<>();
    private List<Player> players = new ArrayList<>();

    /**
     * Call in play order; the first card added is the led card that the winner search starts from.
     */
    public void addCard(Card card, Player player) {
        cards.add(card);
        synchronized (this.players) {
            this.players.add(player);
        }
    }

    /**
     * Returns the live list, so a caller that adds or removes entries breaks its pairing with the
     * players list.
     */
    public List<Card> getCards() {
        return cards;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public int getNumCards() {
        return cards.size();
    }

    /**
     * Looks the card up by the player's position in the players list; null when that player has
     * not played to this trick.
     */
    public Card getCardPlayed(Player player) {
        Card retCard = null;
        int index = players.indexOf(player);

        if (index != -1) {
            retCard = cards.get(index);
        }
        return retCard;
    }

    /**
     * Needs at least one card, since it starts from cards.get(0). A challenger replaces the
     * champion when compareValue against it returns -1.
     */
    public Player getWinningPlayer() {
        CardSuit trump = CardSuit.SPADES;
        Card champ = cards.get(0);
        for (int i = 1; i < cards.size(); i++) {

            Card challenger = cards.get(i);
            if (champ.getSuit().equals(trump)) {
                if (challenger.compareSuit(champ, trump)
                        && challenger.compareValue(champ, trump) == -1) {
                    // champ gets usurped
                    champ = challenger;

                }
            } else if (challenger.compareSuit(champ, trump)
                    && challenger.compareValue(champ, trump) == -1) {
                // champ gets usurped
                champ = challenger;

            } else if (challenger.getSuit().equals(trump)) {
                // champ gets usurped
                champ = challenger;

            }
        }
        // Maps the winning card back to its player through its index in the parallel list.
        return players.get(cards.indexOf(champ));
    }

    public Card getCurWinningCard(CardSuit trump) {

        Card champ = cards.get(0);

        for (int i = 1; i < cards.size(); i++) {

            Card challenger = cards.get(i);
            if (champ.getSuit().equals(trump)) {
                if (challenger.compareSuit(champ, trump)
                        && challenger.compareValue(champ, trump) == -1) {
                    // champ gets usurped
                    champ = challenger;

                }
            } else if (challenger.compareSuit(champ, trump)
                    && challenger.compareValue(champ, trump) == -1) {
                // champ gets usurped
                champ = challenger;

            } else if (challenger.getSuit().equals(trump)) {
                // champ gets usurped
                champ = challenger;

            }
        }
        return champ;
    }

    /**
     * Scans every player for the human id; any match gives true.
     */
    public boolean isHumanCardPlayed() {
        boolean retVal = false;
        for (int i = 0; i < this.players.size(); i++) {
            Player player = players.get(i);
            if (player.getId() == Player.HUMAN_PLAYER_ID) {
                retVal = true;
            }
        }
        return retVal;
    }

    public void clear() {
        cards.clear();
        synchronized (this.players) {
            this.players.clear();
        }
    }


    /**
     * Builds a new Trick with new lists holding the same Card and Player references in the same
     * order.
     */
    public Trick clone() {
        Trick clonedTrick = new Trick();

        List<Player> players = getPlayers();
        List<Card> cards = getCards();

        for (int x = 0; x < getPlayers().size(); x++) {
            Player player = players.get(x);
            Card card = cards.get(x);
            clonedTrick.addCard(card, player);
        }
        return clonedTrick;
    }

}
