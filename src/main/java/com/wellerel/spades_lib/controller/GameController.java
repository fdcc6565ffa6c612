package com.wellerel.spades_lib.controller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.wellerel.spades_lib.R;
import com.wellerel.spades_lib.infrastructure.AIPlayerUtil;
import com.wellerel.spades_lib.infrastructure.DatabaseAccessUtil;
import com.wellerel.spades_lib.infrastructure.DatabaseUtil;
import com.wellerel.spades_lib.infrastructure.TipsUtil;
import com.wellerel.spades_lib.infrastructure.ToastUtil;
import com.wellerel.spades_lib.infrastructure.UnlocksUtil;
import com.wellerel.spades_lib.model.Bid;
import com.wellerel.spades_lib.model.Card;
import com.wellerel.spades_lib.model.CardSuit;
import com.wellerel.spades_lib.model.CardValue;
import com.wellerel.spades_lib.model.Deck;
import com.wellerel.spades_lib.model.Hand;
import com.wellerel.spades_lib.model.RoundScore;
import com.wellerel.spades_lib.model.SaveGame;
import com.wellerel.spades_lib.model.Team;
import com.wellerel.spades_lib.model.Trick;
import com.wellerel.spades_lib.view.MainGame;
import com.wellerel.spades_lib.view.MainView;
import com.wellerel.spades_lib.view.WelcomeScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Runs one game of four-seat Spades: dealing, bidding, 13 tricks per round, scoring and
 * statistics. View changes are always posted through runOnUiThread. Seats have ids 1 human, 2
 * aiPlayer1, 3 aiPlayer2 and 4 aiPlayer3, and both play and the deal move in that order.
 */
public class GameController {
	
	//used to toggle logging on/off
	public static final boolean LOGGING = false;
	//used to toggle testing on/off
	public static final boolean TESTING = false;
	//whether this is the paid app
	public static final boolean PAID_APP = false;
	
	//length of time (milliseconds) between each card played
	private static final int TIME_BETWEEN_CARDS_SLOW = 1500;
	private static final int TIME_BETWEEN_CARDS_MEDIUM = 1250;
	private static final int TIME_BETWEEN_CARDS_FAST = 800;
	//length of time (milliseconds) between each trick played
	private static final int TIME_BETWEEN_TRICKS_SLOW = 1750;
	private static final int TIME_BETWEEN_TRICKS_MEDIUM = 1250;
	private static final int TIME_BETWEEN_TRICKS_FAST = 750;
	//length of time (milliseconds) after a round completes
	private static final int ROUND_COMPLETE_WAIT = 400;
	//length of time (milliseconds) after a bidding completes
	private static final int BIDDING_COMPLETE_WAIT = 500;
	//length of time (milliseconds) after a round starts
	private static final int ROUND_START_WAIT = 750;
	//length of time (milliseconds) after bidding starts
	private static final int BIDDING_START_WAIT = 750;
	//length of time (milliseconds) after dealing cards
	private static final int DEALING_WAIT = 333;
	//length of time (milliseconds) after dealing cards with fancy animation
	private static final int DEALING_WAIT_FANCY = 1500;
	//length of time (milliseconds) for a card animation - Slow
	private static final int PLAY_CARD_ANIM_LENGTH_SLOW = 400;
	//length of time (milliseconds) for a card animation - Medium
	private static final int PLAY_CARD_ANIM_LENGTH_MEDIUM = 275;
	//length of time (milliseconds) for a card animation - Fast
	private static final int PLAY_CARD_ANIM_LENGTH_FAST = 200;
	// length of time for the player to see the entire trick before it is swept away
	private static final int DISPLAY_ENTIRE_TRICK_WAIT = 500;
	//length of time (milliseconds) before the human player bids
	private static final int HUMAN_WAIT_BIDDING = 500;
	
	//number of cards in the deck
	private static final int DECK_SIZE = 52;
	//number of cards in a trick
	public static final int CARDS_PER_TRICK = 4;
	//number of tricks in a round
	public static final int NUM_TRICKS = 13;
	//blue team
	public static final Team BLUE_TEAM = new Team("Blue");
	//red team
	public static final Team RED_TEAM = new Team("Red");
	
	//flag set to true if Spades was played on this round
	//used to determine if Spades can be led
	private boolean spadesBroken = false;
	//indicates whether bidding (true) or playing (false) is in progress
	private boolean biddingOrPlaying = true;
	//list of bids made by players
	private List<Bid> bids = new ArrayList<Bid>();
	//dealer for the current round
	private Player dealer;
	//keeps track of who won the last trick
	private Player lastTrickWonBy = null;
	//true if it is the human players turn to interact
	private boolean humansTurn = false;
	//current trick on table
	private Trick curTrick = new Trick();
	//current player's turn
	private Player currentPlayer;
	//used to keep track of the total number of rounds played
	private int roundsPlayed = 0;  
	//overtime status
	private boolean overtime = false; 
	//status of whether Blue Team is in comeback mode or not
	private boolean  comeback = false;
	//used to keep track of the number of attempts to save out of turn
	private int saveAttemptCount = 0;
	//whether the round is ending
	private boolean roundEnding = false;
	//main game view
	private MainView mainView;
	//game's main activity
	private MainGame mainGame;
	//container for user preferences
	private SharedPreferences preferences; 
	//access to resources
	private Resources res;
	//database for this game
	private DatabaseUtil mDbHelper;
	//current score for the round
	private RoundScore roundScore; 
	//human player
	private HumanPlayer hPlayer;
	//ai players
	private AIPlayer aiPlayer1;
	private AIPlayer aiPlayer2;
	private AIPlayer aiPlayer3;
	//deck
	private Deck myDeck;
	//card animation time - value set with user's desired game speed
	private int curAnimTime;
	//flag indicating if the basic, standard, or fancy animation has been selected
	private boolean basicAnim = false;
	private boolean standardAnim = false;
	private boolean fancyAnim = false;
	//ai util
	private AIPlayerUtil aiPlayerUtil;
	
	
	
	public GameController(MainGame mainGame) {
		
		//inits
		this.mainGame = mainGame;
		preferences = PreferenceManager.getDefaultSharedPreferences(this.mainGame); 	
		res = this.mainGame.getResources();
		mDbHelper = DatabaseAccessUtil.getDatabase(this.mainGame);
		roundScore = new RoundScore(this.mainGame, BLUE_TEAM, RED_TEAM);
		hPlayer = new HumanPlayer(this, this.mainGame, preferences);
		aiPlayer1 = new AIPlayer(this, this.mainGame, Player.AI_PLAYER1_ID, hPlayer, aiPlayer2, aiPlayer3, preferences);
		aiPlayer2 = new AIPlayer(this, this.mainGame, Player.AI_PLAYER2_ID, hPlayer, aiPlayer1, aiPlayer3, preferences);
		aiPlayer3 = new AIPlayer(this, this.mainGame, Player.AI_PLAYER3_ID, hPlayer, aiPlayer1, aiPlayer2, preferences);
		// The AI util gets its own deck, separate from the one deal() shuffles. Every player is
		// given this one shared instance.
		aiPlayerUtil = new AIPlayerUtil(createDeck(), hPlayer, aiPlayer1, aiPlayer2, aiPlayer3);
		hPlayer.setAIUtil(aiPlayerUtil);
		aiPlayer1.setAIUtil(aiPlayerUtil);
		aiPlayer2.setAIUtil(aiPlayerUtil);
		aiPlayer3.setAIUtil(aiPlayerUtil);
	}
	
	/**
	 * Must be set before startGame, since both the new-game and resume paths call mainView
	 * straight away.
	 */
	public void setMainView(MainView mainView) {
		
		this.mainView = mainView;
	}
	
	/*
	 * Start the game (new or savegame)
	 */
	public void startGame(boolean newGame) {
		
		//new
		if (newGame) {
			
			startNewGame(); 
			
		//savegame
		} else {
		
			//see if there's a valid save available
			SaveGame saveGame = mDbHelper.getSaveGame();
			
			// A missing or invalid save starts a new game rather than stopping play.
			if (saveGame != null && saveGame.isSavedDataValid()) {
				
				//check if any bids have been made yet
				boolean tricksPlayed = (saveGame.gethPlayerBid() > 0 || saveGame.getAiPlayer1Bid() > 0 || saveGame.getAiPlayer2Bid() > 0 || saveGame.getAiPlayer3Bid() > 0);

				//restore the tricks already played for the AI
				if (tricksPlayed) {
					
					// A save made during bidding stores every bid as 0, so only a save with some
					// bid above 0 was taken during play. Only such a save has played tricks to
					// restore for the AI.
					aiPlayerUtil.tricksPlayedFromDbString(this, mDbHelper.getTricksPlayed());	
				}
				
				resumeGame(saveGame);
				
			} else {
				
				startNewGame(); 
			}
		}
		
	}
	
	/*
	 * Start a new game
	 */
	private void startNewGame() {
		
		//init user selections
		boolean faceCards = preferences.getBoolean(res.getString(R.string.face_cards), res.getString(R.string.face_cards_default).equals("true")); 
		String spinnerBidLabel = res.getString(R.string.selectBid);

		//init animation settings
		updateAnimSettings();
		
		//init main view settings
		mainView.init(true, faceCards, spinnerBidLabel);
		
		//init blue team
		hPlayer.setTeam(BLUE_TEAM);
		
		//init data
		BLUE_TEAM.setScore(0);
		// The teams are static and outlive a single game, so their scores must be zeroed for each
		// new game.
		RED_TEAM.setScore(0);
		roundsPlayed = 0;
		overtime = false;
		comeback = false;
		
		//start round
		startRound();
	}
	
	/*
	 * Resume a game for which valid save data is available
	 */
	public void resumeGame(SaveGame saveGame) {
		
		//restore data as long as there is data
		if (saveGame != null) {
			
			//init user selections
			boolean faceCards = preferences.getBoolean(res.getString(R.string.face_cards), res.getString(R.string.face_cards_default).equals("true")); 
			String spinnerBidLabel = res.getString(R.string.selectBid);
	
			//init animation settings
			updateAnimSettings();
			
			//establish if bidding or playing is in progress
			biddingOrPlaying = (saveGame == null) || (saveGame.gethPlayerBid() <= 0 && saveGame.getAiPlayer1Bid() <= 0 && saveGame.getAiPlayer2Bid() <= 0 && saveGame.getAiPlayer3Bid() <= 0);
	
			//init main view settings
			mainView.init(biddingOrPlaying, faceCards, spinnerBidLabel);
			
			//init blue team
			hPlayer.setTeam(BLUE_TEAM);
			
			//init data
			roundsPlayed = saveGame.getRoundsPlayed();
			overtime = saveGame.getOvertime() == 1;
			comeback = saveGame.getComeback() == 1;
			
			//set trick leader
			lastTrickWonBy = getPlayer(saveGame.getTrickLeader());
			
			//set team scores
			BLUE_TEAM.setScore(saveGame.getBlueScore());
			RED_TEAM.setScore(saveGame.getRedScore());
			
			//set dealer based on save game data
			int dealerId = saveGame.getDealer();
			
			//establish dealer
			if (dealerId == Player.HUMAN_PLAYER_ID) {
				
				// Ids follow getPlayer: 1 is the human, 2 to 4 are the AI players. A saved -1
				// falls through to aiPlayer3.
				dealer = hPlayer;
				
			} else if (dealerId == Player.AI_PLAYER1_ID) {
				
				dealer = aiPlayer1;
				
			} else if (dealerId == Player.AI_PLAYER2_ID) {
				
				dealer = aiPlayer2;
				
			} else {
				
				dealer = aiPlayer3;
			}
			
			//establish hands
			hPlayer.setHand(saveGame.getHHand());
			aiPlayer1.setHand(saveGame.getAi1Hand());
			aiPlayer2.setHand(saveGame.getAi2Hand());
			aiPlayer3.setHand(saveGame.getAi3Hand());
		}
		
		//check if bidding is needed or is in process
		if (biddingOrPlaying) {
			
			//establish bidding information if information is present
			if (saveGame != null) {
				
				//setup teams
				setupTeams();

				//set current player as dealer to start bidding
				currentPlayer = dealer;
				
				//add cards
				mainView.addCardsToHumanHand(hPlayer.getHand(), isBlindNilAvailable(hPlayer));

				//update player sections
				mainView.updatePlayerSections(true, roundsPlayed, hPlayer, aiPlayer1, aiPlayer2, aiPlayer3);
				
				//update scores
				mainView.updateScoreSections(BLUE_TEAM.getScore(), RED_TEAM.getScore());
				
				//initiate bidding process
				startBidding();
			}
			
			
		} else {
		
			//establish playing information if information is present
			if (saveGame != null) {
				
				//setup teams
				setupTeams();

				//set current player as trick leader
				currentPlayer = getPlayer(saveGame.getTrickLeader());
				
				//get rid of extra cards if more than 13 are in the hand
				if (hPlayer.getHand().getNumCards() > NUM_TRICKS) {
					
					// Cards are dropped from the front of the hand until exactly 13 remain. A hand
					// of 13 or fewer is left untouched.
					while (hPlayer.getHand().getNumCards() > NUM_TRICKS) {
						
						//remove card
						Card card = hPlayer.getHand().getCardByIndex(0);
						hPlayer.removeCardFromHand(card);
					}
				}
				
				//add cards
				mainView.addCardsToHumanHand(hPlayer.getHand(), false);
				
				//complete bidding - resumed
				biddingComplete(bids, true);
				
				//set tricks
				hPlayer.setTrickCount(saveGame.getHPlayerTricks());
				aiPlayer1.setTrickCount(saveGame.getAiPlayer1Tricks());
				aiPlayer2.setTrickCount(saveGame.getAiPlayer2Tricks());
				aiPlayer3.setTrickCount(saveGame.getAiPlayer3Tricks());
				
				//set bids from the save
				hPlayer.setBid(new Bid(hPlayer, saveGame.gethPlayerBid(), false));
				aiPlayer1.setBid(new Bid(aiPlayer1, saveGame.getAiPlayer1Bid(), false));
				aiPlayer2.setBid(new Bid(aiPlayer2, saveGame.getAiPlayer2Bid(), false));
				aiPlayer3.setBid(new Bid(aiPlayer3, saveGame.getAiPlayer3Bid(), false));
				
				//update player sections
				mainView.updatePlayerSections(true, roundsPlayed, hPlayer, aiPlayer1, aiPlayer2, aiPlayer3);
				
				//update scores
				mainView.updateScoreSections(BLUE_TEAM.getScore(), RED_TEAM.getScore());
				
				//get value indicating whether or not the round ended
				roundEnding = (saveGame.getRoundEnding() == 1);
			}
			
			//check if round ended during the playing stage
			if (!roundEnding) {
				
				//and a valid resume situation before
				if (saveGame != null) {
					
					//play current trick
					setPlayersTurn(currentPlayer);
				}
				
			} else {
				
				//distinguish between ending game or just ending a round
				if (isGameOver()) {
					
					//provide game complete view
					mainView.gameEnding();
					
				} else {
					
					//bring up the round complete dialog
					mainGame.roundComplete(roundScore.getBlueBidString(), roundScore.getRedBidString(), roundScore.getBlueBid(), roundScore.getRedBid(), roundScore.getBlueTeamTricks(), roundScore.getRedTeamTricks(), roundScore.getBlueTeamScore(), roundScore.getRedTeamScore(), roundScore.displayBagPenalty(), roundScore.getBlueBagPenalty(), roundScore.getRedBagPenalty());
				}
				
			}
		} 
	}
	
	/*
	 * Initiate a new round
	 */
	public void startRound() {
		
		//whether the round is ending
		roundEnding = false;
		
		//inform ai util - resets
		aiPlayerUtil.roundComplete(createDeck(), hPlayer, aiPlayer1, aiPlayer2, aiPlayer3);
		
		//setup teams
		setupTeams();
		
		//init data structure
		spadesBroken = false;
		
		//provide a starting point for the view 
		if (roundsPlayed == 0) {
			
			mainView.startFirstRound(aiPlayer1, aiPlayer2, aiPlayer3);
			
		} else {
			
			mainView.roundComplete(BLUE_TEAM.getScore(), RED_TEAM.getScore());
			
		}
		
		//round score
		roundScore.resetScores();
		
		//clear bids
		bids.clear();
		hPlayer.setBid(null);
		aiPlayer1.setBid(null);
		aiPlayer2.setBid(null);
		aiPlayer3.setBid(null);
		
		//select dealer
		dealer = getNextDealer();
		
		//set dealer as current player - to be used to start bidding
		currentPlayer = dealer;
		
		//update player sections
		mainView.updatePlayerSections(false, roundsPlayed, hPlayer, aiPlayer1, aiPlayer2, aiPlayer3);

		//deal cards
		deal();
		
		//if tips are being shown, reflect a user's tenure and experience as they relate to the tutorial
		displayStartRoundTip();
		
		//initiate bidding process
		startBidding();
	}
	
	/*
	 * Select the dealer for the round
	 */
	private Player getNextDealer() {
		
		//init dealer for this round
		Player dealer = null;
		
		//check the previous dealer for non-first round
		if (this.dealer == null) {
			
			//select random dealer
			Random rnd = new Random(System.currentTimeMillis());
			
			//random number between 0 and 3
			int id = rnd.nextInt(4);
			
			// With no previous dealer (first round, or after gameComplete clears it), a random
			// seat deals; nextInt(4) gives 0 to 3.
			if (id == 0) {
				
				dealer = hPlayer;
				
			} else if (id == 1) {
				
				dealer = aiPlayer1;
				
			} else if (id == 2) {
				
				dealer = aiPlayer2;
				
			} else {
				
				dealer = aiPlayer3;
			}
			
		} else {
			
			//rotate dealer each round
			if (this.dealer.equals(hPlayer)) {
				
				// In later rounds the deal passes one seat on, in the same order getNextPlayer
				// uses for play: human, aiPlayer1, aiPlayer2, aiPlayer3, then back to the human.
				dealer = aiPlayer1;
				
			} else if (this.dealer.equals(aiPlayer1)) {
				
				dealer = aiPlayer2;
				
			} else if (this.dealer.equals(aiPlayer2)) {
				
				dealer = aiPlayer3;
				
			} else {
				
				dealer = hPlayer;
			}
		}

		return dealer;
	}
	
	/*
	 * Shuffle and deal out the 52 cards equally
	 */
	private void deal() {
				
		//init deck and hands for each player
		Hand h = new Hand();
		final Hand h1 = new Hand();
		final Hand h2 = new Hand();
		final Hand h3 = new Hand();
		
		//get deck, shuffle
		myDeck = createDeck();
		// The loop below steps i by CARDS_PER_TRICK up to DECK_SIZE. That is 52 / 4 = 13 passes,
		// each giving one card to every seat in fixed order, so each hand gets 13.
		myDeck.shuffle(DECK_SIZE);
		
		//deal to all players
		for (int i = 0; i < DECK_SIZE; i += CARDS_PER_TRICK) {
			
			//deal to Human
			h.addCard(myDeck.getNextCard());
	
			//deal to AI 1
			h1.addCard(myDeck.getNextCard());
			
			//deal to AI 2
			h2.addCard(myDeck.getNextCard());
			
			//deal to AI 3
			h3.addCard(myDeck.getNextCard());
			
		}
		
		//set human player hand
		hPlayer.setHand(h);
		
		//check if blind nil is currently available for this user
		final boolean blindNilAvail = isBlindNilAvailable(hPlayer);
		
		//dealer animation
		mainGame.runOnUiThread(new Runnable() {
			
					// dealer is read when this runs on the UI thread, so it must already hold this
					// round's dealer. startRound sets it before calling deal.
					public void run() {
						
						//show human's cards
						mainView.addCardsToHumanHand(h, blindNilAvail);
						
						//deal animation from the dealer
						mainView.deal(dealer);
					}
				});
		
		//set ai player hands
		aiPlayer1.setHand(h1);
		// AI hands are set after the UI post; the posted runnable touches only the human's hand h.
		aiPlayer2.setHand(h2);
		aiPlayer3.setHand(h3);
	}
	
	/*
	 * Initialize the teams
	 */
	private void setupTeams() {
		
		//init teams
		aiPlayer1.setTeam(RED_TEAM);
		// Team objects are static and shared, so membership, partners and enemies are set again at
		// every round start and resume. Blue is the human (id 1) with aiPlayer2 (id 3). Red is
		// aiPlayer1 (id 2) with aiPlayer3 (id 4). Partners therefore sit opposite each other in
		// seat order.
		aiPlayer2.setTeam(BLUE_TEAM);
		aiPlayer3.setTeam(RED_TEAM);

		//populate teams
		BLUE_TEAM.setPlayers(hPlayer, aiPlayer2);
		RED_TEAM.setPlayers(aiPlayer1, aiPlayer3);
		
		//set partners and enemy teams
		hPlayer.setPartner(aiPlayer2);
		hPlayer.setEnemyTeam(RED_TEAM);
		aiPlayer1.setPartner(aiPlayer3);
		aiPlayer1.setEnemyTeam(BLUE_TEAM);
		aiPlayer2.setPartner(hPlayer);
		aiPlayer2.setEnemyTeam(RED_TEAM);
		aiPlayer3.setPartner(aiPlayer1);
		aiPlayer3.setEnemyTeam(BLUE_TEAM);
	}
	
	/*
	 * Display the start round tips
	 */
	private void displayStartRoundTip() {
		
		if (preferences.getBoolean(res.getString(R.string.show_tips), res.getString(R.string.show_tips_default).equals("true"))) {
				
			//get number of rounds played
			int rounds = mDbHelper.getRoundsCompleted(mainGame, preferences.getString(res.getString(R.string.difficulty), res.getStringArray(R.array.difficulties)[0]), true);
			
			// At most one tip is shown per round start, and the thresholds are tried from 4 rounds
			// upward. With 10 rounds played and no save tip stored yet, the save tip is shown
			// rather than the progress tip.
			if (rounds >= 4 && !mDbHelper.databaseContainsTip(res.getResourceName(R.string.save_tip))) {
				
				//diplay tip
				TipsUtil.displayTip(mainGame, mDbHelper, mainGame, R.string.save_tip);

			} else if (rounds >= 9 && !mDbHelper.databaseContainsTip(res.getResourceName(R.string.progress_tip))) {
				
				//diplay tip
				TipsUtil.displayTip(mainGame, mDbHelper, mainGame, R.string.progress_tip);
				
			} else if (rounds >= 14 && !mDbHelper.databaseContainsTip(res.getResourceName(R.string.find_tips_tip))) {
				
				//diplay tip
				TipsUtil.displayTip(mainGame, mDbHelper, mainGame, R.string.find_tips_tip);
			} 
		}
	}
	
	/*
	 * Initiate bidding for round
	 */
	private void startBidding() {
		
		// Bidding runs on its own thread because every step sleeps through waitInMilliSecs. The
		// thread carries the AI bids one after another and stops at the human's bid. If bidding
		// completes on it, biddingComplete starts play on this same thread, so the AI turns that
		// follow also run here.
		new Thread(new Runnable() {
			
			public void run() {
				
				biddingOrPlaying = true;
				// Pause state is read once, before posting, so the bidding view gets the value
				// from this moment.
				final boolean pauseGame = mainGame.isPaused();
				
				mainGame.runOnUiThread(new Runnable() { 
					
					public void run() {
						
						//bring up bidding view
						mainView.startBidding(dealer, isStandardPlusAnim(), pauseGame);
					}
				});

				//wait after bidding screen opens
				waitInMilliSecs(BIDDING_START_WAIT);
				
				//get next bid
				startNextBid(dealer, true);
			}
		}).start();
		
	}
	
	/*
	 * If human passed Blind Nil
	 */
	public void humanPassedBlindNil() {
		
		//check if we need to use animation
		final Player cp = currentPlayer;
		final boolean fancy = (preferences.getString(res.getString(R.string.card_animations), res.getString(R.string.card_animations_default)).equals(res.getStringArray(R.array.anim_settings)[3]));
		
		mainGame.runOnUiThread(new Runnable() {

			// cp holds currentPlayer as it was at the call, so the partner looked up belongs to
			// that player even if the field changes before this runs. Blind nil availability is
			// passed as false this time.
			public void run() {
				
				//see if partner has already bid (user could be first or third bidder)
				Bid partnerBid = cp.getPartner().getBid();
				
				//reveal user's Blind Nil cards
				mainView.showBlindNilCards(hPlayer.getHand(), fancy);
				
				//currentPlayer should be set to the human player by this time
				mainView.humansTurnToBid((partnerBid != null) ? partnerBid.getBidValue() : 0, isStandardPlusAnim(), false);
				
			}
		});
	}
	
	/*
	 * Reveal hand for human to Blind Nil 
	 */
	public void showBlindNilCards() {
		
		//check if we need to use animation
		final boolean fancy = (preferences.getString(res.getString(R.string.card_animations), res.getString(R.string.card_animations_default)).equals(res.getStringArray(R.array.anim_settings)[3]));
		
		mainGame.runOnUiThread(new Runnable() {

			public void run() {
				
				//reveal user's Blind Nil cards
				mainView.showBlindNilCards(hPlayer.getHand(), fancy);
				
			}
		});
		
	}
	
	/*
	 * Initiate the next bid
	 */
	private void startNextBid(Player previousPlayer, boolean startBidding) {
		
		//get the currentPlayer 
		currentPlayer = getNextPlayer(previousPlayer);
		
		//handle beginning of bidding
		final Player cp = currentPlayer;
		
		//check if blind nil is available to user
		final boolean blindNilAvail = isBlindNilAvailable(hPlayer);
		
		//if starting bidding
		if (startBidding) {

			//have delay when fancy animation is on
			boolean fancyAnimation = (preferences.getString(res.getString(R.string.card_animations), res.getString(R.string.card_animations_default)).equals(res.getStringArray(R.array.anim_settings)[3]));
			
			// Only the first bid of a round waits for the deal: 1500 ms when the card animation
			// setting is entry 3 of anim_settings, otherwise 333 ms.
			if (fancyAnimation) {
				
				waitInMilliSecs(DEALING_WAIT_FANCY);
				
			} else {
				
				//just wait a little bit
				waitInMilliSecs(DEALING_WAIT);
				
			}
		}
		
		//human's turn to bid
		if (cp.getId() == Player.HUMAN_PLAYER_ID) {
			
			//it's the human's turn so wait for the human to select a bid
			humansTurn = true;
			
			//short wait before the human bids
			humanWait(false);
	
			//human's turn - wait for the bid to be sent back from the view
			mainGame.runOnUiThread(new Runnable() {
				// The calling thread returns after posting. Bidding goes on when the view calls
				// bidSubmitted with the human's bid.
				public void run() {
					
					//see if partner has already bid (user could be first or third bidder)
					Bid partnerBid = cp.getPartner().getBid();
					
					//currentPlayer should be set to the human player by this time
					mainView.humansTurnToBid((partnerBid != null) ? partnerBid.getBidValue() : 0, isStandardPlusAnim(), blindNilAvail);
				}
			});
			
		//initiated bidding from AI Players
		} else {
			
			//pass the list of bids so the AI can account for blind nil bids
			Bid bid = cp.bid(bids, blindNilAvail);
			
			//wait between bids, except for the first bid
			if (!startBidding) {
				
				// The AI bid is computed before this wait, so the delay only paces what the user
				// sees. The first bid skips it because the deal wait already ran. Each AI bid
				// nests one more bidSubmitted and startNextBid call, at most four per round.
				waitInMilliSecs(getAIWaitTime(true));
			}
			
			//submit their bid to the main controller
			bidSubmitted(bid, true);
		}
		
	}
	
	/*
	 * Get the next player
	 */
	public Player getNextPlayer(Player player) {
		
		//init
		Player nextPlayer = null;
		
		//init next player 
		if (player.getId() == Player.HUMAN_PLAYER_ID) {
			
			// Seat order is 1, 2, 3, 4 and back to 1; any id other than 1 to 3 maps to the human.
			nextPlayer = aiPlayer1;
			
		} else if (player.getId() == Player.AI_PLAYER1_ID){
			
			nextPlayer = aiPlayer2;
			
		} else if (player.getId() == Player.AI_PLAYER2_ID){
			
			nextPlayer = aiPlayer3;
			
		} else {
			
			nextPlayer = hPlayer;
		}
		
		return nextPlayer;
	}

	/*
	 * Bid submitted
	 */
	public void bidSubmitted(final Bid b, final boolean animate) {
		
		//humansTurn
		if (b.getPlayer().getId() == Player.HUMAN_PLAYER_ID) {
			
			humansTurn = false;
		}
		
		//store bid
		bids.add(b);
		
		//update player with bid information
		if (b.getPlayer().equals(hPlayer)) {
			
			hPlayer.setBid(b);
			
		} else if (b.getPlayer().equals(aiPlayer1)) {
			
			aiPlayer1.setBid(b);
			
		} else if (b.getPlayer().equals(aiPlayer2)) {
			
			aiPlayer2.setBid(b);
			
		} else if (b.getPlayer().equals(aiPlayer3)) {
			
			aiPlayer3.setBid(b);
		}
		
		//inform ai util of bid
		aiPlayerUtil.recordBid(b);
		
		//check for end of bidding
		final boolean biddingComplete = isBiddingComplete();
		final boolean paused = mainGame.isPaused();
		
		//update screen 
		mainGame.runOnUiThread(new Runnable() { 
			
			public void run() {

				mainView.bidSubmitted(b, biddingComplete, paused, isBasicPlusAnim(), isStandardPlusAnim(), animate);
			}
		});

		//check if we have all bids or not
		if (biddingComplete) {
			
			//wait after a bid
			waitInMilliSecs(getAIWaitTime(true));
			
			//complete bidding - no resume
			biddingComplete(bids, false);
			
		} else {
			
			//get the next bidder
			startNextBid(b.getPlayer(), false);
			
		}
	}
	
	/*
	 * Check if all players have bid or not
	 */
	private boolean isBiddingComplete() {
		
		//check if all bids have been made or not
		if (hPlayer.getBid() != null && aiPlayer1.getBid() != null && aiPlayer2.getBid() != null && aiPlayer3.getBid() != null) {
			
			// True only when all four players hold a non-null bid. The size of the bids list is
			// not consulted, which is why startRound sets every bid back to null.
			return true;
		}
		
		return false;
	}
	
	/*
	 * Bidding is complete
	 */
	public void biddingComplete(List<Bid> bids, final boolean resumed) {
		
		//make sure we've got some bids to play with
		if (bids != null) {
			
			//no longer bidding - update save indicator
			biddingOrPlaying = false;
			
			//wait after bidding complete
			waitInMilliSecs(BIDDING_COMPLETE_WAIT);
			
			//bidding is complete
			mainGame.runOnUiThread(new Runnable() {
				
				public void run() {
					
					//close bidding view
					mainView.biddingComplete(resumed);
					mainView.updatePlayerSections(false, roundsPlayed, hPlayer, aiPlayer1, aiPlayer2, aiPlayer3);
				}
				
			});

			//inform ai util of bidding completion
			aiPlayerUtil.biddingComplete();
			
			//start play unless resuming a saved game
			if (!resumed) {
				
				//wait after bidding completes
				if (!currentPlayer.equals(aiPlayer3)) {
					
					// currentPlayer still holds the last bidder. On this path that is always the
					// dealer, because bidding starts left of the dealer and goes round once. When
					// aiPlayer3 deals, the human leads first, so this extra wait is skipped.
					waitInMilliSecs(BIDDING_START_WAIT);
				}
				
				//player left of dealer plays first
				setPlayersTurn(getNextPlayer(dealer));
				
				//if in round 1 serve up a tutorial to show user how to play a card
				displayBidCompleteTip();
				
				//save bidding info to db
				saveBiddingDbInfo();
			}
		}
	}
	
	/*
	 * Display tip saying to play a card
	 */
	private void displayBidCompleteTip() {
		
		//if in round 1 serve up a tutorial to show user how to play a card
		if (roundsPlayed == 0) {
			
			//diplay tip
			TipsUtil.displayTip(mainGame, mDbHelper, mainGame, R.string.play_card_tip);
		}
	}
	
	/*
	 * Save bidding db info
	 */
	private void saveBiddingDbInfo() {
		
		//get difficulty
		String difficulty = preferences.getString(res.getString(R.string.difficulty), res.getString(R.string.difficulty_default));
	}
	
	/*
	 * Start a player's turn
	 */
	public void setPlayersTurn(Player p) {
		
		//Human
		if (p.getId() == Player.HUMAN_PLAYER_ID) {
			
			//human's turn - get surrounding information
			humansTurn = true;
			
			//get trick info
			final CardSuit leadSuitCopy;
			
			// The lead suit comes from the first card of the trick. An empty trick means the human
			// leads, so the suit is null and the lead prompt is shown.
			if (curTrick.getCards().size() > 0) {
				
				leadSuitCopy = curTrick.getCards().get(0).getSuit();
				
			} else {
				
				leadSuitCopy = null;
				
				//update players
				mainGame.runOnUiThread(new Runnable() {
					public void run() {
						
						mainView.humansTurnToPlay(isGrayOutCardsAvailable());
					}
				});
			}
			
			//prefs
			boolean autoPlayLast = preferences.getBoolean(res.getString(R.string.auto_play_last), res.getString(R.string.auto_play_last_default).equals("true"));
			// While the game is paused, the human gets neither the wait nor the auto-play step,
			// but the turn still stays with the human.
			final boolean autoPlay = preferences.getBoolean(res.getString(R.string.auto_play_valid), res.getString(R.string.auto_play_valid_default).equals("true"));
			
			//only when the game is not paused
			if (!mainGame.isPaused()) {
				
				//wait before giving the user control
				humanWait(true);
				
				//add finishing touches to Player I view once user is given control (awaiting user to select card to play)
				mainGame.runOnUiThread(new Runnable() {
					
					public void run() {
							
						mainView.autoPlayCard(autoPlayLast, autoPlay, p.getHand(), leadSuitCopy);
					}
				});	
			}
			
		// AI
		} else {
			
			//AI's turn - play an AI turn
			humansTurn = false;
			
			//let the AI choose a card to play
			AIPlayer ai = (AIPlayer) p;
			// Runs the AI turn synchronously on the calling thread. aiPlaysCard goes through
			// playCard and playCardComplete and back into setPlayersTurn, so a run of AI turns is
			// one nested call chain. It unwinds only when the human's turn comes or the round
			// ends. Any player whose id is not 1 must be an AIPlayer for this cast.
			Card playedCard = ai.playCard(roundScore, curTrick);
			
			//AI plays a card
			aiPlaysCard(ai, playedCard);
		}
	}
	
	/*
	 * Human player played a card 
	 */
	public void humanPlaysCard(Card playedCard, View view, int index, int origX, int origY, boolean autoPlayed) {
		
		//no longer human's turn
		humansTurn = false;
		
		//player plays a card
		playCard(hPlayer, hPlayer.playCard(playedCard), view, index, origX, origY, autoPlayed);
	}
	
	/*
	 * AI plays a card
	 */
	public void aiPlaysCard(AIPlayer player, Card card) {
		
		//no view yet, so set things to defaults
		playCard(player, card, null, 0, 0, 0, false);
	}
	
	/*
	 * Player plays a card
	 */
	public void playCard(Player p, final Card c, final View v, final int index, final int origX, final int origY, final boolean autoPlayed) {

		//check if human player
		final boolean isHuman = (p.equals(hPlayer));
		
		//get next player
		currentPlayer = getNextPlayer(p);
		
		//playing a spade breaks spades
		if (c.getSuit().equals(CardSuit.SPADES)) {
			
			// Any spade breaks spades, whether it was led or followed. The flag goes back to false
			// only in startRound.
			spadesBroken = true;
		}
		
		//add it to the display trick
		curTrick.addCard(c, p);
		
		//animate card played
		final boolean trickFinished = (curTrick.getNumCards() == CARDS_PER_TRICK);
		// currentPlayer was already moved to the next seat above, so this asks whether the human
		// plays right after this card.
		final boolean nextIsHuman = currentPlayer.equals(hPlayer);
		
		//get wait time
		final int playCardWait = getAIWaitTime(true);
		
		//check if AI
		if (!isHuman) {
			
			//AI
			final boolean grayOutCardsAvailable = (isGrayOutCardsAvailable() && curTrick.getNumCards() == 1);
			
			// Gray-out is passed only for the card that leads a trick, when the lead suit becomes
			// known. trick is the same object as curTrick, not a copy.
			final Trick trick = curTrick;
			final ImageView cardImage = new ImageView(mainGame);
			if (!p.equals(hPlayer)) {
				
				cardImage.setBackgroundResource(c.getResourceId());
			} 
			
			mainGame.runOnUiThread(new Runnable() {
				public void run() {
					
					mainView.playAICardOntoTable(grayOutCardsAvailable, trick, p, c, cardImage, origX, origY);
				}
			});
			
		} else {
			
			//Human
			mainGame.runOnUiThread(new Runnable() {
				public void run() {
					
					mainView.playHumanCardOntoTable(p, c, v, index, origX, origY, autoPlayed);
				}
			});
		
		}
		
		//wait after the card unless the human plays next in an unfinished trick
		if (!trickFinished) {
			
			// The card delay is skipped only when the trick is unfinished and the human plays
			// next. In that case the human path in setPlayersTurn waits one card delay itself.
			if (!nextIsHuman) {
				
				waitInMilliSecs(playCardWait);
			}
			
		} else {
			
			waitInMilliSecs(playCardWait);
		}
		
		//complete the play for the player
		playCardComplete(p);
	}
	
	/*
	 * Check if gray out cards is available
	 */
	public boolean isGrayOutCardsAvailable() {
		
		return preferences.getBoolean(res.getString(R.string.gray_out_cards), res.getString(R.string.gray_out_cards_default).equals("true"));
	}
	
	/*
	 * Player's card play is complete
	 */
	private void playCardComplete(Player player) {

		//see if the trick is complete
		if (curTrick.getNumCards() == CARDS_PER_TRICK) {

			//get who won the trick
			Player trickWinner = curTrick.getWinningPlayer();
			// Reached after every card. A full trick of 4 is scored in this branch; otherwise play
			// moves to the next seat. The round is over once the two teams' trick counts add up to
			// 13.
			boolean aiWonTrick = !trickWinner.equals(hPlayer);
			
			//check card face type
			final boolean faceCardSetting = preferences.getBoolean(res.getString(R.string.face_cards), res.getString(R.string.face_cards_default).equals("true"));
		
			//trick complete
			trickComplete(curTrick, trickWinner);
			
			//check if round is over or not
			boolean roundOver = ((roundScore.getBlueTeamTricks() + roundScore.getRedTeamTricks()) == NUM_TRICKS);
						
			//wait after last card
			waitInMilliSecs(DISPLAY_ENTIRE_TRICK_WAIT);
			
			//wait time between tricks - the trick is cleaned up 70% of the way through
			int trickWait = getAIWaitTime(false);

			//update player sections
			final int tID = trickWinner.getId();
			// Pause state is read once, before posting, so the view gets the value from this
			// moment.
			final boolean pauseGame = mainGame.isPaused();
			mainGame.runOnUiThread(new Runnable() {
				public void run() {
					
					mainView.updatePlayerSections(false, roundsPlayed, hPlayer, aiPlayer1, aiPlayer2, aiPlayer3);
		
					//trick complete - update trick score portion
					mainView.trickComplete(roundScore, tID, pauseGame, isBasicPlusAnim());
				}
			});
			
			//check if round is over or not
			if (roundOver) {
				
				//wait a tiny bit for the total trick was won #'s to be viewable in RoundComplete View
				waitInMilliSecs(ROUND_COMPLETE_WAIT);
				
				//round complete
				roundComplete();
				
				// The last trick's cards are cleared only after roundComplete has posted the
				// results, slept, and written the round to the database.
				mainGame.runOnUiThread(new Runnable() {
					public void run() {

						mainView.cleanUpTrick(faceCardSetting);
					}
				});
				
			//round is NOT over
			} else {

				//AI won the trick - clean up before the AI leads
				if (aiWonTrick) {
					
					// The between-trick wait is split 70/30 around clearing the table. At medium
					// speed, 1250 ms becomes 875 ms before the clear and 375 ms after. When an AI
					// won, the table is cleared before it leads, so its card lands on an empty
					// table.
					waitInMilliSecs((int) (trickWait * .7));
					
					mainGame.runOnUiThread(new Runnable() {
						public void run() {
							
							mainView.cleanUpTrick(faceCardSetting);
						}
					});
							
					waitInMilliSecs((int) (trickWait * .3));

					//set the current player to the player who won the trick so they can start the next trick
					currentPlayer = trickWinner;
					
					setPlayersTurn(currentPlayer);

					
				//human won the trick - give the human the lead, then clean up
				} else {

					//set the current player to the player who won the trick so they can start the next trick
					currentPlayer = trickWinner;
					
					// The human's turn is opened before the table is cleared. For the human,
					// setPlayersTurn only posts to the view and waits one card delay. It then
					// returns here for the cleanup.
					setPlayersTurn(currentPlayer);
					
					waitInMilliSecs((int) (trickWait * .7));
					
					mainGame.runOnUiThread(new Runnable() {
						public void run() {
							
							// clean up trick (card animations + add face + remove cards)
							mainView.cleanUpTrick(faceCardSetting);
						}
					});
							
					waitInMilliSecs((int) (trickWait * .3));
					
				}
			}
		
		//trick is not complete
		} else {
			
			//get the next player and init their turn
			currentPlayer = getNextPlayer(player);
			
			setPlayersTurn(currentPlayer);
		}
	}

	/*
	 * Complete a trick
	 */
	private void trickComplete(Trick trick, Player player) {
		
		//give the player credit for the trick
		player.addTrick();
		
		//inform ai util - since trick will now be cleared, needs to be cloned
		aiPlayerUtil.recordTrick(trick.clone());
		
		//remove cards from hand
		List<Player> players = trick.getPlayers();
		// Players and cards are parallel lists: the card at position i was played by the player at
		// position i. Each card leaves its player's hand here, once the trick is complete.
		List<Card> cards = trick.getCards();
		
		//find player and remove card from their hand
		for (int i = 0; i < players.size(); i++) {
			
			//get player
			Player trickPlayer = players.get(i);
			
			//get card and remove from hand
			Card card = cards.get(i);
			trickPlayer.removeCardFromHand(card);
		}
		
		//clear trick
		trick.clear();
		
		//used to track who won the last trick - used for continued play scenario to get proper 'leader'
		lastTrickWonBy = player;
	}
	
	/*
	 * On finishing a round, need to provide results
	 */
	public void roundComplete() {
		
		//round is ending - needs to be set
		roundEnding = true;

		// Round figures are copied into finals for the results dialog. roundsPlayed is incremented
		// before displayUnlock and the database save, so domination and shortest-win checks see a
		// count that includes this round. updateScores runs before the posted game-over check, so
		// that check sees the new totals.
		final String blueBidStr = roundScore.getBlueBidString();
		final String redBidStr  = roundScore.getRedBidString();
		final int blueBid = roundScore.getBlueBid();
		final int redBid = roundScore.getRedBid();
		final int blueTricks = roundScore.getBlueTeamTricks();
		final int redTricks = roundScore.getRedTeamTricks();
		final int blueScore = roundScore.getBlueTeamScore();
		final int redScore = roundScore.getRedTeamScore();
		final boolean bagPenalty = roundScore.displayBagPenalty();
		final String blueBagPenalty = roundScore.getBlueBagPenalty();
		final String redBagPenalty = roundScore.getRedBagPenalty();
		
		//increment round count
		roundsPlayed++;

		//update score
		updateScores(roundScore);
		
		//bring up results dialog
		mainGame.runOnUiThread(new Runnable() {
			
			public void run() {
				
				if (isGameOver()) {
					
					mainView.gameEnding();
					
				} else {
				
					mainGame.roundComplete(blueBidStr, redBidStr, blueBid, redBid, blueTricks, redTricks, blueScore, redScore, bagPenalty, blueBagPenalty, redBagPenalty);
				}
			}
		});
		
		//unlockings
		displayUnlock();
		
		//remove cards from hand for next round
		hPlayer.getHand().removeAllCards();
		aiPlayer1.getHand().removeAllCards();
		aiPlayer2.getHand().removeAllCards();
		aiPlayer3.getHand().removeAllCards();
		
		//wait a tiny bit for the results to be viewable
		waitInMilliSecs(500);
		
		//store this round's info to the db
		saveRoundAndGameCompleteInfoToDb();
	}
	
	/*
	 * Unlock messages to show at the end of a round or game
	 */
	private String closeCallUnlock;
	private String dominationUnlock;
	private String comebackStrUnlock;
	private String makingProgressUnlock;
	private String tenUnlock;
	private String irlUnlock;
	private String expertUnlock;
	private String gettingStartedUnlock;
	private String luckyUnlock;
	private String moronicUnlock;
	
	/*
	 * Initiate any unlockings at the end of a round or game
	 */
	private void displayUnlock() {
		
		// Game-end unlocks are checked only when the game is over and blue won; lucky and moronic
		// are checked every round. A close call means blue won by 60 or less: 520 to 460 counts,
		// 520 to 459 does not.
		String difficulty = preferences.getString(res.getString(R.string.difficulty), res.getString(R.string.difficulty_default));
		
		//close call, domination, comeback
		if (isGameOver() && getWinningTeam().equals(BLUE_TEAM)) {
			
			//check for close call
			if (BLUE_TEAM.getScore() - 60 <= RED_TEAM.getScore()) {
				
				//show toast
				closeCallUnlock = UnlocksUtil.unlockingCloseCall(mainGame);
			}
			
			//check for domination
			dominationUnlock = UnlocksUtil.unlockingDomination(mainGame, roundsPlayed);
			
			//comeback
			if (comeback) {
				
				comebackStrUnlock = UnlocksUtil.unlockingComeback(mainGame);
			}
			
			//checks
			gettingStartedUnlock = UnlocksUtil.unlockingGettingStarted(mainGame);
			makingProgressUnlock = UnlocksUtil.unlockingMakingProgress(mainGame);
			tenUnlock = UnlocksUtil.unlockingTen(mainGame);
			irlUnlock = UnlocksUtil.unlockingIRL(mainGame);
			
			//expert unlock check
			if (difficulty.equals(res.getStringArray(R.array.difficulties)[2])) {
				
				//set expert mode for completing game
				expertUnlock = UnlocksUtil.unlockingExpert(mainGame);
			}
		}
		
		//lucky unlock (bid 10 or more and made the bid)
		if (roundScore.getBlueBid() >= 10 && roundScore.getBlueTeamTricks() >= roundScore.getBlueBid()) {
			
			//set lucky for hitting the bid
			luckyUnlock = UnlocksUtil.unlockingLucky(mainGame);
		}
		
		//moronic unlock
		if ((hPlayer.getBid().isNil() && hPlayer.getTricksInRound() >= 2) ||
			(isGameOver() && (roundScore.getRedTeamScore() - roundScore.getBlueTeamScore()) >= 1000)) {
			
			//set moronic
			moronicUnlock = UnlocksUtil.unlockingMoronic(mainGame);
		}
		
		//show toasts
		mainGame.runOnUiThread(new Runnable() {

			// Each message is shown once and then set back to null, so a message from one round
			// does not show again in a later one.
			public void run() {
				
				if (closeCallUnlock != null) {
					
					ToastUtil.showToast(mainGame, closeCallUnlock, ToastUtil.ToastType.UNLOCK);
					closeCallUnlock = null;
				}
				
				if (dominationUnlock != null) {
					
					ToastUtil.showToast(mainGame, dominationUnlock, ToastUtil.ToastType.UNLOCK);
					dominationUnlock = null;
				}
				
				if (comebackStrUnlock != null) {
					
					ToastUtil.showToast(mainGame, comebackStrUnlock, ToastUtil.ToastType.UNLOCK);
					comebackStrUnlock = null;
				}
				
				if (makingProgressUnlock != null) {
					
					ToastUtil.showToast(mainGame, makingProgressUnlock, ToastUtil.ToastType.UNLOCK);
					makingProgressUnlock = null;
				}
				
				if (tenUnlock != null) {
					
					ToastUtil.showToast(mainGame, tenUnlock, ToastUtil.ToastType.UNLOCK);
					tenUnlock = null;
				}
				
				if (irlUnlock != null) {
					
					ToastUtil.showToast(mainGame, irlUnlock, ToastUtil.ToastType.UNLOCK);
					irlUnlock = null;
				}
				
				if (expertUnlock != null) {
					
					ToastUtil.showToast(mainGame, expertUnlock, ToastUtil.ToastType.UNLOCK);
					expertUnlock = null;
				}
				
				if (gettingStartedUnlock != null) {
					
					ToastUtil.showToast(mainGame, gettingStartedUnlock, ToastUtil.ToastType.UNLOCK);
					gettingStartedUnlock = null;
				}
				
				if (luckyUnlock != null) {
					
					ToastUtil.showToast(mainGame, luckyUnlock, ToastUtil.ToastType.UNLOCK);
					luckyUnlock = null;
				}
				
				if (moronicUnlock != null) {
					
					ToastUtil.showToast(mainGame, moronicUnlock, ToastUtil.ToastType.UNLOCK);
					moronicUnlock = null;
				}
			}			
		});
		
		
	}
	
	/*
	 * Store round results to db
	 */
	private void saveRoundAndGameCompleteInfoToDb() {
		
		//get difficulty
		String difficulty = preferences.getString(res.getString(R.string.difficulty), res.getString(R.string.difficulty_default));
			
		//check if the game is over
		if (isGameOver()) {
			
			//get winning team
			Team winningTeam = getWinningTeam();
			
			//check to see if the blue team won the game, otherwise, red team won
			if (winningTeam.equals(BLUE_TEAM)) {
				
				//increment win count
				mDbHelper.incrementWins(mainGame, difficulty, true, 1);
				
				//increment person Blue Team count
				mDbHelper.incrementWins(mainGame, difficulty, false, 1);
				// With blue winning, the AI tallies get one win above for the partner and two
				// losses here, one for each opponent. The true flag records the human.
				mDbHelper.incrementLosses(mainGame, difficulty, false, 2);
				
				//store fewest number of rounds to win
				mDbHelper.setShortestWin(mainGame, difficulty, roundsPlayed, true);
				
				//set comeback if applicable
				if (comeback) {
					
					mDbHelper.setComeback(mainGame, difficulty);
				}
				
				//close call check
				if (BLUE_TEAM.getScore() - 60 <= RED_TEAM.getScore()) {
					
					//close call achievement 
					mDbHelper.setCloseCall(mainGame, difficulty);
				}
				
			//red team won
			} else {
				
				//increment loss count
				mDbHelper.incrementLosses(mainGame, difficulty, true, 1);
				
				//increment person Blue Team count
				mDbHelper.incrementLosses(mainGame, difficulty, false, 1);
				// With red winning, the partner's loss is counted above and the two opponents each
				// get a win here.
				mDbHelper.incrementWins(mainGame, difficulty, false, 2);
				
				//store fewest number of rounds to lose
				mDbHelper.setShortestWin(mainGame, difficulty, roundsPlayed, false);
			}
			
		//game is not over
		} else {
			
			//check for comeback possibility
			if (!comeback) {
				
				// Comeback latches: once set it stays true until startNewGame clears it. It is
				// only tested while the game goes on.
				comeback = isComebackPossible();
			}
		}
		
		//blue team - made/set bid
		if (hPlayer.getTeam().getTricksInRound() >= (hPlayer.getBid().getBidValue() + aiPlayer2.getBid().getBidValue())) {
			
			// The team result is compared with the partners' combined bids. With bids of 4 and 3,
			// taking 7 tricks is exact, 9 is made with extras, and 5 is set.
			if (hPlayer.getTeam().getTricksInRound() == (hPlayer.getBid().getBidValue() + aiPlayer2.getBid().getBidValue())) {
				
				//exact bid - increment for both mine and enemy's
				mDbHelper.incrementExactBidCount(mainGame, difficulty, true, 1);
				mDbHelper.incrementExactBidCount(mainGame, difficulty, false, 1);

			} else {
				
				//extra tricks - increment for both mine and enemy's
				mDbHelper.incrementMadeBidCount(mainGame, difficulty, true, 1);
				mDbHelper.incrementMadeBidCount(mainGame, difficulty, false, 1);
			}
		} else if (hPlayer.getTeam().getTricksInRound() < (hPlayer.getBid().getBidValue() + aiPlayer2.getBid().getBidValue())) {
			
			//set bid - increment for both mine and enemy's
			mDbHelper.incrementSetBidCount(mainGame, difficulty, true, 1);
			mDbHelper.incrementSetBidCount(mainGame, difficulty, false, 1);
		}
		
		//red team - made/set bid
		if (aiPlayer1.getTeam().getTricksInRound() >= (aiPlayer1.getBid().getBidValue() + aiPlayer3.getBid().getBidValue())) {
			
			// Red results go only to the AI tallies, counted twice, once per red player.
			if (aiPlayer1.getTeam().getTricksInRound() == (aiPlayer1.getBid().getBidValue() + aiPlayer3.getBid().getBidValue())) {
				
				//exact bid - increment for enemy's only
				mDbHelper.incrementExactBidCount(mainGame, difficulty, false, 2);
				
			} else {
				
				//extra tricks - increment for enemy's only
				mDbHelper.incrementMadeBidCount(mainGame, difficulty, false, 2);
			}
			
		} else if (aiPlayer1.getTeam().getTricksInRound() < (aiPlayer1.getBid().getBidValue() + aiPlayer3.getBid().getBidValue())) {
			
			//set bid - increment for enemy's only
			mDbHelper.incrementSetBidCount(mainGame, difficulty, false, 2);
		}
		
		//get user's Nil statistics
		if (hPlayer.getBid().isNil()) {

			//nil bid
			mDbHelper.incrementBidNilCount(mainGame, difficulty, true, 1);
			
			//Nil made
			if (hPlayer.getTricksInRound() == 0) {
				
				//Nil made
				mDbHelper.incrementNilMadeCount(mainGame, difficulty, true, 1);
				
			} else {
				
				//Nil missed
				mDbHelper.incrementNilSetCount(mainGame, difficulty, true, 1);
			}
			
			//blind nil bid
			if (hPlayer.getBid().isBlindNil()) {
				
				//blind nil bid
				mDbHelper.incrementBidBlindNilCount(mainGame, difficulty, true, 1);
				
				//blind nil made
				if (hPlayer.getTricksInRound() == 0) {
					
					//Nil made
					mDbHelper.incrementBlindNilMadeCount(mainGame, difficulty, true, 1);
					
				} else {
					
					//Nil missed
					mDbHelper.incrementBlindNilSetCount(mainGame, difficulty, true, 1);
				}
			}
			
		} 
		
		//get AI Player 1 (red team) Nil statistics
		if (aiPlayer1.getBid().isNil()) {
			
			//nil bid
			mDbHelper.incrementBidNilCount(mainGame, difficulty, false, 1);
			
			//Nil made
			if (aiPlayer1.getTricksInRound() == 0) {
				
				//Nil made
				mDbHelper.incrementNilMadeCount(mainGame, difficulty, false, 1);
				
			} else {
				
				//Nil missed
				mDbHelper.incrementNilSetCount(mainGame, difficulty, false, 1);
			}
			
			//blind nil bid
			if (aiPlayer1.getBid().isBlindNil()) {
				
				//blind nil bid
				mDbHelper.incrementBidBlindNilCount(mainGame, difficulty, false, 1);
				
				//blind nil made
				if (aiPlayer1.getTricksInRound() == 0) {
					
					//Nil made
					mDbHelper.incrementBlindNilMadeCount(mainGame, difficulty, false, 1);
					
				} else {
					
					//Nil missed
					mDbHelper.incrementBlindNilSetCount(mainGame, difficulty, false, 1);
				}
			}
			
		} 
		
		//get AI Player 2 Nil statistics
		if (aiPlayer2.getBid().isNil()) {
			
			//nil bid
			mDbHelper.incrementBidNilCount(mainGame, difficulty, false, 1);
			
			//Nil made
			if (aiPlayer2.getTricksInRound() == 0) {
				
				//Nil made
				mDbHelper.incrementNilMadeCount(mainGame, difficulty, false, 1);
				
			} else {
				
				//Nil missed
				mDbHelper.incrementNilSetCount(mainGame, difficulty, false, 1);
			}
			
			//blind nil bid
			if (aiPlayer2.getBid().isBlindNil()) {
				
				//blind nil bid
				mDbHelper.incrementBidBlindNilCount(mainGame, difficulty, false, 1);
				
				//blind nil made
				if (aiPlayer2.getTricksInRound() == 0) {
					
					//Nil made
					mDbHelper.incrementBlindNilMadeCount(mainGame, difficulty, false, 1);
					
				} else {
					
					//Nil missed
					mDbHelper.incrementBlindNilSetCount(mainGame, difficulty, false, 1);
				}
			}
			
		} 
		
		//get AI Player 3 Nil statistics
		if (aiPlayer3.getBid().isNil()) {
			
			//nil bid
			mDbHelper.incrementBidNilCount(mainGame, difficulty, false, 1);
			
			//Nil made
			if (aiPlayer3.getTricksInRound() == 0) {
				
				//Nil made
				mDbHelper.incrementNilMadeCount(mainGame, difficulty, false, 1);
				
			} else {
				
				//Nil missed
				mDbHelper.incrementNilSetCount(mainGame, difficulty, false, 1);
			}
			
			//blind nil bid
			if (aiPlayer3.getBid().isBlindNil()) {
				
				//blind nil bid
				mDbHelper.incrementBidBlindNilCount(mainGame, difficulty, false, 1);
				
				//blind nil made
				if (aiPlayer3.getTricksInRound() == 0) {
					
					//Nil made
					mDbHelper.incrementBlindNilMadeCount(mainGame, difficulty, false, 1);
					
				} else {
					
					//Nil missed
					mDbHelper.incrementBlindNilSetCount(mainGame, difficulty, false, 1);
				}
			}
			
		} 
		
		//lucky - blue team bid 10 or more and made it
		if (roundScore.getBlueBid() >= 10 && roundScore.getBlueTeamTricks() >= roundScore. getBlueBid()) {
			
			// Blue bid at least 10 as a team and took at least that many tricks: a bid of 10 with
			// 11 tricks counts, a bid of 10 with 9 does not.
			mDbHelper.setLucky(mainGame, difficulty);
		}
		
		//moronic
		if ((hPlayer.getBid().isNil() && hPlayer.getTricksInRound() >= 2) ||
			(isGameOver() && (roundScore.getRedTeamScore() - roundScore.getBlueTeamScore()) >= 1000)) {
	
			// The second condition compares this round's scores, not game totals. Red scoring 200
			// while blue scores -800 in the final round gives 1000.
			mDbHelper.setMoronic(mainGame, difficulty);
		}
		
		//increment round count for this difficulty
		mDbHelper.incrementRoundsComplete(mainGame, difficulty, true);
		mDbHelper.incrementRoundsComplete(mainGame, difficulty, false);
		mDbHelper.incrementRoundsComplete(mainGame, difficulty, false);
		mDbHelper.incrementRoundsComplete(mainGame, difficulty, false);
	}
	
	/*
	 * Initialize animation settings
	 */
	public void updateAnimSettings() {
		
		//set speed to medium
		curAnimTime = PLAY_CARD_ANIM_LENGTH_MEDIUM;
		
		//update speed
		String speed = preferences.getString(res.getString(R.string.ai_play_speed), res.getString(R.string.ai_play_speed_default));
		
		//set speed
		if (speed.equals(res.getStringArray(R.array.play_speed)[0])) {
			
			//slow
			curAnimTime = PLAY_CARD_ANIM_LENGTH_SLOW;
			
		} else if (speed.equals(res.getStringArray(R.array.play_speed)[2])) {
			
			//fast
			curAnimTime = PLAY_CARD_ANIM_LENGTH_FAST;
			
		} else {

			//medium
			curAnimTime = PLAY_CARD_ANIM_LENGTH_MEDIUM;
			
		}
		
		//init flags
		basicAnim = animSettingSelected(res.getStringArray(R.array.anim_settings)[1]);
		// Animation levels map to anim_settings entries 1 basic, 2 standard and 3 fancy, so at
		// most one flag is set. Entry 0 or any other value leaves all three false.
		standardAnim = animSettingSelected(res.getStringArray(R.array.anim_settings)[2]);
		fancyAnim = animSettingSelected(res.getStringArray(R.array.anim_settings)[3]);
	}
	
	/*
	 * Retrieve the current card animation time
	 */
	public int getAnimTime() {
		
		return curAnimTime;
	}
	
	/*
	 * Whether basic animation is selected
	 */
	public boolean isBasicAnim() {
		
		return basicAnim;
	}
	
	/*
	 * Whether standard animation is selected
	 */
	public boolean isStandardAnim() {
		
		return standardAnim;
	}
	
	/*
	 * Whether fancy animation is selected
	 */
	public boolean isFancyAnim() {
		
		return fancyAnim;
	}
	
	/*
	 * Whether basic plus animation is selected
	 */
	public boolean isBasicPlusAnim() {
		
		return (basicAnim || standardAnim || fancyAnim);
	}
	
	/*
	 * Whether standard plus animation is selected
	 */
	public boolean isStandardPlusAnim() {
		
		return (standardAnim || fancyAnim);
	}
	
	/*
	 * Check whether an animation setting has been selected
	 */
	private boolean animSettingSelected(String setting) {
		
		boolean selected = false;
		
		//check if selected
		if (preferences.getString(res.getString(R.string.card_animations), res.getString(R.string.card_animations_default)).equals(setting)) {
			
			selected = true;
		}
		
		return selected;
	}
	
	/*
	 * Check whether the game is over or not
	 */
	private boolean isGameOver() {
		
		// The game ends when either team reaches the target or falls to its negative, but never on
		// a tie. With a target of 500: 510 to 480 ends, 510 to 510 plays on, and -500 to 200 ends.
		// Integer.parseInt throws NumberFormatException if the stored target is not a whole number.
		int gameScore = Integer.parseInt(preferences.getString(res.getString(R.string.game_score), res.getString(R.string.game_score_default)));
		int blueTeamScore = BLUE_TEAM.getScore();
		int redTeamScore = RED_TEAM.getScore();
		
		//check if either team broke game goal
		if (blueTeamScore >= gameScore || redTeamScore >= gameScore ||
			blueTeamScore <= -gameScore || redTeamScore <= -gameScore){
			
			//check if it's still a tie
			if (blueTeamScore != redTeamScore) {
				
				return true;
			}
		}
		
		return false;
	}
	
	/*
	 * Check whether the Blue Team may be in comeback mode or not
	 * 
	 * NOTE: must be behind by no fewer than 250 points
	 */
	private boolean isComebackPossible() {
		
		// Comeback needs blue to trail by at least 250: 100 to 350 qualifies, 100 to 349 does not.
		if (BLUE_TEAM.getScore() + 250 > RED_TEAM.getScore()) {
			
			//not far enough behind
			return false;
		}
		
		return true;
	}
	
	/*
	 * Return the winning team when game ends
	 */
	private Team getWinningTeam() {

		// A tie goes to red. Callers use this only after isGameOver has ruled out equal scores.
		return (BLUE_TEAM.getScore() > RED_TEAM.getScore()) ? BLUE_TEAM : RED_TEAM;
	}
	
	/*
	 * Update scores of teams
	 */
	private void updateScores(RoundScore roundScore) {
		
		//add score to each team
		BLUE_TEAM.addToScore(roundScore.getBlueTeamScore());
		RED_TEAM.addToScore(roundScore.getRedTeamScore());
	}

	/*
	 * When final round of game completes, game over
	 */
	public void gameComplete() {
		
		// Clearing the dealer makes the next game pick a random first dealer, and makes saveGame
		// store -1.
		dealer = null;
		roundEnding = false;
		
		//return to the welcome screen
		Intent i = new Intent(mainGame, WelcomeScreen.class);
		mainGame.startActivity(i);
		
		//clear any saved game data
		mainGame.clearSavedGame();
		
		//close main game
		mainGame.finish();
	}
	
	/*
	 * Return the player based on their id (1 - H, 2 - AI1, 3 - AI2, otherwise AI3)
	 */
	public Player getPlayer(int playerId) {
		
		//pick the player
		if (playerId == Player.HUMAN_PLAYER_ID) {
			
			return hPlayer;
			
		} else if (playerId == Player.AI_PLAYER1_ID){
			
			return aiPlayer1;
			
		} else if (playerId == Player.AI_PLAYER2_ID){
			
			return aiPlayer2;
			
		} else {
			
			return aiPlayer3;
		}
	}

	/*
	 * Return the round score data
	 */
	public RoundScore getRoundScore() {
		
		return roundScore;
	}
	
	/*
	 * Return the card in the human's hand with the given card id
	 */
	public Card getCardFromHuman(int cardId) {
		
		//get card
		return hPlayer.getCard(cardId);
	}
	
	/*
	 * Check whether it is the humans turn or not. True if it is
	 */
	public boolean isHumansTurn() {
		
		return humansTurn;
	}
	
	
	/*
	 * Determine if a card is valid
	 */
	public boolean isHumansSelectedCardValid(Card selectedCard) {
		
		// A null selection is never valid. Once the human's card is already in the trick, any
		// selection passes. When leading, any non-spade may be played, or a spade when
		// isSpadesBroken allows it. When following, the card must be in the led suit, or can be
		// anything if the human holds none of that suit.
		boolean isCardValid = false;
		
		//check if a card was selected
		if (selectedCard != null) {
			
			//check if spades may be led
			boolean isSpadeBroken = isSpadesBroken(hPlayer);
			
			//human's card is already in the trick
			if (curTrick.isHumanCardPlayed()) {
			
				isCardValid = true;
				
			//check if card can be played
			} else {
				
				//check if trick is empty 
				if (curTrick.getNumCards() == 0) {
					
					//check if its spades
					if (selectedCard.getSuit().equals(CardSuit.SPADES)) {
						
						//check if spades broken - if it is, ok. otherwise, invalid choice
						if (isSpadeBroken) {
							
							isCardValid = true;
						}
						
					} else {
						
						//any other suit may be led
						isCardValid = true;
					}
					
				//must follow the suit that was led if possible
				} else {
					
					//not the start of a trick
					CardSuit suit = curTrick.getCards().get(0).getSuit();
					
					//card follows the led suit
					if (suit != null && suit.equals(selectedCard.getSuit())) {
						
						isCardValid = true;
						
					//user has no cards in the led suit to play
					} else if (hPlayer.getCardsInSuit(suit).size() == 0) {
						
						isCardValid = true;
					}
				}
			}
		}
		
		//return the validation results
		return isCardValid;
	}
	
	/*
	 * Save the User Player's progress to the db
	 */
	public void saveGame() {
		
		//check if it's the user's turn - if not, wait until it is - this is a rudamentary busy wait kind of approach
		if (isHumansTurn() || roundEnding){
			
			// A save is written only on the human's turn or while the round is ending. At those
			// points no AI card is half played. roundComplete empties every hand, so an empty
			// human hand with a dealer set is saved as round ending. It is then resumed straight
			// to the results dialog.
			SaveGame saveGame = new SaveGame();
			
			//no cards left in the human's hand means the round is ending
			if (dealer != null && hPlayer.getHand().getNumCards() == 0) {
				
				//round is ending
				roundEnding = true;
			}

			//set dealer
			if (dealer == null) {
				
				// -1 marks that there is no dealer, before the first deal or after gameComplete.
				// On resume, any id outside 1-3 maps to aiPlayer3.
				saveGame.setDealer(-1);
				
			} else {
				
				saveGame.setDealer(dealer.getId());
			}
			
			//set round ending
			saveGame.setRoundEnding((roundEnding) ? 1 : 0);
			
			//set blue and red team scores
			saveGame.setBlueScore(BLUE_TEAM.getScore());
			saveGame.setRedScore(RED_TEAM.getScore());
			
			//set rounds played
			saveGame.setRoundsPlayed(roundsPlayed);
			
			//set overtime
			saveGame.setOvertime((overtime) ? 1 : 0);
			
			//set comeback
			saveGame.setComeback((comeback) ? 1 : 0);
			
			//determine if we are in the playing portion or not
			if (roundScore.isPlayingPortion()) {

				// The saved leader is the last trick's winner. Before any trick is won, it is the
				// player left of the dealer, who leads the first trick.
				if (lastTrickWonBy != null) {
					
					//get the trick leader
					saveGame.setTrickLeader(lastTrickWonBy.getId());
					
				} else {
					
					saveGame.setTrickLeader(getNextPlayer(dealer).getId());
				}
				
				//set tricks (based on how many have been taken on this round)
				saveGame.setHPlayerTricks(roundScore.getHPlayerTricks());
				saveGame.setAiPlayer1Tricks(roundScore.getAiPlayer1Tricks());
				saveGame.setAiPlayer2Tricks(roundScore.getAiPlayer2Tricks());
				saveGame.setAiPlayer3Tricks(roundScore.getAiPlayer3Tricks());
				
				//set bids
				saveGame.sethPlayerBid(roundScore.getHPlayerBid());
				saveGame.setAiPlayer1Bid(roundScore.getAI1Bid());
				saveGame.setAiPlayer2Bid(roundScore.getAI2Bid());
				saveGame.setAiPlayer3Bid(roundScore.getAI3Bid());
				
			} else {

				//set trick leader
				saveGame.setTrickLeader(Player.HUMAN_PLAYER_ID);
				
				//set tricks
				saveGame.setHPlayerTricks(0);
				saveGame.setAiPlayer1Tricks(0);
				saveGame.setAiPlayer2Tricks(0);
				saveGame.setAiPlayer3Tricks(0);
				
				//set bids
				saveGame.sethPlayerBid(0);
				saveGame.setAiPlayer1Bid(0);
				saveGame.setAiPlayer2Bid(0);
				saveGame.setAiPlayer3Bid(0);
			}
			
			//set hands
			saveGame.setHHand(hPlayer.getHand());
			saveGame.setAi1Hand(aiPlayer1.getHand());
			saveGame.setAi2Hand(aiPlayer2.getHand());
			saveGame.setAi3Hand(aiPlayer3.getHand());

			//store data
			mDbHelper.setSaveGame(saveGame);
			
			//save Cards played
			mDbHelper.setTricksPlayed(aiPlayerUtil.tricksPlayedToDbString());
			
			// A later save starts its retries from 0 again.
			saveAttemptCount = 0;
			
		} else {
			
			//wait a card play time
			waitInMilliSecs(getAIWaitTime(true));
			
			//count the attempt
			saveAttemptCount++;
			
			//retry up to 10 times
			if (saveAttemptCount <= 10) {
				
				//recall the saveGame function
				saveGame();
				
			} else {
				
				// Each retry first sleeps one card delay and then calls saveGame again. Once the
				// count passes 10, the save is dropped and the count goes back to 0. From a count
				// of 0 that is up to 11 waits: 13,750 ms at medium speed, blocking the calling
				// thread.
				saveAttemptCount = 0;
			}
		}
	}
	
	/*
	 * Check if blind nil is available for this user
	 */
	private boolean isBlindNilAvailable(Player player) {
		
		//default is disabled
		String blindNilSetting = preferences.getString(res.getString(R.string.blind_nil), res.getString(R.string.blind_nil_default));
		// Blind nil is on whenever the setting differs from its default. The threshold comes from
		// whichever of 100, 250 or 500 the setting text contains; if it contains none, the
		// threshold stays 0 and blind nil is always allowed. diff is how far the player's team
		// trails and is negative when the team is ahead. Example: with a threshold of 250, red at
		// 400 and blue at 150 give a diff of 250, so blue may bid blind nil.
		boolean blindNilAvailable = false;
		
		//check if blind nil is enabled
		if (!blindNilSetting.equals(res.getString(R.string.blind_nil_default))) {

			//points the team must be behind by
			int requiredDeficit = 0;
			int diff = 0;
			
			//get how far the player's team is behind
			if (player.getTeam().equals(BLUE_TEAM)) {
				
				int otherTeamScore = RED_TEAM.getScore();
				int playersTeamScore = BLUE_TEAM.getScore();
				
				diff = otherTeamScore - playersTeamScore;
				
			} else {
				
				int otherTeamScore = BLUE_TEAM.getScore();
				int playersTeamScore = RED_TEAM.getScore();
				
				diff = otherTeamScore - playersTeamScore;
			}
			
			//check the number of points the player's team needs to be behind by
			if (blindNilSetting.contains("100")) {
				
				requiredDeficit = 100;
				
			} else if (blindNilSetting.contains("250")) {
				
				requiredDeficit = 250;
				
			} else if (blindNilSetting.contains("500")) {
				
				requiredDeficit = 500;
				
			}
			
			//check if the team is behind by at least the required points
			if (requiredDeficit <= diff || (requiredDeficit == 0)) {
				
				//blind nil available
				blindNilAvailable = true;
			}	
		}
		
		return blindNilAvailable;
	}
	
	/*
	 * Get the wait time for the AI (user specified speed)
	 */
	private int getAIWaitTime(boolean card) {
		
		//deterimne play speed - get the speed at which the game will be played
		String speed = preferences.getString(res.getString(R.string.ai_play_speed), res.getString(R.string.ai_play_speed_default));
		int timeToWait = TIME_BETWEEN_CARDS_MEDIUM;
		
		//when waiting between cards
		if (card) {
			// play_speed entry 0 is slow and entry 2 is fast; anything else is medium. That gives
			// 1500, 800 or 1250 ms between cards.
			if (speed.equals(res.getStringArray(R.array.play_speed)[0])) {
				
				timeToWait = TIME_BETWEEN_CARDS_SLOW;
				
			} else if (speed.equals(res.getStringArray(R.array.play_speed)[2])) {
				
				timeToWait = TIME_BETWEEN_CARDS_FAST;
				
			} else {
				
				timeToWait = TIME_BETWEEN_CARDS_MEDIUM;
			}
			
		//when waiting between tricks
		} else {
			// Between tricks the speed is compared with the literal names "Slow" and "Fast",
			// giving 1750 or 750 ms. Any other value gives 1250 ms.
			if (speed.equals("Slow")) {
				
				timeToWait = TIME_BETWEEN_TRICKS_SLOW;
				
			} else if (speed.equals("Fast")) {
				
				timeToWait = TIME_BETWEEN_TRICKS_FAST;
				
			} else {
				
				timeToWait = TIME_BETWEEN_TRICKS_MEDIUM;
			}
		}
		
		return timeToWait;
	}
	
	/*
	 * Wait length before the human takes action
	 */
	private void humanWait(boolean playCard) {
		
		if (playCard) {
			
			//wait like the AI's between cards
			waitInMilliSecs(getAIWaitTime(true));	
			
		} else {
			
			//short wait when bidding
			waitInMilliSecs(HUMAN_WAIT_BIDDING);	
		}
	}
	
	/*
	 * Create the deck for playing the game - Cards are numbered 2 - 14 to help with high/low comparison in Trick
	 */
	private Deck createDeck() {
		
		//populate the deck
		Deck dK = new Deck();
		
		//SPADES
		dK.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.TWO)));
		// Four suits of 13 values each, with the ace as 14 above the king's 13, make up DECK_SIZE
		// of 52.
		dK.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.THREE)));
		dK.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.FOUR)));
		dK.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.FIVE)));
		dK.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.SIX)));
		dK.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.SEVEN)));
		dK.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.EIGHT)));
		dK.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.NINE)));
		dK.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.TEN)));
		dK.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.JACK)));
		dK.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.QUEEN)));
		dK.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.KING)));
		dK.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.ACE)));
		
		//CLUBS
		dK.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.TWO)));
		dK.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.THREE)));
		dK.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.FOUR)));
		dK.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.FIVE)));
		dK.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.SIX)));
		dK.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.SEVEN)));
		dK.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.EIGHT)));
		dK.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.NINE)));
		dK.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.TEN)));
		dK.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.JACK)));
		dK.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.QUEEN)));
		dK.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.KING)));
		dK.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.ACE)));
		
		//DIAMONDS
		dK.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.TWO)));
		dK.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.THREE)));
		dK.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.FOUR)));
		dK.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.FIVE)));
		dK.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.SIX)));
		dK.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.SEVEN)));
		dK.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.EIGHT)));
		dK.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.NINE)));
		dK.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.TEN)));
		dK.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.JACK)));
		dK.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.QUEEN)));
		dK.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.KING)));
		dK.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.ACE)));
		
		//HEARTS
		dK.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.TWO)));
		dK.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.THREE)));
		dK.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.FOUR)));
		dK.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.FIVE)));
		dK.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.SIX)));
		dK.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.SEVEN)));
		dK.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.EIGHT)));
		dK.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.NINE)));
		dK.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.TEN)));
		dK.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.JACK)));
		dK.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.QUEEN)));
		dK.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.KING)));
		dK.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.ACE)));
		
		//return the deck
		return dK;
	}

	/*
	 * Game was quit early (in process), clear the round score accordingly
	 */
	public void quitGame() {
		
		roundScore.resetScores();
	}
	
	/*
	 * Wait in milliseconds
	 */
	private void waitInMilliSecs(int milliSecs) {
		
		try {
			
			// Blocks the calling thread for the whole time. An interrupt ends the sleep early and
			// is only logged; the caller carries on as if the full time had passed.
			Thread.sleep(milliSecs);
			
		} catch (InterruptedException e) {
			
			e.printStackTrace();
		}
	}
	
	/*
	 * Round ending must be reset after loading the save. If set, then load save code will rebuild the round complete view
	 */
	public void resetRoundEnding() {
		
		roundEnding = false;
	}
	
	/*
	 * Retrieve who is the dealer
	 */
	public Player getDealer() {
		
		return dealer;
	}
	
	/*
	 * Check if spades may be led
	 */
	public boolean isSpadesBroken(Player player) {
		
		boolean valid = false;
	
		//allowed when the rule is off, spades were already played, or only spades are left in the player's hand
		if (!preferences.getBoolean(res.getString(R.string.broken), res.getString(R.string.broken_default).equals("true")) || spadesBroken || player.getCardsNotInSuit(CardSuit.SPADES).size() == 0) {
			
			valid = true;
		}
					
		return valid;
	}
	
	/*
	 * How many rounds have been played
	 */
	public int getRoundsPlayed() {
		
		return roundsPlayed;
	}
	
	/*
	 * Whether or not this is paid app
	 */
	public static boolean isPaidApp() {
		
		return PAID_APP;
	}
}
