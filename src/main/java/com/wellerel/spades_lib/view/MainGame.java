package com.wellerel.spades_lib.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wellerel.spades_lib.R;
import com.wellerel.spades_lib.controller.GameController;
import com.wellerel.spades_lib.controller.Player;
import com.wellerel.spades_lib.infrastructure.DatabaseAccessUtil;
import com.wellerel.spades_lib.infrastructure.DatabaseUtil;
import com.wellerel.spades_lib.infrastructure.TipsUtil;
import com.wellerel.spades_lib.infrastructure.UnlocksUtil;
import com.wellerel.spades_lib.model.Bid;
import com.wellerel.spades_lib.model.Unlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainGame extends AppCompatActivity implements DialogInterface.OnKeyListener {
	private static final int CONFIRM_QUIT_DIALOG = 1;
	private static final int ROUND_COMPLETE_DIALOG = 2;
	private static final int GAME_COMPLETE_DIALOG = 3;
	private static final String MY_INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private static final String MY_PHONE_ID = "YOUR_TEST_DEVICE_ID";

	// Menu IDs
	private static final int HOW_TO_PLAY_ID = Menu.FIRST;
	/**
	 * IDs count up from Menu.FIRST and must stay distinct for the switch in onOptionsItemSelected.
	 */
	private static final int TIPS_ID = Menu.FIRST + 1;
	private static final int SETTINGS_ID = Menu.FIRST + 2;
	private static final int UNLOCKS_ID = Menu.FIRST + 3;
	private static final int STATS_ID = Menu.FIRST + 4;

	private GameController gc;
	private MainView mv;
	private Resources res;
	private SharedPreferences preferences;
	private static DatabaseUtil mDbHelper;

	// Round complete
	private int blueBid;
	private int blueTricks;
	private int blueScore;
	private String blueBidStr;
	private String bluePenalty;
	private int redBid;
	private int redTricks;
	private int redScore;
	private String redBidStr;
	private String redPenalty;
	private boolean bagPenalty;

	// Misc
	private boolean tempUnlocksOverriden = true;
	private boolean gameEnding = false;
	private boolean gameStarted = false;
	private boolean startingNewGame = false;
	private boolean returningFromSubScreen = false;
	private boolean quitting = false;
	private boolean paused = false;
	private boolean checkedStatsUnlock = false;
	private boolean displayStatsMenu = false;

	// Ads
	private InterstitialAd interstitial;

	// Round complete content
	private String[] curRoundCompleteContent = { "", "", "", "", "", "", "",
			"", "", "", "", "" };

	// Round complete penalty content
	private String[] curRoundCompletePenaltyContent = { "", "", "" };

	// Game complete content
	private String[] curGameCompleteContent = { "", "", "", "" };

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Set up main game display
		setContentView(R.layout.main);

		// Initialize custom toolbar
		Toolbar myToolbar = (Toolbar)findViewById(R.id.mainToolbar);
		setSupportActionBar(myToolbar);
		getSupportActionBar().setLogo(R.drawable.icon);
		getSupportActionBar().setTitle("   Spades");


		// Set up database
		DatabaseAccessUtil.setupDatabase(this);
		mDbHelper = DatabaseAccessUtil.getDatabase(this);

		// Pull data passed from main screen
		if (getIntent().getExtras() != null) {
			startingNewGame = getIntent().getExtras().getBoolean("START_NEW_GAME");
		}

		// Create relationships between controller and GUI
		gc = new GameController(this);
		mv = new MainView(this);
		gc.setMainView(mv);
		mv.setGameController(gc);
		res = getResources();

		// Set up preferences
		PreferenceManager.setDefaultValues(this, R.xml.preferences, true);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Load in round complete content items
		curRoundCompleteContent[1] = res.getString(R.string.blueTeam);
		// Round grid cell indices: 0 is an empty corner, 1-2 are team headings, 3/6/9 are the
		// Bid/Tricks/Score labels, 4-5 are bids, 7-8 are tricks and 10-11 are scores. The value
		// cells are filled in when the dialog is created.
		curRoundCompleteContent[2] = res.getString(R.string.redTeam);
		curRoundCompleteContent[3] = res.getString(R.string.bid);
		curRoundCompleteContent[6] = res.getString(R.string.tricks);
		curRoundCompleteContent[9] = res.getString(R.string.score);

		// Load in round complete penalty items
		curRoundCompletePenaltyContent[0] = res.getString(R.string.penalty);

		// Load ads if app is not paid
		if(!GameController.isPaidApp()) {
			createAd();
		}
	}

	private void createAd() {
		// Create new ad
		this.interstitial = new InterstitialAd(this);
		this.interstitial.setAdUnitId(MY_INTERSTITIAL_UNIT_ID);

		// Create ad request
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(MY_PHONE_ID).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		// Begin loading your interstitial
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();

				// Closing an ad either ends the game or starts the round that was held back while
				// the ad was up. In the round case a fresh interstitial is built and loaded so one
				// is ready for a later ad round.
				if(gameEnding) {
					gc.gameComplete();
				} else {
					gc.startRound();
					createAd();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// Make sure database is set up
		DatabaseAccessUtil.setupDatabase(this);
		mDbHelper = DatabaseAccessUtil.getDatabase(this);

		// Reset paused flag
		paused = false;

		// Check tens unlock
		final MainGame mg = this;
		new Thread(new Runnable() {
			public void run() {
				Unlock tenUnlock = UnlocksUtil.getTenUnlock(mg);

				// Remember whether the stats menu is unlocked
				if(tenUnlock != null) {
					checkedStatsUnlock = true;
					displayStatsMenu = tenUnlock.isUnlocked();
				}
			}
		}).start();

		// Resume game if already started
		if (gameStarted) {
			gc.resumeGame(null);
		}

		// Update game animation settings
		gc.updateAnimSettings();

		// Update dealt card animation settings
		mv.updatePlayCardAnims(preferences.getBoolean(res
				.getString(R.string.face_cards), res.getString(
						R.string.face_cards_default).equals("true")));
	}

	@Override
	public void onPause() {
		super.onPause();

		// Set paused flag, but only if we aren't quitting
		if (!quitting) {
			// A confirmed quit leaves paused false, since the quitting flag already blocks the
			// dialogs.
			paused = true;
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// If we aren't quitting, save state of game in database
		if (!quitting) {
			new Thread(new Runnable() {
				public void run() {
					gc.saveGame();
				}
			}).start();
		} else {
			// Otherwise, clear saved games
			clearSavedGame();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// If we're quitting, ensure database is closed
		if (quitting) {
			DatabaseAccessUtil.closeDatabase();
		}
	}

	public void clearSavedGame() {
		gc.quitGame();
		// Both the tricks played and the saved game are cleared, so no partial game can be
		// resumed.
		mDbHelper.clearTricksPlayed();
		mDbHelper.clearSaveGame();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if exit button was pressed and ask user if they want to quit
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(CONFIRM_QUIT_DIALOG);
			// Handled here, so the default handling does not finish the game behind the dialog.
			return true;
		}
		// Check if search button was pressed, in which case we don't need to
		// check unlocks until user confirms any changes
		else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// Any key not handled here still reaches the default handling through super.
			tempUnlocksOverriden = true;
		}
		// Catch home button
		else if(keyCode == KeyEvent.KEYCODE_HOME) {
			paused = true;
		}

		return super.onKeyDown(keyCode, event);
	}

	// Bid blind nil method if Bid blind nil button clicked
	public void bidBlindNilClickListener(View view) {
		new Thread(new Runnable() {
			public void run() {
				if (gc.isHumansTurn()) {
					// A blind nil is a bid of 0 with the blind flag set. The cards are revealed
					// before the bid is submitted.
					Bid newBid = new Bid(gc.getPlayer(Player.HUMAN_PLAYER_ID),
							0, true);
					gc.showBlindNilCards();
					gc.bidSubmitted(newBid, true);
				}
			}
		}).start();
	}

	// Pass blind nil method if Pass blind nil button clicked
	public void passBlindNilClickListener(View view) {
		new Thread(new Runnable() {
			public void run() {
				if (gc.isHumansTurn()) {
					gc.humanPassedBlindNil();
				}
			}
		}).start();
	}

	// Set up bid methods if Bid button clicked
	public void bidClickListener(View view) {
		new Thread(new Runnable() {
			public void run() {
				if (gc.isHumansTurn()) {
					Spinner bid_value = (Spinner) findViewById(R.id.bid_value);
					String bid_val = (String) bid_value.getSelectedItem();
					int bid;

					// The nil entry maps to a bid of 0. Every other spinner entry must parse as an
					// integer.
					if (bid_val.equals(res.getString(R.string.nil))) {
						bid = 0;
					} else {
						bid = Integer.parseInt(bid_val);
					}

					Bid newBid = new Bid(gc.getPlayer(Player.HUMAN_PLAYER_ID),
							bid, false);
					gc.bidSubmitted(newBid, true);
				}
			}
		}).start();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Start a new game if none currently exist
		if (hasFocus && !gameStarted) {
			gc.startGame(startingNewGame);
			gameStarted = true;
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt on every open so the stats item can appear once its unlock becomes
		// known.
		menu.clear();

		// Generate menu and return
		populateMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	// Generate menu with correct items (based on unlocks)
	private void populateMenu(Menu menu) {
		// Menu = help (how to play + tips)
		menu.add(Menu.NONE, HOW_TO_PLAY_ID, Menu.NONE,
				R.string.howToPlayMenu).setIcon(
						R.drawable.ic_menu_help);
		menu.add(Menu.NONE, TIPS_ID, Menu.NONE,
				R.string.tipsMenu).setIcon(
						R.drawable.ic_menu_info_details);

		// Menu = settings
		menu.add(Menu.NONE, SETTINGS_ID, Menu.NONE,
				R.string.settingsMenu).setIcon(
						R.drawable.ic_menu_preferences);

		// Menu = unlocks
		menu.add(Menu.NONE, UNLOCKS_ID, Menu.NONE,
				R.string.unlocksMenu).setIcon(
						R.drawable.ic_menu_agenda);

		// Menu = stats (only if the ten unlock is unlocked)
		if(!checkedStatsUnlock) {
			Unlock tenUnlock = UnlocksUtil.getTenUnlock(this);

			if(tenUnlock != null) {
				checkedStatsUnlock = true;
				displayStatsMenu = tenUnlock.isUnlocked();
			}
		}

		// If user has unlocked stats, add menu item
		if(displayStatsMenu) {
			menu.add(Menu.NONE, STATS_ID, Menu.NONE,
					R.string.statsMenu).setIcon(
							R.drawable.ic_menu_report_image);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pause game so it doesn't start if starting new game screen
		paused = true;
		returningFromSubScreen = true;

		// Start new subscreen based on selection
		switch (item.getItemId()) {
		case HOW_TO_PLAY_ID:
			openHowToPlayScreen();
			return true;
		case TIPS_ID:
			openTipsScreen();
			return true;
		case SETTINGS_ID:
			openSettingsScreen();
			return true;
		case UNLOCKS_ID:
			openUnlocksScreen();
			return true;
		case STATS_ID:
			openStatsScreen();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void openHowToPlayScreen() {
		// Check that help isn't locked in tutorial mode
		Unlock tenUnlock = UnlocksUtil.getTenUnlock(this);
		
		if (tenUnlock.isUnlocked()) {
			Intent i = new Intent(MainGame.this, HowToPlayScreen.class);
			startActivity(i);
		} else {
			Intent i = new Intent(MainGame.this, HowToPlayScreen.class);
			startActivity(i);
		}
	}

	// Open tips screen
	private void openTipsScreen() {
		// Load in list of tips
		Intent i = new Intent(MainGame.this, TipsScreen.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(
				res.getString(R.string.tips),
				TipsUtil.getTips(mDbHelper));
		i.putExtras(bundle);
		startActivity(i);
	}

	// Open settings screen
	private void openSettingsScreen() {
		Intent i = new Intent(MainGame.this, SettingsScreen.class);
		i.putExtra("tempUnlocksOverriden", tempUnlocksOverriden);
		startActivity(i);
	}

	// Open unlocks screen
	private void openUnlocksScreen() {
		Intent i = new Intent(MainGame.this, UnlocksScreen.class);
		startActivity(i);
	}

	// Open stats screen
	private void openStatsScreen() {
		// Open appropriate screen depending on difficulty
		Intent i;
		String difficulty = preferences.getString(
				res.getString(R.string.difficulty),
				res.getString(R.string.difficulty_default));

		// The difficulty is matched by its position in the difficulties array, with index 0 and
		// index 2 handled here and any other value falling to the normal screen.
		if (difficulty.equals(res.getStringArray(R.array.difficulties)[0])) { // Moronic
			i = new Intent(MainGame.this, MoronicStatsScreen.class);
		} else if (difficulty.equals(res.getStringArray(R.array.difficulties)[2])) { // Hard
			i = new Intent(MainGame.this, HardStatsScreen.class);
		} else { // Normal
			i = new Intent(MainGame.this, NormalStatsScreen.class);
		}

		startActivity(i);
	}

	// Display round complete dialog
	public void roundComplete(String blueBidStr, String redBidStr, int blueBid,
			int redBid, int blueTricks, int redTricks, int blueScore,
			int redScore, boolean bagPenalty, String bluePenalty,
			String redPenalty) {
		this.blueBidStr = blueBidStr;
		this.redBidStr = redBidStr;
		this.blueBid = blueBid;
		this.redBid = redBid;
		this.blueTricks = blueTricks;
		this.redTricks = redTricks;
		this.blueScore = blueScore;
		this.redScore = redScore;
		this.bagPenalty = bagPenalty;
		this.bluePenalty = bluePenalty;
		this.redPenalty = redPenalty;

		// The results are stored even when no dialog is shown. Paused or quitting states suppress
		// the dialog so it does not pop up over another screen or a closing activity.
		if (!quitting && !paused) {
			showDialog(ROUND_COMPLETE_DIALOG);
		}
	}

	public void gameEnding() {
		if (!quitting && !paused) {
			showDialog(GAME_COMPLETE_DIALOG);
		}
	}

	public void blueScoreClicked(View view) {
		TipsUtil.displayTip(this, mDbHelper, this, R.string.blue_score_tip);
	}

	public void redScoreClicked(View view) {
		TipsUtil.displayTip(this, mDbHelper, this, R.string.red_score_tip);
	}

	public void scoreClicked(View view) {
		TipsUtil.displayTip(this, mDbHelper, this, R.string.player_tip);
	}

	public void menuClicked(View view) {
		openOptionsMenu();
	}

	// Generate quit, round complete and game complete dialogs
	@Override
	protected Dialog onCreateDialog(int id) {
		// Figure out screen size
		int screenSize = getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;
		// Large screens are treated the same as xlarge ones and get the bigger title text.
		boolean xlargeScreen = screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE;
		View dialogLayout;
		ImageView iconView;
		TextView titleView;
		RelativeLayout titleLayout;
		RelativeLayout.LayoutParams titleParams, imageParams;
		AlertDialog.Builder builder;

		// Set up dialogs based on id passed in
		switch (id) {
		case CONFIRM_QUIT_DIALOG:
			return new AlertDialog.Builder(this)
			.setIcon(R.drawable.ic_dialog_alert).setTitle(
					R.string.quitGame).setMessage(R.string.quitGameMsg).setOnKeyListener(this)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// Quit; saved game is cleared when the activity stops
							quitGame();
						}
					}).setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// Do nothing
						}
					}).create();
		case ROUND_COMPLETE_DIALOG:
			// Inflate round complete layout
			LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			dialogLayout = li.inflate(R.layout.round_complete, (ViewGroup)
			this.findViewById(R.id.roundCompleteLayout));

			// Set up custom grid view for round content
			GridView grid = (GridView) dialogLayout.findViewById(R.id.roundCompleteGridView);
			grid.setAdapter(new RoundCompleteSectionAdapter(this));

			// Set up round complete dialog
			builder = new AlertDialog.Builder(this);
			builder.setView(dialogLayout);
			titleLayout = new RelativeLayout(this);
			imageParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			imageParams.leftMargin = 20;
			imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
			iconView = new ImageView(this);
			iconView
			.setBackgroundResource(getRoundCompleteIcon());
			iconView.setLayoutParams(imageParams);
			titleView = new TextView(this);
			titleView.setText(getRoundCompleteTitle());
			titleView.setTextColor(Color.BLACK);
			if(xlargeScreen) {
				titleView.setTextSize(55);
			} else {
				titleView.setTextSize(30);
			}		
			titleView.setGravity(Gravity.CENTER);
			titleParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			titleParams.setMargins(0, 0, 0, 0);
			titleLayout.addView(iconView);
			titleLayout.addView(titleView, titleParams);

			builder.setCustomTitle(titleLayout);
			builder.setCancelable(true);
			builder.setOnKeyListener(this);
			builder.setPositiveButton(R.string.close,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int id) {
					// Play next round
					removeDialog(ROUND_COMPLETE_DIALOG);

					// An ad is offered when the rounds-played count modulo 3 is 2 (counts 2, 5, 8,
					// ...). When it is shown, the next round is started from onAdClosed instead of
					// here, so only one of the two paths starts it.
					if(!GameController.isPaidApp() && gc.getRoundsPlayed()%3 == 2 &&
							interstitial != null && interstitial.isLoaded()) {
						interstitial.show();
						gc.resetRoundEnding();
					} else {
						gc.startRound();
					}
				}
			});

			// Catch on cancel events to know when to start new round
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					// Play next round
					removeDialog(ROUND_COMPLETE_DIALOG);

					if(!GameController.isPaidApp() && gc.getRoundsPlayed()%3 == 2 &&
							interstitial != null && interstitial.isLoaded()) {
						interstitial.show();
						gc.resetRoundEnding();
					} else {
						gc.startRound();
					}
				}
			});

			// Load in correct information
			curRoundCompleteContent[4] = blueBidStr;
			curRoundCompleteContent[5] = redBidStr;
			curRoundCompleteContent[7] = Integer.toString(blueTricks);
			curRoundCompleteContent[8] = Integer.toString(redTricks);
			curRoundCompleteContent[10] = Integer.toString(blueScore);
			curRoundCompleteContent[11] = Integer.toString(redScore);

			if (bagPenalty) {
				curRoundCompletePenaltyContent[1] = bluePenalty;
				curRoundCompletePenaltyContent[2] = redPenalty;
			}

			return builder.create();
		case GAME_COMPLETE_DIALOG:
			int blueScore, redScore;
			// The human's team is shown as blue and the first AI's team as red.
			blueScore = gc.getPlayer(Player.HUMAN_PLAYER_ID).getTeam().getScore();
			redScore = gc.getPlayer(Player.AI_PLAYER1_ID).getTeam().getScore();

			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			dialogLayout = inflater.inflate(R.layout.game_complete, (ViewGroup)
					this.findViewById(R.id.gameCompleteLayout));

			// Set up custom grid view for game content
			GridView gameCompleteGrid = (GridView) dialogLayout.findViewById(R.id.gameCompleteGridView);
			gameCompleteGrid.setAdapter(new GameCompleteSectionAdapter(this));

			// Set up game complete dialog
			builder = new AlertDialog.Builder(this);
			builder.setView(dialogLayout);
			titleLayout = new RelativeLayout(this);
			imageParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			imageParams.leftMargin = 20;
			imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
			iconView = new ImageView(this);
			iconView.setBackgroundResource(getGameCompleteIcon(blueScore, redScore));
			iconView.setLayoutParams(imageParams);
			titleView = new TextView(this);
			titleView.setText(getGameCompleteTitle(blueScore, redScore));
			titleView.setTextColor(Color.BLACK);
			if(xlargeScreen) {
				titleView.setTextSize(55);
			} else {
				titleView.setTextSize(30);
			}			
			titleView.setGravity(Gravity.CENTER);
			titleParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			titleLayout.addView(iconView);
			titleLayout.addView(titleView, titleParams);

			builder.setCustomTitle(titleLayout);
			builder.setCancelable(true);
			builder.setOnKeyListener(this);
			builder.setPositiveButton(R.string.close,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int id) {
					// This must be set before the ad is shown, because onAdClosed reads it to
					// decide between ending the game and starting another round.
					gameEnding = true;
					removeDialog(GAME_COMPLETE_DIALOG);

					// Display full screen ad
					if(!GameController.isPaidApp() &&
							interstitial != null && interstitial.isLoaded()) {
						interstitial.show();
						gc.resetRoundEnding();
					} else {
						gc.gameComplete();
					}
				}
			});

			// Treat cancel events like closing the dialog
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					gameEnding = true;
					removeDialog(GAME_COMPLETE_DIALOG);

					// Display full screen ad
					if(!GameController.isPaidApp() &&
							interstitial != null && interstitial.isLoaded()) {
						interstitial.show();
						gc.resetRoundEnding();
					} else {
						gc.gameComplete();
					}
				}
			});

			// Load in correct information
			setGameCompleteScores(blueScore, redScore);
			return builder.create();
		default:
			return null;
		}

	}

	// Team name and score, sorted by descending score
	class TeamScore implements Comparable<TeamScore> {
		private String name = "";
		private int score = 0;

		public TeamScore(String name, int score) {
			this.name = name;
			this.score = score;
		}

		public String getName() {
			return name;
		}

		public int getScore() {
			return score;
		}

		/**
		 * The comparison is reversed so that sorting puts the higher score first. Equal scores
		 * return 0, and Collections.sort is stable, so on a tie the blue team, added first, stays
		 * first.
		 */
		public int compareTo(TeamScore ts) {
			if (ts.getScore() > getScore()) {
				return 1;
			} else if (ts.getScore() < getScore()) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	// Quit game
	private void quitGame() {
		// The flag must be set before finish() so that onPause leaves paused unset, onStop clears
		// the saved game instead of saving it, and onDestroy closes the database.
		quitting = true;
		finish();
	}

	// Set up round complete dialog title
	private String getRoundCompleteTitle() {
		return res.getString(R.string.round_complete);
	}

	// Set up round complete dialog icon
	private int getRoundCompleteIcon() {
		int roundCompleteIcon = R.drawable.emo_im_happy;
		int bestIcon = R.drawable.emo_im_happy;
		int worstIcon = R.drawable.emo_im_sad;
		int mediumIcon = R.drawable.emo_im_undecided;

		// Undecided icon if blue team took extra tricks, sad icon if it was set
		if (blueTricks != blueBid) {
			if (blueTricks > blueBid) {
				roundCompleteIcon = mediumIcon;
			} else {
				roundCompleteIcon = worstIcon;
			}
		} else { // Blue team made bid exactly
			roundCompleteIcon = bestIcon;
		}

		return roundCompleteIcon;
	}

	// Set up game complete dialog title
	private String getGameCompleteTitle(int blueScore, int redScore) {
		String gameComplete = res.getString(R.string.game_complete);
		String winner = res.getString(R.string.you_win);
		String loser = res.getString(R.string.you_lose);
		String title;

		// A tie counts as a loss for the blue team, which holds player 1.
		if (blueScore <= redScore) {
			title = loser;
		} else {
			title = winner;
		}

		return title;
	}

	// Set up game complete dialog icon
	private int getGameCompleteIcon(int blueScore, int redScore) {
		int gameCompleteIcon = R.drawable.emo_im_cool;
		int bestIcon = R.drawable.emo_im_cool;
		int worstIcon = R.drawable.emo_im_crying;

		// A tie gets the losing icon, matching the title.
		if (blueScore <= redScore) { // Blue team lost
			gameCompleteIcon = worstIcon;
		} else { // Blue team won
			gameCompleteIcon = bestIcon;
		}

		return gameCompleteIcon;
	}

	//Sort names based on score (and create arraylist to display in order)
	private void setGameCompleteScores(int blueScore, int redScore) {
		List<TeamScore> scores = new ArrayList<TeamScore>();
		scores.add(new TeamScore(res.getString(R.string.blueTeam), blueScore));
		scores.add(new TeamScore(res.getString(R.string.redTeam), redScore));

		// Sort ArrayList
		Collections.sort(scores);

		// Loop through ArrayList
		int i = 0;
		for(int j=0; j<scores.size(); j++) {
			TeamScore cur = scores.get(j);
			// Each team fills two consecutive cells, so i advances by 2 per team.
			curGameCompleteContent[i] = cur.getName();
			curGameCompleteContent[i+1] = Integer.toString(cur.getScore());
			i = i+2;
		}
	}

	// Grid view for roundComplete
	public class RoundCompleteSectionAdapter extends BaseAdapter {
		class ViewHolder {
			TextView title;
		}

		public int getCount() {
			// The count is 12 content cells, or 15 when the three penalty cells are added.
			int count = curRoundCompleteContent.length;

			if (bagPenalty) {
				count += curRoundCompletePenaltyContent.length;
			}

			return count;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		private LayoutInflater inflater;

		public RoundCompleteSectionAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// When view is not null, we can reuse it directly, there is no need
			// to reinflate it.
			// We only inflate a new View when the view supplied by the grid is
			// null.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.round_complete_section, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

				// Creates a ViewHolder and stores a reference to the text view
				// we want to bind data to.
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.roundCompleteText);
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextView
				holder = (ViewHolder) convertView.getTag();
			}

			// Reapply blue team and red team bid text
			if ((position == 4) || (position == 5)) {
				String text = holder.title.getText().toString();
				holder.title.setText(text);
			}

			// Fix penalty if it exists and we should be at that point
			if ((position >= 9) && bagPenalty) {
				if ((position >= 9) && (position <= 11)) {
					holder.title
					.setText(curRoundCompletePenaltyContent[position - 9]);
				} else {
					holder.title
					.setText(curRoundCompleteContent[position - 3]);
				}
			} else {
				holder.title.setText(curRoundCompleteContent[position]);
			}

			// Fix color of text
			if (holder.title.getText().equals(res.getString(R.string.blueTeam))) {
				holder.title.setTextColor(Color.BLUE);
			} else if (holder.title.getText().equals(
					res.getString(R.string.redTeam))) {
				holder.title.setTextColor(Color.RED);
			} else {
				holder.title.setTextColor(Color.BLACK);
			}

			// Return that sucker
			return convertView;
		}
	}

	// Grid view for gameComplete
	public class GameCompleteSectionAdapter extends BaseAdapter {
		class ViewHolder {
			TextView title;
		}

		public int getCount() {
			return curGameCompleteContent.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		private LayoutInflater inflater;

		public GameCompleteSectionAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// When view is not null, we can reuse it directly, there is no need
			// to reinflate it.
			// We only inflate a new View when the view supplied by the grid is
			// null.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.game_complete_section, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

				// Creates a ViewHolder and stores a reference to the text view
				// we want to bind data to.
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.gameCompleteText);
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextView
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(curGameCompleteContent[position]);

			// Fix color of text
			if (position == 0 || position == 2) {
				if (curGameCompleteContent[position].equals(res.getString(R.string.blueTeam))) {
					holder.title.setTextColor(Color.BLUE);
				} else {
					holder.title.setTextColor(Color.RED);
				}
			} else {
				holder.title.setTextColor(Color.BLACK);
			}

			// Return that sucker
			return convertView;
		}
	}

	// Used to tell if game is paused
	public boolean isPaused() {
		return paused;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState.getBundle("android:savedDialogs") != null) {
			// Dropping the saved dialog bundle stops the framework from rebuilding managed dialogs
			// on restore. The round and game result fields are not kept across recreation, so a
			// rebuilt dialog would have nothing to show.
			savedInstanceState.remove("android:savedDialogs");
		}
	}

	//Capture onKey events for dialogs
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// Returning true swallows the search key inside these dialogs. Other keys, such as
			// back, fall through and cancel a cancelable dialog, which the cancel listeners treat
			// like pressing close.
			return true; // Pretend we processed it
		}
		return false; // Any other keys are still processed as normal
	}
}
