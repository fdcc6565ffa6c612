package com.wellerel.spades_lib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellerel.spades_lib.R;
import com.wellerel.spades_lib.controller.GameController;
import com.wellerel.spades_lib.controller.Player;
import com.wellerel.spades_lib.model.Bid;
import com.wellerel.spades_lib.model.Card;
import com.wellerel.spades_lib.model.CardSuit;
import com.wellerel.spades_lib.model.Hand;
import com.wellerel.spades_lib.model.RoundScore;
import com.wellerel.spades_lib.model.Team;
import com.wellerel.spades_lib.model.Trick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The main view for the Spades game.
 */
public class MainView {
	public static final Team BLUE_TEAM = new Team("Blue"); 
	public static final Team RED_TEAM = new Team("Red"); 
	
	private GameController gameController;
	
	private MainGame mainGame;
	
	private int tableWidth 					= 0;
	private int tableHeight 				= 0;
	
	private int cardWidth 					= 0;
	private int cardHeight 					= 0;
	
	private RelativeLayout myScreenView;
	
	private RelativeLayout myTableView;
	private RelativeLayout myHandView;
	private RelativeLayout myHandTouchArea;
	
	private LinearLayout myHumanView;
	private ImageView myHumanDealerView;
	private TextView myHumanScoreView;
	/**
	 * Pending score text, applied by the hide listeners once the section is hidden.
	 */
	private String newHumanScore 			= "0/0";
	
	private LinearLayout myAI1View;
	private ImageView myAI1DealerView;
	private TextView myAI1ScoreView;
	private String newAI1Score 				= "0/0";

	private LinearLayout myAI2View;
	private ImageView myAI2DealerView;
	private TextView myAI2ScoreView;
	private String newAI2Score 				= "0/0";

	private LinearLayout myAI3View;
	private ImageView myAI3DealerView;
	private TextView myAI3ScoreView;
	private String newAI3Score 				= "0/0";

	private TextView myBlueScoreView;
	private TextView myRedScoreView;
	
	private LinearLayout myBiddingView;
	private Button myBidButton;
	private Spinner bidSel;

	private LinearLayout myBlindNilBiddingView;
	private Button myBlindNilBidButton;
	private Button myBlindNilPassButton;

	private View curSelCard;
	private boolean startingSelCardAnim 	= false;

	/**
	 * Per hand slot: raised or meant to be raised, rising, lowering, and when the raise began.
	 * Only indices 0 to 12 have animations.
	 */
	private boolean[] cardXSelected 		= new boolean[] {
			false, false, false, false, false, false, false, false, 
			false, false, false, false, false, false, false, 
	};
	private boolean[] cardXSelecting 		= new boolean[] {
			false, false, false, false, false, false, false, false, 
			false, false, false, false, false, false, false, 
	};
	private boolean[] cardXUnselecting 		= new boolean[] {
			false, false, false, false, false, false, false, false, 
			false, false, false, false, false, false, false, 
	};
	private Date[] cardSelectionStart 		= new Date[] {
			null, null, null, null, null, null, null, null, 
			null, null, null, null, null, null, null, 
	};
	/**
	 * The bottom margin the current play or selection uses. -2 is the resting margin of every hand
	 * card.
	 */
	private int cardYLocOffset 				= -2;
	/**
	 * Static, and reassigned in pixels by each constructor; the 20 here is replaced before any
	 * use.
	 */
	private static int SELECT_CARD_SIZE 	= 20;
	private static int SELECT_CARD_LOC 		= SELECT_CARD_SIZE - MainView.CARD_BUFFER;
	private static final int SELECT_CARD_START_OFFSET 	= 0;
	private static final int SELECT_CARD_DURATION 		= 175;
	private static final int CARD_BUFFER 				= 2;
	private static int TOAST_Y_LOC;

	/**
	 * True from playCard until the played card has left the hand. Touches and auto-play are
	 * ignored meanwhile.
	 */
	private boolean removingCardFromHand				= false;
	private boolean pauseRemovingJokerFromHand			= false;
	private Card curPlayedHumanCard;
	private View curPlayedHumanCardView;
	private View curPlayedHumanCardTableView;
	private View curPlayedAI1CardView;
	private View curPlayedAI2CardView;
	private View curPlayedAI3CardView;
	private TranslateAnimation playCardAnimHuman;
	private AnimationSet playCardAnimP1;
	private Animation rotateAnimP1;
	private AnimationSet playCardAnimP2;
	private Animation rotateAnimP2;
	private AnimationSet playCardAnimP3;
	private Animation rotateAnimP3;
	private AnimationSet playCardFancyAnimHuman;
	private Animation fancyRotateAnim;

	private Animation selectCard1Anim;
	private Animation selectCard2Anim;
	private Animation selectCard3Anim;
	private Animation selectCard4Anim;
	private Animation selectCard5Anim;
	private Animation selectCard6Anim;
	private Animation selectCard7Anim;
	private Animation selectCard8Anim;
	private Animation selectCard9Anim;
	private Animation selectCard10Anim;
	private Animation selectCard11Anim;
	private Animation selectCard12Anim;
	private Animation selectCard13Anim;

	private Animation selectCard1NoAnim;
	private Animation selectCard2NoAnim;
	private Animation selectCard3NoAnim;
	private Animation selectCard4NoAnim;
	private Animation selectCard5NoAnim;
	private Animation selectCard6NoAnim;
	private Animation selectCard7NoAnim;
	private Animation selectCard8NoAnim;
	private Animation selectCard9NoAnim;
	private Animation selectCard10NoAnim;
	private Animation selectCard11NoAnim;
	private Animation selectCard12NoAnim;
	private Animation selectCard13NoAnim;

	private Animation unselectCard1Anim;
	private Animation unselectCard2Anim;
	private Animation unselectCard3Anim;
	private Animation unselectCard4Anim;
	private Animation unselectCard5Anim;
	private Animation unselectCard6Anim;
	private Animation unselectCard7Anim;
	private Animation unselectCard8Anim;
	private Animation unselectCard9Anim;
	private Animation unselectCard10Anim;
	private Animation unselectCard11Anim;
	private Animation unselectCard12Anim;
	private Animation unselectCard13Anim;

	private Animation unselectCard1NoAnim;
	private Animation unselectCard2NoAnim;
	private Animation unselectCard3NoAnim;
	private Animation unselectCard4NoAnim;
	private Animation unselectCard5NoAnim;
	private Animation unselectCard6NoAnim;
	private Animation unselectCard7NoAnim;
	private Animation unselectCard8NoAnim;
	private Animation unselectCard9NoAnim;
	private Animation unselectCard10NoAnim;
	private Animation unselectCard11NoAnim;
	private Animation unselectCard12NoAnim;
	private Animation unselectCard13NoAnim;

	private Animation fadeInBiddingViewAnim;
	private Animation fadeOutBiddingViewAnim;
	
	private Animation trickCompleteAnimHumanToHuman;
	private Animation trickCompleteAnimHumanToAI1;
	private Animation trickCompleteAnimHumanToAI2;
	private Animation trickCompleteAnimHumanToAI3;

	private Animation trickCompleteAnimAI1ToHuman;
	private Animation trickCompleteAnimAI1ToAI1;
	private Animation trickCompleteAnimAI1ToAI2;
	private Animation trickCompleteAnimAI1ToAI3;
	
	private Animation trickCompleteAnimAI1ToHumanFace;
	private Animation trickCompleteAnimAI1ToAI1Face;
	private Animation trickCompleteAnimAI1ToAI2Face;
	private Animation trickCompleteAnimAI1ToAI3Face;
	
	private Animation trickCompleteAnimAI2ToHuman;
	private Animation trickCompleteAnimAI2ToAI1;
	private Animation trickCompleteAnimAI2ToAI2;
	private Animation trickCompleteAnimAI2ToAI3;
	
	private Animation trickCompleteAnimAI2ToHumanFace;
	private Animation trickCompleteAnimAI2ToAI1Face;
	private Animation trickCompleteAnimAI2ToAI2Face;
	private Animation trickCompleteAnimAI2ToAI3Face;
	
	private Animation trickCompleteAnimAI3ToHuman;
	private Animation trickCompleteAnimAI3ToAI1;
	private Animation trickCompleteAnimAI3ToAI2;
	private Animation trickCompleteAnimAI3ToAI3;
	
	private Animation trickCompleteAnimAI3ToHumanFace;
	private Animation trickCompleteAnimAI3ToAI1Face;
	private Animation trickCompleteAnimAI3ToAI2Face;
	private Animation trickCompleteAnimAI3ToAI3Face;
	
	private Animation updateHideHumanAnim;
	private Animation updateShowHumanAnim;

	private Animation updateHideAI1Anim;
	private Animation updateShowAI1Anim;

	private Animation updateHideAI2Anim;
	private Animation updateShowAI2Anim;

	private Animation updateHideAI3Anim;
	private Animation updateShowAI3Anim;

	private static final int DISPLAY_BID_DURATION 	= 275;
	private static final int UPDATE_HAND_DURATION 	= 250;
	private ScaleAnimation showBidAnim;
	private ScaleAnimation hideBidAnim;
	
	/**
	 * Must match the animations last built. trickComplete and the play listeners read it.
	 */
	boolean curFaceCardsSetting;
	boolean curFancyAnim;
	/**
	 * Set when the face setting changes mid-trick; cleanUpTrick applies the change.
	 */
	private boolean updatePlayCardAnimsForNextTrick	= false;
	
	// Tablet settings
	private boolean tablet 					= false;
	
	/**
	 * Handles every touch on the hand area. That area is twice a card tall, so a raised card and
	 * the band above it still get touches. Touching down or moving raises the card under the
	 * finger, and lifting over a playable card plays it.
	 */
	private OnTouchListener screenTouchListener	= new OnTouchListener() {
		int cardTop = 0;
		View curCard = null;
		public boolean onTouch(View v, MotionEvent evt) {
			// Ignore input while a played card is leaving the hand, and when the hand is empty;
			// getChildAt(0) below needs at least one card.
			if (!removingCardFromHand && myHandView.getChildCount() > 0) {
				// Cards sit at the bottom of the touch area, so everything above cardTop is empty
				// table unless a card is raised.
				cardTop = v.getHeight() - cardHeight;
				int cardLeftX = 0;
				int cardRightX = 0;
				// While a card is raised, the hit band grows by SELECT_CARD_LOC so the raised card
				// stays touchable.
				if (evt.getY() > cardTop ||
						(isACardSelected() && evt.getY() > cardTop - SELECT_CARD_LOC)) {

					// A touch outside the hand's horizontal span drops the current selection.
					if (evt.getX() < myHandView.getChildAt(0).getLeft() ||
							evt.getX() > myHandView.getChildAt(myHandView.getChildCount() - 1).getRight()) {
						unselectCard(curSelCard, getCardIndex(curSelCard));
					}
					else {
						// Search from the last child back. Later cards are drawn over the earlier
						// ones they overlap, so the first hit is the card that is visible.
						for (int i = myHandView.getChildCount() - 1; i >= 0; i--) {
							curCard = myHandView.getChildAt(i);
							cardLeftX = curCard.getLeft();
							cardRightX = cardLeftX + curCard.getWidth();

							// No card changes while the touch area itself is animating.
							if (evt.getX() > cardLeftX && evt.getX() < cardRightX && v.getAnimation() == null) {
								// Only one card is raised at a time, so moving onto another card
								// lowers the previous one.
								if (curSelCard != null && cardXSelected[getCardIndex(curSelCard)] &&
										!curSelCard.equals(curCard)) {
									unselectCard(curSelCard, getCardIndex(curSelCard));
								}

								// Lifting the finger plays the card if the controller accepts it;
								// otherwise the selection is lowered.
								if (evt.getAction() == MotionEvent.ACTION_UP) {
									if (gameController.isHumansTurn() && 
											gameController.isHumansSelectedCardValid(gameController.getCardFromHuman(curCard.getId())) &&
											!removingCardFromHand) {
										playCard(curCard, i, false);
									}
									else {
										unselectCard(curSelCard, getCardIndex(curSelCard));
									}
								}
								else if (!cardXSelected[i]) {
									selectCard(curCard, i);
								}
								break;
							}
						}
					}
				}
				else if (evt.getY() < cardTop - SELECT_CARD_LOC && curSelCard != null &&
						cardXSelected[getCardIndex(curSelCard)]) {
					unselectCard(curSelCard, getCardIndex(curSelCard));
				}
			}
			// Consuming every event, ACTION_DOWN included, keeps later move and up events coming
			// to this listener.
			return true;
		}
	};

	/**
	 * Create a new main view. Assemble all animations at this point.
	 * 
	 * @param mainGame The main game object associated with this view.
	 */
	public MainView(MainGame mainGame) {
		this.mainGame = mainGame;
		
		myBlueScoreView = (TextView)this.mainGame.findViewById(R.id.blueView);
		myRedScoreView = (TextView) this.mainGame.findViewById(R.id.redView);
		
		myScreenView = (RelativeLayout) this.mainGame.findViewById(R.id.myScreen);
		myTableView = (RelativeLayout) this.mainGame.findViewById(R.id.myTable);
		myHandView = (RelativeLayout) this.mainGame.findViewById(R.id.myHand);
		myHandTouchArea = (RelativeLayout) this.mainGame.findViewById(R.id.myHandTouchArea);
		myHandTouchArea.setOnTouchListener(screenTouchListener);

		myHumanView = (LinearLayout) this.mainGame.findViewById(R.id.humanPlayerView);
		myHumanDealerView = (ImageView) this.mainGame.findViewById(R.id.humanPlayerDealerView);
		myHumanScoreView = (TextView) this.mainGame.findViewById(R.id.humanPlayerScoreView);
		
		myAI1View = (LinearLayout) this.mainGame.findViewById(R.id.player1View);
		myAI1DealerView = (ImageView) this.mainGame.findViewById(R.id.player1DealerView);
		myAI1ScoreView = (TextView) this.mainGame.findViewById(R.id.player1ScoreView);

		myAI2View = (LinearLayout) this.mainGame.findViewById(R.id.player2View);
		myAI2DealerView = (ImageView) this.mainGame.findViewById(R.id.player2DealerView);
		myAI2ScoreView = (TextView) this.mainGame.findViewById(R.id.player2ScoreView);
		
		myAI3View = (LinearLayout) this.mainGame.findViewById(R.id.player3View);
		myAI3DealerView = (ImageView) this.mainGame.findViewById(R.id.player3DealerView);
		myAI3ScoreView = (TextView) this.mainGame.findViewById(R.id.player3ScoreView);


		// Get the card sizes from a sample card drawable
		Resources r = this.mainGame.getResources();
		// Every card image is taken to share this sample drawable's size, and all layout math uses
		// it.
		cardWidth = r.getDrawable(R.drawable.card5c).getIntrinsicWidth();
		cardHeight = r.getDrawable(R.drawable.card5c).getIntrinsicHeight();

		// Set the hand touch area to 2x card height
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				cardHeight * 2);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		myHandTouchArea.setLayoutParams(params);

		// Determine whether or not this player is using a tablet
		int smallestScreenLayout = this.mainGame.getResources().getConfiguration().screenLayout & 
				Configuration.SCREENLAYOUT_SIZE_MASK;
		// Large and extra-large screen layouts count as tablets.
		tablet = (smallestScreenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE ||
				smallestScreenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE);

		// Cards are raised further when selected on tablets
		if (tablet) {
			// SELECT_CARD_SIZE is static but set on each construction from dp. At density 2.0, 20
			// dp is 40 px on phones and 30 dp is 60 px on tablets, so SELECT_CARD_LOC becomes 38
			// or 58.
			SELECT_CARD_SIZE = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 
					30, 
					r.getDisplayMetrics());
		}
		else {
			SELECT_CARD_SIZE = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 
					20, 
					r.getDisplayMetrics());
		}

		SELECT_CARD_LOC = SELECT_CARD_SIZE - CARD_BUFFER;
		// The toast offset is read through the static getToastYLoc.
		TOAST_Y_LOC = cardHeight;

		this.mainGame.findViewById(R.id.myHand).setMinimumHeight(cardHeight);
		// The animations read SELECT_CARD_SIZE and the card size, so they are built only after
		// both are set.
		createBiddingAnims();
		createCardAnims();
	}

	private void createCardAnims() {
		// One select and one unselect animation per hand slot, 13 in all, each with a listener
		// fixed to its slot index. The no-anim variants reuse the same listener classes, so
		// margins and flags are handled alike at every animation level.
		selectCard1Anim = createSelectCardAnim();
		selectCard1Anim.setAnimationListener(new SelectCard1AnimListener());
		selectCard2Anim = createSelectCardAnim();
		selectCard2Anim.setAnimationListener(new SelectCard2AnimListener());
		selectCard3Anim = createSelectCardAnim();
		selectCard3Anim.setAnimationListener(new SelectCard3AnimListener());
		selectCard4Anim = createSelectCardAnim();
		selectCard4Anim.setAnimationListener(new SelectCard4AnimListener());
		selectCard5Anim = createSelectCardAnim();
		selectCard5Anim.setAnimationListener(new SelectCard5AnimListener());
		selectCard6Anim = createSelectCardAnim();
		selectCard6Anim.setAnimationListener(new SelectCard6AnimListener());
		selectCard7Anim = createSelectCardAnim();
		selectCard7Anim.setAnimationListener(new SelectCard7AnimListener());
		selectCard8Anim = createSelectCardAnim();
		selectCard8Anim.setAnimationListener(new SelectCard8AnimListener());
		selectCard9Anim = createSelectCardAnim();
		selectCard9Anim.setAnimationListener(new SelectCard9AnimListener());
		selectCard10Anim = createSelectCardAnim();
		selectCard10Anim.setAnimationListener(new SelectCard10AnimListener());
		selectCard11Anim = createSelectCardAnim();
		selectCard11Anim.setAnimationListener(new SelectCard11AnimListener());
		selectCard12Anim = createSelectCardAnim();
		selectCard12Anim.setAnimationListener(new SelectCard12AnimListener());
		selectCard13Anim = createSelectCardAnim();
		selectCard13Anim.setAnimationListener(new SelectCard13AnimListener());

		selectCard1NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard1NoAnim.setAnimationListener(new SelectCard1AnimListener());
		selectCard2NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard2NoAnim.setAnimationListener(new SelectCard2AnimListener());
		selectCard3NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard3NoAnim.setAnimationListener(new SelectCard3AnimListener());
		selectCard4NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard4NoAnim.setAnimationListener(new SelectCard4AnimListener());
		selectCard5NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard5NoAnim.setAnimationListener(new SelectCard5AnimListener());
		selectCard6NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard6NoAnim.setAnimationListener(new SelectCard6AnimListener());
		selectCard7NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard7NoAnim.setAnimationListener(new SelectCard7AnimListener());
		selectCard8NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard8NoAnim.setAnimationListener(new SelectCard8AnimListener());
		selectCard9NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard9NoAnim.setAnimationListener(new SelectCard9AnimListener());
		selectCard10NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard10NoAnim.setAnimationListener(new SelectCard10AnimListener());
		selectCard11NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard11NoAnim.setAnimationListener(new SelectCard11AnimListener());
		selectCard12NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard12NoAnim.setAnimationListener(new SelectCard12AnimListener());
		selectCard13NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard13NoAnim.setAnimationListener(new SelectCard13AnimListener());

		unselectCard1Anim = createUnselectCardAnim();
		unselectCard1Anim.setAnimationListener(new UnselectCard1AnimListener());
		unselectCard2Anim = createUnselectCardAnim();
		unselectCard2Anim.setAnimationListener(new UnselectCard2AnimListener());
		unselectCard3Anim = createUnselectCardAnim();
		unselectCard3Anim.setAnimationListener(new UnselectCard3AnimListener());
		unselectCard4Anim = createUnselectCardAnim();
		unselectCard4Anim.setAnimationListener(new UnselectCard4AnimListener());
		unselectCard5Anim = createUnselectCardAnim();
		unselectCard5Anim.setAnimationListener(new UnselectCard5AnimListener());
		unselectCard6Anim = createUnselectCardAnim();
		unselectCard6Anim.setAnimationListener(new UnselectCard6AnimListener());
		unselectCard7Anim = createUnselectCardAnim();
		unselectCard7Anim.setAnimationListener(new UnselectCard7AnimListener());
		unselectCard8Anim = createUnselectCardAnim();
		unselectCard8Anim.setAnimationListener(new UnselectCard8AnimListener());
		unselectCard9Anim = createUnselectCardAnim();
		unselectCard9Anim.setAnimationListener(new UnselectCard9AnimListener());
		unselectCard10Anim = createUnselectCardAnim();
		unselectCard10Anim.setAnimationListener(new UnselectCard10AnimListener());
		unselectCard11Anim = createUnselectCardAnim();
		unselectCard11Anim.setAnimationListener(new UnselectCard11AnimListener());
		unselectCard12Anim = createUnselectCardAnim();
		unselectCard12Anim.setAnimationListener(new UnselectCard12AnimListener());
		unselectCard13Anim = createUnselectCardAnim();
		unselectCard13Anim.setAnimationListener(new UnselectCard13AnimListener());

		unselectCard1NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard1NoAnim.setAnimationListener(new UnselectCard1AnimListener());
		unselectCard2NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard2NoAnim.setAnimationListener(new UnselectCard2AnimListener());
		unselectCard3NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard3NoAnim.setAnimationListener(new UnselectCard3AnimListener());
		unselectCard4NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard4NoAnim.setAnimationListener(new UnselectCard4AnimListener());
		unselectCard5NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard5NoAnim.setAnimationListener(new UnselectCard5AnimListener());
		unselectCard6NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard6NoAnim.setAnimationListener(new UnselectCard6AnimListener());
		unselectCard7NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard7NoAnim.setAnimationListener(new UnselectCard7AnimListener());
		unselectCard8NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard8NoAnim.setAnimationListener(new UnselectCard8AnimListener());
		unselectCard9NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard9NoAnim.setAnimationListener(new UnselectCard9AnimListener());
		unselectCard10NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard10NoAnim.setAnimationListener(new UnselectCard10AnimListener());
		unselectCard11NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard11NoAnim.setAnimationListener(new UnselectCard11AnimListener());
		unselectCard12NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard12NoAnim.setAnimationListener(new UnselectCard12AnimListener());
		unselectCard13NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard13NoAnim.setAnimationListener(new UnselectCard13AnimListener());

		trickCompleteAnimHumanToHuman = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_human_to_human);
		trickCompleteAnimHumanToAI1 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_human_to_ai1);
		trickCompleteAnimHumanToAI2 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_human_to_ai2);
		trickCompleteAnimHumanToAI3 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_human_to_ai3);

		trickCompleteAnimAI1ToHuman = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai1_to_human);
		trickCompleteAnimAI1ToAI1 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai1_to_ai1);
		trickCompleteAnimAI1ToAI2 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai1_to_ai2);
		trickCompleteAnimAI1ToAI3 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai1_to_ai3);

		trickCompleteAnimAI2ToHuman = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai2_to_human);
		trickCompleteAnimAI2ToAI1 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai2_to_ai1);
		trickCompleteAnimAI2ToAI2 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai2_to_ai2);
		trickCompleteAnimAI2ToAI3 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai2_to_ai3);

		trickCompleteAnimAI3ToHuman = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai3_to_human);
		trickCompleteAnimAI3ToAI1 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai3_to_ai1);
		trickCompleteAnimAI3ToAI2 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai3_to_ai2);
		trickCompleteAnimAI3ToAI3 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai3_to_ai3);
		
		trickCompleteAnimAI1ToHumanFace = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai1_to_human_face);
		trickCompleteAnimAI1ToAI1Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai1_to_ai1_face);
		trickCompleteAnimAI1ToAI2Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai1_to_ai2_face);
		trickCompleteAnimAI1ToAI3Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai1_to_ai3_face);

		trickCompleteAnimAI2ToHumanFace = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai2_to_human_face);
		trickCompleteAnimAI2ToAI1Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai2_to_ai1_face);
		trickCompleteAnimAI2ToAI2Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai2_to_ai2_face);
		trickCompleteAnimAI2ToAI3Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai2_to_ai3_face);

		trickCompleteAnimAI3ToHumanFace = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai3_to_human_face);
		trickCompleteAnimAI3ToAI1Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai3_to_ai1_face);
		trickCompleteAnimAI3ToAI2Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai3_to_ai2_face);
		trickCompleteAnimAI3ToAI3Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai3_to_ai3_face);

		updateHideHumanAnim = AnimationUtils.loadAnimation(mainGame, R.anim.hide_human_score_view);
		updateHideHumanAnim.setAnimationListener(new HideHumanSecAnimListener());
		updateShowHumanAnim = AnimationUtils.loadAnimation(mainGame, R.anim.show_human_score_view);

		updateHideAI1Anim = AnimationUtils.loadAnimation(mainGame, R.anim.hide_ai1_score_view);
		updateHideAI1Anim.setAnimationListener(new HideAI1SecAnimListener());
		updateShowAI1Anim = AnimationUtils.loadAnimation(mainGame, R.anim.show_ai1_score_view);

		updateHideAI2Anim = AnimationUtils.loadAnimation(mainGame, R.anim.hide_ai2_score_view);
		updateHideAI2Anim.setAnimationListener(new HideAI2SecAnimListener());
		updateShowAI2Anim = AnimationUtils.loadAnimation(mainGame, R.anim.show_ai2_score_view);

		updateHideAI3Anim = AnimationUtils.loadAnimation(mainGame, R.anim.hide_ai3_score_view);
		updateHideAI3Anim.setAnimationListener(new HideAI3SecAnimListener());
		updateShowAI3Anim = AnimationUtils.loadAnimation(mainGame, R.anim.show_ai3_score_view);

		fadeInBiddingViewAnim = AnimationUtils.loadAnimation(mainGame, R.anim.fade_in);
		fadeOutBiddingViewAnim = AnimationUtils.loadAnimation(mainGame, R.anim.fade_out);

		// Spins a full turn about the card's center. Its duration is set at play time.
		fancyRotateAnim = new RotateAnimation(
				0, 360,
				Animation.ABSOLUTE, cardWidth / 2,
				Animation.ABSOLUTE, cardHeight / 2);
	}

	private Animation createSelectCardAnim() {
		// Raises the card by SELECT_CARD_SIZE over 175 ms without fill-after. The listener then
		// moves the layout up.
		TranslateAnimation anim = new TranslateAnimation(
				Animation.ABSOLUTE, SELECT_CARD_START_OFFSET,
				Animation.ABSOLUTE, SELECT_CARD_START_OFFSET,
				Animation.ABSOLUTE, SELECT_CARD_START_OFFSET,
				Animation.ABSOLUTE, -SELECT_CARD_SIZE);
		anim.setDuration(SELECT_CARD_DURATION);
		return anim;
	}

	private Animation createUnselectCardAnim() {
		// Lowers the card by SELECT_CARD_SIZE from its raised margin. At density 2.0, 38 - 40 = -2
		// brings it back to rest.
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, SELECT_CARD_SIZE);
		anim.setDuration(SELECT_CARD_DURATION);
		return anim;
	}

	private void createBiddingAnims() {
		hideBidAnim = new ScaleAnimation(
				1, 0, 1, 0,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		hideBidAnim.setDuration(DISPLAY_BID_DURATION);

		// Its start offset and duration are set in bidSubmitted.
		showBidAnim = new ScaleAnimation(
				0, 1, 0.1f, 1,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
	}

	/**
	 * Set the game controller associated with the view.
	 *  
	 * @param gameController The game controller.
	 */
	public void setGameController(GameController gameController) {
		this.gameController = gameController;
	}

	/**
	 * Initialize the table size, the bidding view, the play card animations and the player sections.
	 * 
	 * @param newGame Is this a new game?
	 * @param faceCardsSetting Is face up cards setting set?
	 * @param spinnerBidLabel The bid spinner label. 
	 */
	public void init(boolean newGame, boolean faceCardsSetting, String spinnerBidLabel) {
		// The table size is read from the laid-out view, so init must run after layout and after
		// setGameController. The play card animations and all placement math use these values.
		tableWidth = myTableView.getWidth();
		tableHeight = myTableView.getHeight();

		createBiddingView(spinnerBidLabel);

		curFaceCardsSetting = faceCardsSetting;
		curFancyAnim = gameController.isFancyAnim();
		createPlayCardAnimations();

		showPlayerSections();
	}

	/**
	 * Create the bidding view.
	 * 
	 * @param spinnerBidLabel The bid spinner label.
	 */
	private void createBiddingView(String spinnerBidLabel) {
		myBlindNilBiddingView = (LinearLayout)mainGame.findViewById(R.id.blind_nil_bidding_view);
		myBlindNilBidButton = (Button) mainGame.findViewById(R.id.blind_nil_bid_button);
		myBlindNilPassButton = (Button) mainGame.findViewById(R.id.blind_nil_pass_button);

		myBiddingView = (LinearLayout)mainGame.findViewById(R.id.bidding_view);
	    myBidButton = (Button) mainGame.findViewById(R.id.bid_button);
	    bidSel = (Spinner) mainGame.findViewById(R.id.bid_value);

	    myBlindNilBiddingView.setVisibility(View.INVISIBLE);
		myBiddingView.setVisibility(View.INVISIBLE);

		myBlindNilBiddingView.setPadding(0, 0, 0, cardHeight);
		myBiddingView.setPadding(0, 0, 0, cardHeight);

	    initBidValue();

	    bidSel.setPrompt(spinnerBidLabel);
	    
	    bidSel.setBackgroundResource(R.drawable.custom_spinner);
	    bidSel.setPopupBackgroundResource(R.drawable.custom_spinner_popup);
	}

	/**
	 * Create the animations for the AI players playing cards onto the table.
	 */
	public void createPlayCardAnimations() {
		// Built from the current table size, face setting and fancy flag. updatePlayCardAnimsNow
		// rebuilds them when those change.
		int animTime = gameController.getAnimTime();
		Animation spinP1;
		TranslateAnimation moveAnimP1 = new TranslateAnimation(
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, getEndCardLocation(Player.AI_PLAYER1_ID, curFaceCardsSetting),
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0);
		// Face-down cards keep their seat's turn (90, 180 or 270 degrees), and fancy animation
		// adds a full spin on top, e.g. 90 to 450. Face-up cards stay upright or spin 0 to 360.
		if (!curFancyAnim) {
			if (!curFaceCardsSetting) {
				spinP1 = new RotateAnimation(
						90, 90,
						Animation.ABSOLUTE, cardWidth / 2,
						Animation.ABSOLUTE, cardHeight / 2);
			}
			else {
				spinP1 = new RotateAnimation(
						0, 0,
						Animation.ABSOLUTE, cardWidth / 2,
						Animation.ABSOLUTE, cardHeight / 2);
			}
		}
		else {
			if (!curFaceCardsSetting) {
				spinP1 = new RotateAnimation(
						90, 450,
						Animation.ABSOLUTE, cardWidth / 2,
						Animation.ABSOLUTE, cardHeight / 2);
			}
			else {
				spinP1 = new RotateAnimation(
						0, 360,
						Animation.ABSOLUTE, cardWidth / 2,
						Animation.ABSOLUTE, cardHeight / 2);
			}
		}
		playCardAnimP1 = new AnimationSet(true);
		playCardAnimP1.setAnimationListener(new PlayP1CardAnimListener());
		if (curFancyAnim) {
			spinP1.setDuration(animTime);
		}
		playCardAnimP1.addAnimation(spinP1);
		playCardAnimP1.addAnimation(moveAnimP1);
		// The set's duration is given to every child, so the spin and the move run together.
		playCardAnimP1.setDuration(animTime);

		rotateAnimP1 = new RotateAnimation(
				90, 90,
				Animation.ABSOLUTE, cardWidth / 2,
				Animation.ABSOLUTE, cardHeight / 2);
		// Used when the card is placed without a flight; fill-after keeps it turned.
		rotateAnimP1.setFillAfter(true);

		Animation spinP2;
		TranslateAnimation moveAnimP2 = new TranslateAnimation(
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, getEndCardLocation(Player.AI_PLAYER2_ID, curFaceCardsSetting));
		if (!curFancyAnim) {
			if (!curFaceCardsSetting) {
				spinP2 = new RotateAnimation(
						180, 180,
						Animation.ABSOLUTE, cardWidth / 2,
						Animation.ABSOLUTE, cardHeight / 2);
			}
			else {
				spinP2 = new RotateAnimation(
						0, 0,
						Animation.ABSOLUTE, cardWidth / 2,
						Animation.ABSOLUTE, cardHeight / 2);
			}
		}
		else {
			if (!curFaceCardsSetting) {
				spinP2 = new RotateAnimation(
						180, 540,
						Animation.ABSOLUTE, cardWidth / 2,
						Animation.ABSOLUTE, cardHeight / 2);
			}
			else {
				spinP2 = new RotateAnimation(
						0, 360,
						Animation.ABSOLUTE, cardWidth / 2,
						Animation.ABSOLUTE, cardHeight / 2);
			}
		}
		playCardAnimP2 = new AnimationSet(true);
		playCardAnimP2.setAnimationListener(new PlayP2CardAnimListener());
		if (curFancyAnim) {
			spinP2.setDuration(animTime);
		}
		playCardAnimP2.addAnimation(spinP2);
		playCardAnimP2.addAnimation(moveAnimP2);
		playCardAnimP2.setDuration(animTime);

		rotateAnimP2 = new RotateAnimation(
				180, 180,
				Animation.ABSOLUTE, cardWidth / 2,
				Animation.ABSOLUTE, cardHeight / 2);
		rotateAnimP2.setFillAfter(true);

		Animation spinP3;
		TranslateAnimation moveAnimP3 = new TranslateAnimation(
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, getEndCardLocation(Player.AI_PLAYER3_ID, curFaceCardsSetting),
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0);
		if (!curFancyAnim) {
			if (!curFaceCardsSetting) {
				spinP3 = new RotateAnimation(
						270, 270,
						Animation.ABSOLUTE, cardWidth / 2,
						Animation.ABSOLUTE, cardHeight / 2);
			}
			else {
				spinP3 = new RotateAnimation(
						0, 0,
						Animation.ABSOLUTE, cardWidth / 2,
						Animation.ABSOLUTE, cardHeight / 2);
			}
		}
		else {
			if (!curFaceCardsSetting) {
				spinP3 = new RotateAnimation(
						270, 630,
						Animation.ABSOLUTE, cardWidth / 2,
						Animation.ABSOLUTE, cardHeight / 2);
			}
			else {
				spinP3 = new RotateAnimation(
						0, 360,
						Animation.ABSOLUTE, cardWidth / 2,
						Animation.ABSOLUTE, cardHeight / 2);
			}
		}
		playCardAnimP3 = new AnimationSet(true);
		playCardAnimP3.setAnimationListener(new PlayP3CardAnimListener());
		if (curFancyAnim) {
			spinP3.setDuration(animTime);
		}
		playCardAnimP3.addAnimation(spinP3);
		playCardAnimP3.addAnimation(moveAnimP3);
		playCardAnimP3.setDuration(animTime);

		rotateAnimP3 = new RotateAnimation(
				270, 270,
				Animation.ABSOLUTE, cardWidth / 2,
				Animation.ABSOLUTE, cardHeight / 2);
		rotateAnimP3.setFillAfter(true);
	}

	private void showPlayerSections() {
		myAI1View.setVisibility(View.VISIBLE);
		myAI2View.setVisibility(View.VISIBLE);
		myAI3View.setVisibility(View.VISIBLE);
		myHumanView.setVisibility(View.VISIBLE);
	}

	/**
	 * With fancy animations, animate each card of the human hand moving in from the given player's position.
	 *
	 * @param player The player the cards are dealt from.
	 */
	public void deal(Player player) {
		// Only with fancy animation; otherwise the cards simply appear at their spots.
		if (gameController.isFancyAnim()) {
			for (int i = 0; i < myHandView.getChildCount(); i++) {
				View cardView = myHandView.getChildAt(i);
				LayoutParams params = (LayoutParams) cardView.getLayoutParams();
				// The deltas are relative to each card's laid-out left margin, so each card slides
				// from the dealer's seat into place.
				Animation anim = createDealAnimation(player, params.leftMargin, i);
				anim.setInterpolator(new DecelerateInterpolator());
				cardView.startAnimation(anim);
			}
		}
	}

	private TranslateAnimation createDealAnimation(Player player, int xLoc, int cardIndex) {
		TranslateAnimation anim;
		// Start points by dealer: id 1 one card height below, id 2 one pixel inside the left edge,
		// id 3 one pixel inside the top, and any other id one pixel inside the right edge. Ids 2
		// and 4 are raised by tableHeight / 2 - cardHeight / 2.
		if (player.getId() == Player.HUMAN_PLAYER_ID) {
			anim = new TranslateAnimation(
					Animation.ABSOLUTE, (tableWidth / 2 - cardWidth / 2) - xLoc,
					Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, cardHeight - 1,
					Animation.ABSOLUTE, 0);
		}
		else if (player.getId() == Player.AI_PLAYER1_ID) {
			anim = new TranslateAnimation(
					Animation.ABSOLUTE, (0 - xLoc) - cardWidth + 1,
					Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 0 - (tableHeight / 2 - cardHeight / 2),
					Animation.ABSOLUTE, 0);
		}
		else if (player.getId() == Player.AI_PLAYER2_ID) {
			anim = new TranslateAnimation(
					Animation.ABSOLUTE, (tableWidth / 2 - cardWidth / 2) - xLoc,
					Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 1 - tableHeight,
					Animation.ABSOLUTE, 0);
		}
		else {
			anim = new TranslateAnimation(
					Animation.ABSOLUTE, (tableWidth - 1) - xLoc,
					Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 0 - (tableHeight / 2 - cardHeight / 2),
					Animation.ABSOLUTE, 0);
		}
		// Cards leave one after another: card i starts 750 + 100 * i ms in. With 13 cards the last
		// one starts at 1950 ms and lands at 2350 ms.
		anim.setDuration(400);
		anim.setStartOffset(750 + (cardIndex * 100));
		return anim;
	}

	/**
	 * Start the bidding: reset the bid values, hide the hand touch area and clear the cards from the table.
	 * 
	 * @param player The current player.
	 * @param animate True if standard or higher animation is on.
	 * @param paused True if the game is paused.
	 */
	public void startBidding(Player player, boolean animate, boolean paused) {
		initBidValue();
		// The hand can't be touched during bidding; biddingComplete shows the touch area again.
		myHandTouchArea.setVisibility(View.INVISIBLE);
		
		clearCardsFromTable();
	}

	/**
	 * Set the team colors based on the current players teams.
	 * 
	 * @param leftPlayer The player shown in the first AI section.
	 * @param oppPlayer The player shown in the second AI section.
	 * @param rightPlayer The player shown in the third AI section.
	 */
	public void startFirstRound(Player leftPlayer, Player oppPlayer, Player rightPlayer) {
		setTeamColors(leftPlayer, oppPlayer, rightPlayer);
	}
	
	/**
	 * When it's the human's turn to bid, display the bidding view to allow the user to chose his/her bid.
	 * 
	 * @param partnerBid The partner's bid value, or 0 if the partner has not bid yet. That many of
	 *        the highest bid values are removed from the spinner.
	 * @param animate True if animation required; otherwise, set to false.
	 * @param blindNilAllowed True if blind nil (betting before seeing most of your cards) is allowed. 
	 */
	public void humansTurnToBid(int partnerBid, boolean animate, boolean blindNilAllowed) {
		setMinBidValue(partnerBid);
		myHandTouchArea.setVisibility(View.INVISIBLE);
		// With blind nil allowed, only the blind nil choice is shown and myBiddingView is left as
		// it is.
		if (blindNilAllowed) {
			myBlindNilBiddingView.setVisibility(View.VISIBLE);
			if (animate) {
				myBlindNilBiddingView.startAnimation(fadeInBiddingViewAnim);
			}
		}
		else {
			myBlindNilBiddingView.setVisibility(View.INVISIBLE);
			myBiddingView.setVisibility(View.VISIBLE);
			if (animate) {
				myBiddingView.startAnimation(fadeInBiddingViewAnim);
			}
		}
	}

	/**
	 * Show the blind nil cards once the human bids blind nil.
	 * 
	 * @param hand Cards to show after the blind nil bid was received.
	 * @param animate True to flip the cards over with an animation.
	 */
	public void showBlindNilCards(Hand hand, boolean animate) {
		// The flip uses ViewPropertyAnimator. Below ICE_CREAM_SANDWICH, or without animation, the
		// hand is rebuilt at once instead.
		if (animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			List<Card> cards = new ArrayList<Card>(hand.getCards());
			// Relies on one hand child per card, in hand order.
			for (int i = 0; i < hand.getNumCards(); i++) {
				View cardView = myHandView.getChildAt(i);
				LayoutParams params = (LayoutParams) cardView.getLayoutParams();
				Card card = cards.get(i);
				
				ImageView cardImage = new ImageView(mainGame);
				cardImage.setImageResource(card.getResourceId());
				cardImage.setId(card.getCardId());
				cardImage.setDrawingCacheEnabled(true);
				// First half of the flip turns the card edge-on. Each card starts 100 ms after the
				// previous one.
				cardView.animate().rotationY(90).setDuration(166).setStartDelay(i * 100).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						cardView.setVisibility(View.GONE);
						// removeView plus addView appends the new view at the end. Because the
						// flips finish in index order, the final child order matches the hand
						// again.
						myHandView.removeView(cardView);
						myHandView.addView(cardImage, params);
						
						// Second half: the face starts edge-on from the other side and turns flat.
						cardImage.setRotationY(-90);
						cardImage.setVisibility(View.VISIBLE);
						cardImage.animate().rotationY(0).setDuration(166).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
							}
							});
					}
				});
				
		    }
		}
		else {
			myHandView.removeAllViews();
			addCardsToHumanHand(hand, false);
		}
	}

	/**
	 * Show a submitted bid on the table next to the player who made it. If the local player made the bid, hide the 
	 * bidding views.
	 * 
	 * @param bid New bid to display.
	 * @param biddingComplete True if all bids are in. Not used by this view.
	 * @param paused Is the game paused?
	 * @param startNextShowAnim Should the show bid animation be started?
	 * @param animate Should the bidding view fade out?
	 * @param currentlyBidding Is the bidding phase currently in process (true)?
	 */
	public void bidSubmitted(Bid bid, boolean biddingComplete, boolean paused, boolean startNextShowAnim, boolean animate, 
			boolean currentlyBidding) {
		// If this is the local player, hide the bidding views
		if (bid.getPlayer().getId() == Player.HUMAN_PLAYER_ID) {
			myBlindNilBiddingView.setVisibility(View.INVISIBLE);
			myBiddingView.setVisibility(View.INVISIBLE);
			
			// The fade-out runs only in a live, animated bidding round while the game is not paused.
			if (animate && !paused && currentlyBidding) {
				if (bid.isBlindNil()) {
					myBlindNilBiddingView.startAnimation(fadeOutBiddingViewAnim);
				}
				else {
					myBiddingView.startAnimation(fadeOutBiddingViewAnim);
				}
			}
		}
		
		// Show the player's new bid
		LinearLayout bidLayout = new LinearLayout(mainGame);
		LinearLayout.LayoutParams bidLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		bidLayoutParams.gravity = Gravity.CENTER;
		bidLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView bidText = new TextView(mainGame);
		// A bid of 0 shows Nil, or Blind Nil when flagged.
		if (bid.getBidValue() > 0) {
			bidText.setText(Integer.toString(bid.getBidValue()));
		}
		else if (bid.isBlindNil()) {
			bidText.setText("Blind Nil");
		}
		else {
			bidText.setText("Nil");
		}
		bidText.setGravity(Gravity.CENTER_VERTICAL);
		bidText.setTextColor(Color.WHITE);
		
		if (tablet) {
			// Text size is given in points.
			bidText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 20);
		}
		else {
			bidText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 12);
		}

		bidLayout.addView(bidText, bidLayoutParams);

		// Add in and layout new bid view
		RelativeLayout.LayoutParams bidOrKittyParams = getBidOrKittyTableLayout(bid.getPlayer());
		myTableView.addView(bidLayout, bidOrKittyParams);
		// The bid grows in after a 275 ms delay, over 275 ms.
		if (startNextShowAnim && !paused) {
			// Set proper bidding animation for player
			showBidAnim.setStartOffset(DISPLAY_BID_DURATION);
			showBidAnim.setDuration(DISPLAY_BID_DURATION);
			bidLayout.startAnimation(showBidAnim);
		}
	}

	/**
	 * Determine the layout params for a bid shown on the table, placed next to the given player's seat.
	 * 
	 * @param curPlayer The player to determine the layout param.
	 * @return The bid layout param.
	 */
	private LayoutParams getBidOrKittyTableLayout(Player curPlayer) {
		Resources r = mainGame.getResources();
		// The bid button's height is known only after layout.
		int dropdownHeight = myBidButton.getHeight();
		int newBidX = 0;
		int newBidY = 0;
		int bidSpacing = 0;

		// Example at density 2.0 on a phone: newBidX is 66 px and newBidY is 100 px. The left
		// seat's bid then gets a left margin of 100 + 9 = 109, and the top seat's bid a top margin
		// of 69.
		if (!tablet) {
			newBidX = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 
					33, 
					r.getDisplayMetrics());
			newBidY = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 
					50, 
					r.getDisplayMetrics());
			bidSpacing = 3;
		}
		else {
			newBidX = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 
					50, 
					r.getDisplayMetrics());
			newBidY = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 
					75, 
					r.getDisplayMetrics());
			bidSpacing = 5;
		}

		RelativeLayout.LayoutParams bidOrKittyParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		// An id outside 1 to 4 gets no rules and lands at the table's top left.
		if (curPlayer.getId() == Player.HUMAN_PLAYER_ID) {
			bidOrKittyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bidOrKittyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// The human's bid sits above the hand card and the bid dropdown.
			bidOrKittyParams.bottomMargin = cardHeight + dropdownHeight + bidSpacing;
		}
		else if (curPlayer.getId() == Player.AI_PLAYER1_ID) {
			bidOrKittyParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			bidOrKittyParams.leftMargin = newBidY + (bidSpacing * 3);
			bidOrKittyParams.addRule(RelativeLayout.CENTER_VERTICAL);
		}
		else if (curPlayer.getId() == Player.AI_PLAYER2_ID) {
			bidOrKittyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bidOrKittyParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			bidOrKittyParams.topMargin = newBidX + bidSpacing;
		}
		else if (curPlayer.getId() == Player.AI_PLAYER3_ID) {
			bidOrKittyParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			bidOrKittyParams.rightMargin = newBidY + (bidSpacing * 3);
			bidOrKittyParams.addRule(RelativeLayout.CENTER_VERTICAL);
		}
		return bidOrKittyParams;
	}
	
	/**
	 * Bidding is complete: clear the bids from the table unless resuming, show the team scores, hide the bidding views and enable the
	 * hand touch area.
	 * 
	 * @param resumed True if a saved game is being resumed.
	 */
	public void biddingComplete(boolean resumed) {
		if (!resumed) {
			clearBidsFromTable();
		}
		myBlueScoreView.setVisibility(View.VISIBLE);
		myRedScoreView.setVisibility(View.VISIBLE);
		myBlindNilBiddingView.setVisibility(View.INVISIBLE);
		myBiddingView.setVisibility(View.INVISIBLE);
		// Re-enables the card touches hidden in startBidding.
		myHandTouchArea.setVisibility(View.VISIBLE);
	}

	/**
	 * Reset the bid values and remove the highest {@code minBidValue} bid values from the spinner.
	 * 
	 * @param minBidValue The number of highest bid values to remove.
	 */
	private void setMinBidValue(int minBidValue) {
		// Start from the full list each time so removals do not add up across calls.
		initBidValue();

		ArrayAdapter<String> arrayAdapter = ((ArrayAdapter<String>)bidSel.getAdapter());
		// The adapter holds Nil and 1 to 13; this drops the top minBidValue values. For example,
		// minBidValue 3 removes 11, 12 and 13, and 0 removes nothing.
		for (int i = 14 - minBidValue; i < 14; i++) {
			arrayAdapter.remove(Integer.toString(i));
		}

		// Index 3 is the bid 3, because Nil sits at index 0.
		if (arrayAdapter.getCount() >= 4) {
			bidSel.setSelection(3);
		}
		else {
			bidSel.setSelection(arrayAdapter.getCount() - 1);
		}
	}

	/**
	 * Initialize the bid spinner with adapters and bind it to the main spinner view. Currently is hard coded to allow 
	 * bids from 1 to 13 and a bid of nil.
	 */
	private void initBidValue() {
		List<String> arr = new ArrayList<String>();
		// Index 0 is Nil and index i is bid i. setMinBidValue depends on this order.
		arr.add("Nil");
		for (int i = 1; i <= 13; i++) {
			arr.add(Integer.toString(i));
		}
		bidSel.setAdapter(new MyBidValueArrayAdapter(mainGame, 
				R.layout.bid_value_row, R.id.bidValText, arr));
	}

	/**
	 * If the player only has 1 card left and may play, play the card. Otherwise, if only 1 card of the required suit 
	 * is left, play that card. Do not play a card while a card is being removed from the hand.
	 * 
	 * @param autoPlayLast True if the auto-play last card preference is set.
	 * @param autoPlayValid True if the auto-play valid card preference is set.
	 * @param hand Current players hand.
	 * @param reqSuit The suit of the current trick (or null if the current player is leading with a card).
	 */
	public void autoPlayCard(boolean autoPlayLast, boolean autoPlayValid, Hand hand, CardSuit reqSuit) {
		if (!removingCardFromHand && gameController.isHumansTurn()) {
			// On the last card, play it when either auto-play preference is set.
			// The view check guards an empty hand view.
			if (hand.getNumCards() == 1 && (autoPlayLast || autoPlayValid) && myHandView.getChildAt(0) != null) {
				playCard(myHandView.getChildAt(0), 0, true);
				return;
			}
			else if (autoPlayValid && reqSuit != null) {
				// When following suit with only one card of the required suit left, that card is
				// forced.
				List<Card> playableCards = hand.getCardsInSuit(reqSuit);
				if (playableCards.size() == 1) {
					int i = 0;
					// Hand order and hand view child order must match for the found index to name
					// the same card.
					for (; i < myHandView.getChildCount(); i++) {
						if (hand.getCardByIndex(i).getSuit().equals(reqSuit)) {
							break;
						}
					}
					
					View cardView = myHandView.getChildAt(i);
					if (cardView != null) {
						playCard(cardView, i, true);
					}
				}
			}
		}
	}

	/**
	 * Set the face cards setting. Set any applicable animations post trick clean up.
	 * 
	 * @param newFaceCardsSetting Is face up card setting set?
	 */
	public void updatePlayCardAnims(boolean newFaceCardsSetting) {
		// More than the two fixed children means cards are on the table. trickComplete picks its
		// end animations from curFaceCardsSetting, so the setting must stay as it was when those
		// cards were placed, until cleanUpTrick runs.
		if (myTableView.getChildCount() > 2 && newFaceCardsSetting != curFaceCardsSetting) {
			updatePlayCardAnimsForNextTrick = true;
		}
		else {
			updatePlayCardAnimsNow(newFaceCardsSetting);
		}
	}

	/**
	 * Set the face cards setting. Update any applicable animations immediately.
	 * 
	 * @param newFaceCardsSetting Is face up card setting set?
	 */
	private void updatePlayCardAnimsNow(boolean newFaceCardsSetting) {
		boolean oldFaceCardsSetting = curFaceCardsSetting;
		boolean oldFancyAnim = curFancyAnim;

		curFaceCardsSetting = newFaceCardsSetting;
		curFancyAnim = gameController.isFancyAnim();

		if (oldFaceCardsSetting != curFaceCardsSetting || oldFancyAnim != curFancyAnim) {
			createPlayCardAnimations();
		}
	}
	
	/**
	 * Animate the played cards of the trick towards the trick winner, or clear them from the table right away if no
	 * animation is shown.
	 * 
	 * @param score The current game score.
	 * @param playerWonThisTrickId The id of the player that won the trick.
	 * @param paused Is the game paused?
	 * @param animate Should the animation be shown?
	 */
	public void trickComplete(RoundScore score, int playerWonThisTrickId, boolean paused, boolean animate) {
		// Without animation, or while the game is paused, the cards are cleared
		// at once. Otherwise they fly to the winner and stay on the table until
		// clearCardsFromTable runs.
		if (animate && !paused) {
			// Winner ids are 1 human, 2 AI1, 3 AI2 and 4 AI3. Any other id animates nothing.
			if (playerWonThisTrickId == Player.HUMAN_PLAYER_ID) {
				if (curPlayedHumanCardTableView != null) {
					curPlayedHumanCardTableView.startAnimation(trickCompleteAnimHumanToHuman);
				}
				// Face-up AI cards use the Face variants. The human's card uses one animation
				// whatever the setting.
				if (curFaceCardsSetting == false) {
					if (curPlayedAI1CardView != null) {
						curPlayedAI1CardView.startAnimation(trickCompleteAnimAI1ToHuman);
					}
					
					if (curPlayedAI2CardView != null) {
						curPlayedAI2CardView.startAnimation(trickCompleteAnimAI2ToHuman);
					}
	
					if (curPlayedAI3CardView != null) {
						curPlayedAI3CardView.startAnimation(trickCompleteAnimAI3ToHuman);
					}
				}
				else {
					if (curPlayedAI1CardView != null) {
						curPlayedAI1CardView.startAnimation(trickCompleteAnimAI1ToHumanFace);
					}
					
					if (curPlayedAI2CardView != null) {
						curPlayedAI2CardView.startAnimation(trickCompleteAnimAI2ToHumanFace);
					}
	
					if (curPlayedAI3CardView != null) {
						curPlayedAI3CardView.startAnimation(trickCompleteAnimAI3ToHumanFace);
					}
				}
			}
			else if (playerWonThisTrickId == Player.AI_PLAYER1_ID) {
				if (curPlayedHumanCardTableView != null) {
					curPlayedHumanCardTableView.startAnimation(trickCompleteAnimHumanToAI1);
				}
				if (curFaceCardsSetting == false) {
					if (curPlayedAI1CardView != null) {
						curPlayedAI1CardView.startAnimation(trickCompleteAnimAI1ToAI1);
					}
					if (curPlayedAI2CardView != null) {
						curPlayedAI2CardView.startAnimation(trickCompleteAnimAI2ToAI1);
					}
					if (curPlayedAI3CardView != null) {
						curPlayedAI3CardView.startAnimation(trickCompleteAnimAI3ToAI1);
					}
				}
				else {
					if (curPlayedAI1CardView != null) {
						curPlayedAI1CardView.startAnimation(trickCompleteAnimAI1ToAI1Face);
					}
					if (curPlayedAI2CardView != null) {
						curPlayedAI2CardView.startAnimation(trickCompleteAnimAI2ToAI1Face);
					}
					if (curPlayedAI3CardView != null) {
						curPlayedAI3CardView.startAnimation(trickCompleteAnimAI3ToAI1Face);
					}
				}
			}
			else if (playerWonThisTrickId == Player.AI_PLAYER2_ID) {
				if (curPlayedHumanCardTableView != null) {
					curPlayedHumanCardTableView.startAnimation(trickCompleteAnimHumanToAI2);
				}
				if (curFaceCardsSetting == false) {
					if (curPlayedAI1CardView != null) {
						curPlayedAI1CardView.startAnimation(trickCompleteAnimAI1ToAI2);
					}
					if (curPlayedAI2CardView != null) {
						curPlayedAI2CardView.startAnimation(trickCompleteAnimAI2ToAI2);
					}
					if (curPlayedAI3CardView != null) {
						curPlayedAI3CardView.startAnimation(trickCompleteAnimAI3ToAI2);
					}
				}
				else {
					if (curPlayedAI1CardView != null) {
						curPlayedAI1CardView.startAnimation(trickCompleteAnimAI1ToAI2Face);
					}
					if (curPlayedAI2CardView != null) {
						curPlayedAI2CardView.startAnimation(trickCompleteAnimAI2ToAI2Face);
					}
					if (curPlayedAI3CardView != null) {
						curPlayedAI3CardView.startAnimation(trickCompleteAnimAI3ToAI2Face);
					}
				}
			}
			else if (playerWonThisTrickId == Player.AI_PLAYER3_ID) {
				if (curPlayedHumanCardTableView != null) {
					curPlayedHumanCardTableView.startAnimation(trickCompleteAnimHumanToAI3);
				}
				if (curFaceCardsSetting == false) {
					if (curPlayedAI1CardView != null) {
						curPlayedAI1CardView.startAnimation(trickCompleteAnimAI1ToAI3);
					}
					if (curPlayedAI2CardView != null) {
						curPlayedAI2CardView.startAnimation(trickCompleteAnimAI2ToAI3);
					}
					if (curPlayedAI3CardView != null) {
						curPlayedAI3CardView.startAnimation(trickCompleteAnimAI3ToAI3);
					}
				}
				else {
					if (curPlayedAI1CardView != null) {
						curPlayedAI1CardView.startAnimation(trickCompleteAnimAI1ToAI3Face);
					}
					if (curPlayedAI2CardView != null) {
						curPlayedAI2CardView.startAnimation(trickCompleteAnimAI2ToAI3Face);
					}
					if (curPlayedAI3CardView != null) {
						curPlayedAI3CardView.startAnimation(trickCompleteAnimAI3ToAI3Face);
					}
				}
			}
		}
		else {
			clearCardsFromTable();
		}
	}

	/**
	 * Update the team score views.
	 * 
	 * @param blueScore The team Blue score.
	 * @param redScore The team Red score.
	 */
	public void updateScoreSections(int blueScore, int redScore) {
		myBlueScoreView.setText(Integer.toString(blueScore));
		myRedScoreView.setText(Integer.toString(redScore));
	}

	/**
	 * Add a card view for each card of the hand to the human hand view, spread evenly across the table width.
	 * 
	 * @param hand Current players hand.
	 * @param faceDown True if human hand hidden.
	 */
	public void addCardsToHumanHand(Hand hand, boolean faceDown) {
	    int myMaxLength = this.tableWidth;
	    int maxCardLength = hand.getNumCards() * this.cardWidth;

	    float lengthChange = 0;
	    float extraLength = 0;

	    // Cards overlap when the hand is wider than the table; otherwise they sit side by side,
	    // centered. Example with table 600 and card 80: 13 cards need 1040, so lengthChange = 438
	    // and the step is 80 - 438 / 12 = 43.5, putting the last card at 522 to 602. 5 cards need
	    // 400, so extraLength = 202, and the first card sits at 101 with a step of 80.
	    if (myMaxLength < maxCardLength) {
	        lengthChange = maxCardLength - this.tableWidth - 2;
	    }
	    else {
	        extraLength = this.tableWidth + 2 - hand.getNumCards() * this.cardWidth;
	    }

	    // With one card this divides by zero in float, giving NaN or infinity. offset * 0 is then
	    // NaN, and Math.round(NaN) is 0, so the single card sits at extraLength / 2.
	    float offset = this.cardWidth - lengthChange / (hand.getNumCards() - 1);

		List<Card> cards = new ArrayList<Card>(hand.getCards());
		for (int i = 0; i < cards.size(); i++) {
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			Card card = cards.get(i);
			params.leftMargin = (int)(Math.round(offset * i) + (extraLength / 2));
			// -2 is the resting bottom margin that the select and unselect handling measure
			// against.
			params.bottomMargin = -2;
			params.topMargin = -2;

			ImageView cardImage = new ImageView(mainGame);
			if (!faceDown) {
				cardImage.setImageResource(card.getResourceId());
			}
			else {
				cardImage.setImageResource(R.drawable.cardback);
			}
			// The view id is the card id. Touched and grayed views are mapped back to cards
			// through it.
			cardImage.setId(card.getCardId());
			cardImage.setDrawingCacheEnabled(true);
			myHandView.addView(cardImage, params);
		}
	}

	/**
	 * Determine if there's a card currently selected. If no, return false, otherwise return true.
	 * 
	 * @return True if a card is currently selected.
	 */
	private boolean isACardSelected() {
		boolean isASelection = false;
		// Scans all 15 slots.
		for (int i = 0; i < cardXSelected.length; i++) {
			isASelection |= cardXSelected[i];
		}
		return isASelection;
	}

	/**
	 * Play the human's card. The card is handed to the game controller on a background thread.
	 * 
	 * @param cardView The card view that will be removed from the hand and placed on the table.
	 * @param cardIndex The index position of this card in the hand.
	 * @param auto True if the card should be played automatically (for only one card left).
	 */
	public void playCard(final View cardView, final int cardIndex, final boolean auto) {
		Log.d("TEN", "MainView playCard " + cardView.getId());
		// Set before the thread starts, so the touch listener and autoPlayCard ignore input until
		// the card has left the hand. It is cleared only after the hand is laid out again.
		removingCardFromHand = true;
		// The controller runs on a separate thread. The card view's id and position are read
		// there, when the thread runs.
		Thread cpuThread = new Thread(new Runnable() {
			public void run() {
				// Hand the played card to the game controller
				gameController.humanPlaysCard(gameController.getCardFromHuman(cardView.getId()), cardView, cardIndex, 
						cardView.getLeft(), cardView.getTop(), auto);
			}
		});
		cpuThread.start();
		if (gameController.isBasicAnim()) {
			clearAllCardAnimations();
		}
	}

	/**
	 * Clear all the human card animations.
	 */
	private void clearAllCardAnimations() {
		int childCount = myHandView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			myHandView.getChildAt(i).clearAnimation();
		}
	}

	/**
	 * Shift the specific card up if the card is valid to play, isn't animating and is not already selected.
	 * 
	 * @param cardView The card view selected.
	 * @param cardIndex The index position in the players hand of the card selected.
	 */
	public void selectCard(View cardView, int cardIndex) {
		// Cards that can't be played, or are still animating, are not raised.
		if (gameController.isHumansSelectedCardValid(gameController.getCardFromHuman(cardView.getId())) && cardView.getAnimation() == null) {
			Animation anim = getSelectCardAnim(cardIndex);

			if (!cardXSelected[cardIndex]) {
				curSelCard = cardView;
				// startingSelCardAnim blocks unselectCard until the animation's start callback.
				// The start time feeds the height estimate in the listeners and in
				// setSelectingCardOffset.
				startingSelCardAnim = true;
				cardXSelected[cardIndex] = true;
				cardSelectionStart[cardIndex] = new Date();
				cardView.startAnimation(anim);
			}
		}
	}

	/**
	 * Unselect the card and move it back to the down position if it is selected and its selection animation isn't 
	 * starting or running. The card is no longer selected afterwards.
	 * 
	 * @param cardView The card view to unselect if selected.
	 * @param cardIndex The index position of the card in the players hand.
	 */
	public void unselectCard(View cardView, int cardIndex) {
		Log.d("TEN", "MainView unselectCard start");
		// Uses the same slot mapping as getSelectCardAnim, so indices of 12 or more share the 13th
		// animation.
		Animation cardAnim = getSelectCardAnim(cardIndex);
		// While the select animation is pending or running, no unselect animation is started here.
		// Clearing the flag below lets the select listener lower the card when its animation ends.
		if (cardXSelected[cardIndex] == true && !startingSelCardAnim && (!cardAnim.hasStarted() || cardAnim.hasEnded())) {
			Animation anim = getUnselectCardAnim(cardIndex);
			cardView.startAnimation(anim);
		}
		cardXSelected[cardIndex] = false;
		Log.d("TEN", "MainView unselectCard end");
	}

	/**
	 * Clear the cards from the table and apply any play card animation update that was postponed to the next trick.
	 *
	 * @param newFaceCardsSetting Is face up card setting set?
	 */
	public void cleanUpTrick(boolean newFaceCardsSetting) {
		clearCardsFromTable();
		// Applied only after the table is cleared, matching the deferral in updatePlayCardAnims.
		if (updatePlayCardAnimsForNextTrick) {
			updatePlayCardAnimsForNextTrick = false;
			updatePlayCardAnimsNow(newFaceCardsSetting);
		}
	}

	/**
	 * Lay out the cards of the current player's hand again. Don't rearrange the view of any card in the skip cards 
	 * parameter.
	 *   
	 * @param animate Not used.
	 * @param skipCards A list of the views to skip.
	 * @param humanPlaying True to move the cards without animation.
	 */
	private void updateHand(boolean animate, List<View> skipCards, boolean humanPlaying) {
		int numCards = myHandView.getChildCount();
		if (numCards > 0) {
			float newCardOffset = cardWidth;
			int offset = 0;
			// Same spread as addCardsToHumanHand, but with integer centering. Example with table
			// 600 and card 80: 12 cards step by 80 - 358 / 11 ≈ 47.45, and 5 cards start at (600 -
			// 400) / 2 + 2 = 102.
			if (tableWidth < cardWidth * numCards) {
				offset = 0;
				newCardOffset = cardWidth - (float) (cardWidth * numCards - tableWidth - 2) / (numCards - 1);
			}
			else {
				offset = (tableWidth - cardWidth * numCards) / 2;
				offset += 2;
			}
			
			// For each card, determine the x location based on the index and set the new layout params.
			for (int i = 0; i < numCards; i++) {
				
				View cardImage = myHandView.getChildAt(i);
				// Views in skipCards keep their current params.
				if (skipCards == null || !skipCards.contains(cardImage)) {
					// Read before the new params take effect, because the slide below starts from
					// this old position.
					int fromX = cardImage.getLeft();
					int xLoc = Math.round(newCardOffset * i) + offset;
					LayoutParams params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.leftMargin = xLoc;
					params.bottomMargin = -2;
					params.topMargin = -2;
	
					cardImage.setLayoutParams(params);
					// The layout already holds the new spot, so the slide runs from the old offset
					// back to 0.
					if (gameController.isStandardPlusAnim() && !humanPlaying) {
						Animation updateHandAnim = new TranslateAnimation(
								Animation.ABSOLUTE, (fromX - xLoc),
								Animation.ABSOLUTE, 0,
								Animation.ABSOLUTE, 0,
								Animation.ABSOLUTE, 0);
						updateHandAnim.setDuration(UPDATE_HAND_DURATION);
						cardImage.startAnimation(updateHandAnim);
					}
				}
			}
		}
	}

	/**
	 * Move the human card from hand to table. Depending on the animation setting, the card is animated onto the table 
	 * or placed there immediately.
	 * 
	 * @param player The current player.
	 * @param card The card played by the human player.
	 * @param cardView The card view of the card that was played by the human.
	 * @param cardIndex The index position in the players hand of the card that was played.
	 * @param origX The x location the card starts from.
	 * @param origY Not used.
	 * @param autoPlayed Was the card played automatically?
	 */
	public void playHumanCardOntoTable(Player player, Card card, View cardView, int cardIndex, int origX, int origY, boolean autoPlayed) {
		// Must run before cardXSelected is cleared below, since it reads the selection flags.
		int yLoc = setSelectingCardOffset(autoPlayed, cardIndex, cardView);
		int animTime = gameController.getAnimTime();
		TranslateAnimation cardAnim;
		
		curPlayedHumanCard = card;
		curPlayedHumanCardView = cardView;
		// Playing a card ends every selection.
		for (int i = 0; i < cardXSelected.length; i++) {
			cardXSelected[i] = false;
		}
		
		if (curFancyAnim) {
			// A hardware layer is used for the spinning flight.
			cardView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			// Starts at the card's current raise (-yLoc) and ends at the table's center slot,
			// corrected by cardYLocOffset for a raised layout.
			cardAnim = new TranslateAnimation(
					Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, getHumanCardXLocChange(origX),
					Animation.ABSOLUTE, -yLoc,
					Animation.ABSOLUTE, getEndCardLocation(Player.HUMAN_PLAYER_ID, false) + cardYLocOffset);
			playCardFancyAnimHuman = new AnimationSet(true);
			playCardFancyAnimHuman.setAnimationListener(new PlayHumanCardAnimListener());
			fancyRotateAnim.setDuration(animTime);
			cardAnim.setDuration(animTime);
			playCardFancyAnimHuman.addAnimation(fancyRotateAnim);
			playCardFancyAnimHuman.addAnimation(cardAnim);
			playCardFancyAnimHuman.setDuration(animTime);
			cardView.startAnimation(playCardFancyAnimHuman);
		}
		else if (gameController.isStandardPlusAnim()) {
			cardAnim = new TranslateAnimation(
					Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, getHumanCardXLocChange(origX),
					Animation.ABSOLUTE, -yLoc,
					Animation.ABSOLUTE, getEndCardLocation(Player.HUMAN_PLAYER_ID, false) + cardYLocOffset);
			playCardAnimHuman = cardAnim;
			playCardAnimHuman.setAnimationListener(new PlayHumanCardAnimListener());
			cardAnim.setDuration(animTime);
			cardView.startAnimation(cardAnim);
		}
		else {
			// With basic animation the card is placed and the hand rebuilt at once, so the flag is
			// cleared again before returning.
			removingCardFromHand = true;
			
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		    // The face cards setting does not change the human's table spot.
		    setEndCardLocation(params, gameController.getPlayer(Player.HUMAN_PLAYER_ID), false);
			
			curPlayedHumanCardTableView = new ImageView(mainGame);
			curPlayedHumanCardTableView.setBackgroundResource(curPlayedHumanCard.getResourceId());
			myTableView.addView(curPlayedHumanCardTableView, params);
			myHandView.removeView(curPlayedHumanCardView);
			clearAllCardAnimations();
			updateHand(false, null, false);
			removingCardFromHand = false;
		}
		// Any gray-out from the human's turn is removed once a card is played.
		clearGrayedOutCards();
	}

	/**
	 * Get the location and adjust the card if in the process of being selected or was previously selected. The 
	 * selection progress is estimated from the time since the selection started.
	 * 
	 * @param autoPlayed Was the card played automatically?
	 * @param cardIndex The index position of the card played.
	 * @param curPlayedHumanCardView The card view that was played.
	 * @return The y offset.
	 */
	private int setSelectingCardOffset(boolean autoPlayed, int cardIndex, View curPlayedHumanCardView) {
		int yLoc = 0;
		// Reset on every play. The branches below may change it, and playHumanCardOntoTable adds
		// it to the end point of the card's flight.
		cardYLocOffset = -2;
		// If the card is raised or still rising and its start time is known, estimate its height
		// the same way the select listeners do. For example, with SELECT_CARD_SIZE 40, 100 ms
		// after selection gives round(100 / 175 * 40) = 23, minus CARD_BUFFER, so 21 pixels up.
		if (gameController.isBasicPlusAnim() && (cardXSelected[cardIndex] || cardXSelecting[cardIndex]) && cardSelectionStart[cardIndex] != null) {
			yLoc = Math.round((((new Date().getTime() - cardSelectionStart[cardIndex].getTime()) - SELECT_CARD_START_OFFSET) / 
					(float)SELECT_CARD_DURATION) * SELECT_CARD_SIZE);
			yLoc -= CARD_BUFFER;
			if (yLoc > -2) {
				// The card is fully raised. If the select listener has already moved the layout up
				// (bottomMargin no longer negative), the flight starts at 0 and its end point gets
				// SELECT_CARD_LOC added. Otherwise the raise exists only in the running animation,
				// so the flight starts SELECT_CARD_LOC up.
				if (yLoc >= SELECT_CARD_LOC) {
					if (((LayoutParams) curPlayedHumanCardView.getLayoutParams()).bottomMargin >= 0) {
						cardYLocOffset = SELECT_CARD_LOC;
						yLoc = 0;
					}
					else {
						yLoc = SELECT_CARD_LOC;
					}
				}
			}
			else {
				// A result of -2 or less means the card had barely started rising, so it is
				// treated as resting.
				yLoc = 0;
			}
			// The start time is used once. Later plays of this slot fall through to the other
			// branches.
			cardSelectionStart[cardIndex] = null;
		}
 		else if (gameController.isBasicPlusAnim() && !cardXSelected[cardIndex] && cardXUnselecting[cardIndex] && !autoPlayed) {
 			// Reached when the card is being lowered and the play is not automatic. A card that is
 			// not also rising gets SELECT_CARD_LOC added to its end point; a card that is still
 			// rising gets 0.
 			if (!cardXSelecting[cardIndex]) {
				cardYLocOffset = SELECT_CARD_LOC;
			}
			else {
				cardYLocOffset = 0;
			}
 		}
		else if (gameController.isBasicPlusAnim() && autoPlayed) {
			// On auto-play, a card that is raised or being lowered gets SELECT_CARD_LOC added to
			// its end point. Otherwise the resting -2 applies.
			if (cardXSelected[cardIndex] || cardXUnselecting[cardIndex]) {
				cardYLocOffset = SELECT_CARD_LOC;
			}
			else {
				cardYLocOffset = -2;
			}
		}
		return yLoc;
	}

	/**
	 * If spades aren't broken, unselect the selected card if it isn't valid to play, and optionally gray out the 
	 * spades in the human hand.
	 * 
	 * @param showInvalidCards True to gray out the cards that can't be played.
	 */
	public void humansTurnToPlay(boolean showInvalidCards) {
		Player player = gameController.getPlayer(Player.HUMAN_PLAYER_ID);
		if (!gameController.isSpadesBroken(player)) {
			if (cardXSelected[getCardIndex(curSelCard)] == true && 
					!gameController.isHumansSelectedCardValid(gameController.getCardFromHuman(curSelCard.getId()))) {
				unselectCard(curSelCard, getCardIndex(curSelCard));
			}
			
			if (showInvalidCards) {
				grayOutInvalidHumanCards(player.getCardsInSuit(CardSuit.SPADES));
			}
		}
	}

	/**
	 * Play the AI card onto the table, starting at the AI player's seat.
	 *   
	 * @param showInvalidCards True to gray out the human cards that can't be played.
	 * @param trick The current trick.
	 * @param player The player who played the card.
	 * @param card The card to play onto the board.
	 * @param cardView The card view to add to the table.
	 * @param xLoc Not used.
	 * @param yLoc Not used.
	 */
	public void playAICardOntoTable(boolean showInvalidCards, Trick trick, Player player, Card card, ImageView cardView, int xLoc, int yLoc) {
		int animTime;

		List<Card> impossCardsForHuman = gameController.getPlayer(Player.HUMAN_PLAYER_ID).getCardsNotInSuit(card.getSuit());
		// If every human card is off this suit, any card may be played, so nothing is grayed.
		if (showInvalidCards && impossCardsForHuman.size() != myHandView.getChildCount()) {
			grayOutInvalidHumanCards(impossCardsForHuman);
		}

		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		setStartCardLocation(params, player, card, xLoc, yLoc);
		
		myTableView.addView(cardView, params);
		
		// When this card opens the trick, a raised human card that can no longer be played is
		// lowered.
		if (trick.getCards().size() == 1 && cardXSelected[getCardIndex(curSelCard)] == true && 
				!gameController.isHumansSelectedCardValid(gameController.getCardFromHuman(curSelCard.getId()))) {
			unselectCard(curSelCard, getCardIndex(curSelCard));
		}

		animTime = gameController.getAnimTime();
		// Player id 2 is shown in the AI1 section, 3 in AI2 and 4 in AI3.
		if (player.getId() == Player.AI_PLAYER1_ID) {
			curPlayedAI1CardView = cardView;
			if (curFancyAnim) {
				curPlayedAI1CardView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}
			// While paused, or below standard-plus animation, the card is placed at its end spot
			// at once, with a fixed turn when face down.
			if (gameController.isStandardPlusAnim() && !mainGame.isPaused()) {
				// The duration is reapplied because the animation time may have changed since the
				// set was built.
				playCardAnimP1.setDuration(animTime);
				curPlayedAI1CardView.startAnimation(playCardAnimP1);
			}
			else {
				setEndCardLocation((LayoutParams) curPlayedAI1CardView.getLayoutParams(), gameController.getPlayer(Player.AI_PLAYER1_ID), curFaceCardsSetting);
				if (!curFaceCardsSetting) {
					curPlayedAI1CardView.startAnimation(rotateAnimP1);
				}
			}
		}
		else if (player.getId() == Player.AI_PLAYER2_ID) {
			curPlayedAI2CardView = cardView;
			if (curFancyAnim) {
				curPlayedAI2CardView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}
			if (gameController.isStandardPlusAnim() && !mainGame.isPaused()) {
				playCardAnimP2.setDuration(animTime);
				cardView.startAnimation(playCardAnimP2);
			}
			else {
				setEndCardLocation((LayoutParams) cardView.getLayoutParams(), gameController.getPlayer(Player.AI_PLAYER2_ID), curFaceCardsSetting);
				if (!curFaceCardsSetting) {
					cardView.startAnimation(rotateAnimP2);
				}
			}
		}
		else if (player.getId() == Player.AI_PLAYER3_ID) {
			curPlayedAI3CardView = cardView;
			if (curFancyAnim) {
				curPlayedAI3CardView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}
			if (gameController.isStandardPlusAnim() && !mainGame.isPaused()) {
				playCardAnimP3.setDuration(animTime);
				cardView.startAnimation(playCardAnimP3);
			}
			else {
				setEndCardLocation((LayoutParams) cardView.getLayoutParams(), gameController.getPlayer(Player.AI_PLAYER3_ID), curFaceCardsSetting);
				if (!curFaceCardsSetting) {
					cardView.startAnimation(rotateAnimP3);
				}
			}
		}
	}

	/**
	 * Gray out the human cards that can't be played.
	 * 
	 * @param impossCards The list of cards the human can't play.
	 */
	private void grayOutInvalidHumanCards(List<Card> impossCards) {
		Hand humanHand = gameController.getPlayer(Player.HUMAN_PLAYER_ID).getHand();
		// An empty list grays nothing.
		if (impossCards.size() > 0) {
			for (int i = 0; i < myHandView.getChildCount(); i++) {
				View cardView = myHandView.getChildAt(i);
				Card card = humanHand.getCardById(cardView.getId());
				// SRC_ATOP darkens only the card's own pixels with the translucent black, leaving
				// transparent areas as they are.
				if (card != null && impossCards.contains(card)) {
					((ImageView) cardView).setColorFilter(Color.argb(115, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
				}
			}
		}
	}

	/**
	 * Clear the grayed out cards.
	 */
	private void clearGrayedOutCards() {
		// Every hand child is an ImageView, and a null filter restores the plain image.
		for (int i = 0; i < myHandView.getChildCount(); i++) {
			((ImageView) myHandView.getChildAt(i)).setColorFilter(null);
		}
	}

	/**
	 * Calculate the start position for the card based on the player seat number.
	 * 
	 * @param params The layout params to set.
	 * @param player The player which the card is starting from.
	 * @param card The card played.
	 * @param xLoc Not used.
	 * @param yLoc Not used.
	 */
	private void setStartCardLocation(LayoutParams params, Player player, Card card, int xLoc, int yLoc) {
		// AI cards enter from just outside the table at their seat. 1 - cardWidth leaves one pixel
		// of the card inside the left edge, and 1 - cardHeight leaves one pixel inside the top.
		// Ids other than 2 to 4 leave the params unchanged.
		if (player.getId() == Player.AI_PLAYER1_ID) {
			params.leftMargin = 1 - cardWidth;
			params.topMargin = tableHeight / 2 - cardHeight / 2;
		}
		else if (player.getId() == Player.AI_PLAYER2_ID) {
			params.leftMargin = tableWidth / 2 - cardWidth / 2;
			params.topMargin = 1 - cardHeight;
		}
		else if (player.getId() == Player.AI_PLAYER3_ID) {
			params.leftMargin = tableWidth;
			params.topMargin =  tableHeight / 2 - cardHeight / 2;
		}
	}

	/**
	 * Calculate the end position for the card based on the player seat number. Players 2 and 4 are in the center of 
	 * the table vertically, and at the edges of the table left and right respectively.
	 * 
	 * @param params The layout params to set.
	 * @param player The player setting the location view at the end of a card animation.
	 * @param faceCardsSetting Is face up card setting set?
	 */
	private void setEndCardLocation(LayoutParams params, Player player, boolean faceCardsSetting) {
		// Start margins plus getEndCardLocation. For id 1 the top comes to half the table height,
		// for example 400 - 112 - 88 = 200.
		if (player.getId() == Player.HUMAN_PLAYER_ID) {
			params.leftMargin = tableWidth / 2 - cardWidth / 2;
			params.topMargin =  tableHeight - cardHeight + 
					getEndCardLocation(player.getId(), faceCardsSetting);
		}
		else if (player.getId() == Player.AI_PLAYER1_ID) {
			params.leftMargin = 1 - cardWidth + 
					getEndCardLocation(player.getId(), faceCardsSetting);
			params.topMargin =  tableHeight / 2 - cardHeight / 2;
		}
		else if (player.getId() == Player.AI_PLAYER2_ID) {
			params.leftMargin = tableWidth / 2 - cardWidth / 2;
			params.topMargin =  1 - cardHeight + 
					getEndCardLocation(player.getId(), faceCardsSetting);
		}
		else if (player.getId() == Player.AI_PLAYER3_ID) {
			params.leftMargin = tableWidth + 
					getEndCardLocation(player.getId(), faceCardsSetting);
			params.topMargin =  tableHeight / 2 - cardHeight / 2;
		}
	}
	
	/**
	 * Distance a played card travels from its start spot to its resting spot: along x for ids 2
	 * and 4, along y for ids 1 and 3. The same value is the translate delta in
	 * createPlayCardAnimations and is added to the start margins in setEndCardLocation, so
	 * animated and directly placed cards end in one place.
	 */
	private int getEndCardLocation(int playerId, boolean faceCardsSetting) {
		int endCardLoc = 0;
		int topOffset = 0;
		int widthOffset = 0;
		int oddOffset = 0;
		// Face-down cards are shown turned a quarter turn. On phones, topOffset is how far such a
		// card reaches past its unturned side; for an 80x112 card that is (112 - 80) / 2 = 16.
		if (faceCardsSetting == false) {
			if (tablet) {
				topOffset = cardHeight / 2;
			}
			else {
				topOffset = (cardHeight - cardWidth) / 2;
			}
		}
		else {
			// An odd card width needs one extra pixel for the right player
			widthOffset = cardWidth / 2;
			if (cardWidth % 2 != 0) {
				oddOffset = 1;
			}
		}
		
		// Example with table 600x400, card 80x112, phone, face down: id 1 gives -(200 - 112) =
		// -88, id 2 gives 300 + 1 - 16 - 2 = 283, id 3 gives 199, and id 4 gives -(300 - 16) =
		// -284.
		if (playerId == Player.HUMAN_PLAYER_ID) {
			endCardLoc = 0 - ((tableHeight / 2) - cardHeight);
		}
		else if (playerId == Player.AI_PLAYER1_ID) {
			endCardLoc = (tableWidth / 2) + 1 - widthOffset - topOffset - 2;
		}
		else if (playerId == Player.AI_PLAYER2_ID) {
			endCardLoc = (tableHeight / 2) + cardHeight + 1 - cardHeight - 2;
		}
		else if (playerId == Player.AI_PLAYER3_ID) {
			endCardLoc = 0 - ((tableWidth / 2) - widthOffset - oddOffset - topOffset);
		}
		return endCardLoc;
	}

	/**
	 * Horizontal travel from the card's current left edge to one pixel right of the table's center
	 * slot. Example with table 600, card 80 and the card at 100: 300 - 40 + 1 - 100 = 161.
	 */
	private int getHumanCardXLocChange(int endLocAdjustment) {
		return ((tableWidth / 2) - cardWidth / 2) + 1 - endLocAdjustment;
	}

	/**
	 * Clear the game board of cards. Used when clearing cards from the table after the players trick has been played 
	 * and all 4 players have played their cards.
	 */
	public void clearCardsFromTable() {
		// The first two table children are always kept, and the four after them are the trick's
		// cards. With fewer than six children, nothing is removed.
		if(myTableView.getChildCount() >= 2 + Trick.CARDS_PER_TRICK) {
			myTableView.removeViews(2, Trick.CARDS_PER_TRICK);
		}
	}

	/**
	 * Clear the game board of bids by removing every table child after the first two.
	 */
	public void clearBidsFromTable() {
		// Removes everything after the first two children, so any played cards still on the table
		// go too.
		myTableView.removeViews(2, myTableView.getChildCount() - 2);
	}

	/**
	 * Update all the views that needs to be updated at the end of the round.
	 * 
	 * @param blueScore The team Blue score.
	 * @param redScore The team Red score.
	 */
	public void roundComplete(int blueScore, int redScore) {
		updateScoreSections(blueScore, redScore);
		myHandView.removeAllViews();
		myAI1View.setVisibility(View.VISIBLE);
		myAI2View.setVisibility(View.VISIBLE);
		myAI3View.setVisibility(View.VISIBLE);
		myHumanView.setVisibility(View.VISIBLE);
		// No card is selected between rounds.
		curSelCard = null;
	}

	/**
	 * Game is ending, let the main game know.
	 */
	public void gameEnding() {
		this.mainGame.gameEnding();
	}

	/**
	 * Update the player sections: show each player's tricks and bid, the dealer icon and the team colors.
	 *
	 * @param newRound Is this a new round?
	 * @param roundNumber The round number.
	 * @param humanPlayer The human player.
	 * @param leftPlayer The player shown in the first AI section.
	 * @param oppPlayer The player shown in the second AI section.
	 * @param rightPlayer The player shown in the third AI section.
	 */
	public void updatePlayerSections(boolean newRound, int roundNumber, Player humanPlayer, Player leftPlayer, Player oppPlayer, Player rightPlayer) {
		// Shown as tricks/bid, e.g. 3/4. A missing bid shows 0.
		newHumanScore = humanPlayer.getTricksInRound() + "/" + (humanPlayer.getBid() != null ? humanPlayer.getBid() : 0);
		newAI1Score = leftPlayer.getTricksInRound() + "/" + (leftPlayer.getBid() != null ? leftPlayer.getBid() : 0);
		newAI2Score = oppPlayer.getTricksInRound() + "/" + (oppPlayer.getBid() != null ? oppPlayer.getBid() : 0);
		newAI3Score = rightPlayer.getTricksInRound() + "/" + (rightPlayer.getBid() != null ? rightPlayer.getBid() : 0);
		myHumanScoreView.setText(newHumanScore);
		myAI1ScoreView.setText(newAI1Score);
		myAI2ScoreView.setText(newAI2Score);
		myAI3ScoreView.setText(newAI3Score);
		
		// Dealer icon: id 1 human, 2 AI1, 3 AI2, and any other id AI3.
		Player dealer = gameController.getDealer();
		// Update dealer icons
		if (dealer.getId() == Player.HUMAN_PLAYER_ID) {
			myHumanDealerView.setVisibility(View.VISIBLE);
			myAI1DealerView.setVisibility(View.INVISIBLE);
			myAI2DealerView.setVisibility(View.INVISIBLE);
			myAI3DealerView.setVisibility(View.INVISIBLE);
		}
		else if (dealer.getId() == Player.AI_PLAYER1_ID) {
			myHumanDealerView.setVisibility(View.INVISIBLE);
			myAI1DealerView.setVisibility(View.VISIBLE);
			myAI2DealerView.setVisibility(View.INVISIBLE);
			myAI3DealerView.setVisibility(View.INVISIBLE);
		}
		else if (dealer.getId() == Player.AI_PLAYER2_ID) {
			myHumanDealerView.setVisibility(View.INVISIBLE);
			myAI1DealerView.setVisibility(View.INVISIBLE);
			myAI2DealerView.setVisibility(View.VISIBLE);
			myAI3DealerView.setVisibility(View.INVISIBLE);
		}
		else {
			myHumanDealerView.setVisibility(View.INVISIBLE);
			myAI1DealerView.setVisibility(View.INVISIBLE);
			myAI2DealerView.setVisibility(View.INVISIBLE);
			myAI3DealerView.setVisibility(View.VISIBLE);
		}
	
		setTeamColors(leftPlayer, oppPlayer, rightPlayer);
	}
	
	private void setTeamColors(Player leftPlayer, Player oppPlayer, Player rightPlayer) {
		if (leftPlayer.getTeam().equals(GameController.BLUE_TEAM)) {
			myAI1View.setBackgroundResource(R.drawable.ai1_score_blue);
		}
		else {
			myAI1View.setBackgroundResource(R.drawable.ai1_score_red);
		}
		
		if (oppPlayer.getTeam().equals(GameController.BLUE_TEAM)) {
			myAI2View.setBackgroundResource(R.drawable.ai2_score_blue);
		}
		else {
			myAI2View.setBackgroundResource(R.drawable.ai2_score_red);
		}
		
		if (rightPlayer.getTeam().equals(GameController.BLUE_TEAM)) {
			myAI3View.setBackgroundResource(R.drawable.ai3_score_blue);
		}
		else {
			myAI3View.setBackgroundResource(R.drawable.ai3_score_red);
		}
		
		// Reset after the backgrounds change, for the same padding reason.
		myAI1View.setPadding(0, 0, 0, 0);
		myAI2View.setPadding(0, 0, 0, 0);
		myAI3View.setPadding(0, 0, 0, 0);
	}
	
	/**
	 * Find the index position of the view in the hand view, or 0 if it isn't there.
	 * 
	 * @param view The view to find the index position in the players hand.
	 * @return The int value.
	 */
	private int getCardIndex(View view) {
		// A null or absent view also yields 0, the same as the first card.
		int curCardIndex = 0;
		for (int i = 0; i < myHandView.getChildCount(); i++) {
			if (myHandView.getChildAt(i).equals(view)) {
				curCardIndex = i;
				break;
			}
		}
		return curCardIndex;
	}

	/**
	 * Get an animation (anim or no anim depending on user selection) from the cardIndex of the card.
	 * 
	 * @param cardIndex The index position of the card in the players hand.
	 * @return The animation applicable to the specific index position.
	 */
	private Animation getSelectCardAnim(int cardIndex) {
		// Basic-plus gets the moving animation and lower levels get the no-anim variant. Every
		// index above 11 maps to the 13th slot.
		return (gameController.isBasicPlusAnim() ? 
				(cardIndex == 0 ? selectCard1Anim 
				: cardIndex == 1 ? selectCard2Anim 
				: cardIndex == 2 ? selectCard3Anim 
				: cardIndex == 3 ? selectCard4Anim 
				: cardIndex == 4 ? selectCard5Anim 
				: cardIndex == 5 ? selectCard6Anim 
				: cardIndex == 6 ? selectCard7Anim 
				: cardIndex == 7 ? selectCard8Anim 
				: cardIndex == 8 ? selectCard9Anim 
				: cardIndex == 9 ? selectCard10Anim 
				: cardIndex == 10 ? selectCard11Anim 
				: cardIndex == 11 ? selectCard12Anim 
				: selectCard13Anim)
			: (cardIndex == 0 ? selectCard1NoAnim 
				: cardIndex == 1 ? selectCard2NoAnim 
				: cardIndex == 2 ? selectCard3NoAnim 
				: cardIndex == 3 ? selectCard4NoAnim 
				: cardIndex == 4 ? selectCard5NoAnim 
				: cardIndex == 5 ? selectCard6NoAnim 
				: cardIndex == 6 ? selectCard7NoAnim 
				: cardIndex == 7 ? selectCard8NoAnim 
				: cardIndex == 8 ? selectCard9NoAnim 
				: cardIndex == 9 ? selectCard10NoAnim 
				: cardIndex == 10 ? selectCard11NoAnim 
				: cardIndex == 11 ? selectCard12NoAnim 
				: selectCard13NoAnim)
		);
	}

	private Animation getUnselectCardAnim(int cardIndex)
	{
		Log.d("TEN", "MainView getUnselectCardAnim start");
		Animation result = (gameController.isBasicPlusAnim() ? 
				(cardIndex == 0 ? unselectCard1Anim 
				: cardIndex == 1 ? unselectCard2Anim 
				: cardIndex == 2 ? unselectCard3Anim 
				: cardIndex == 3 ? unselectCard4Anim 
				: cardIndex == 4 ? unselectCard5Anim 
				: cardIndex == 5 ? unselectCard6Anim 
				: cardIndex == 6 ? unselectCard7Anim 
				: cardIndex == 7 ? unselectCard8Anim 
				: cardIndex == 8 ? unselectCard9Anim 
				: cardIndex == 9 ? unselectCard10Anim 
				: cardIndex == 10 ? unselectCard11Anim 
				: cardIndex == 11 ? unselectCard12Anim 
				: unselectCard13Anim)
			: (cardIndex == 0 ? unselectCard1NoAnim 
				: cardIndex == 1 ? unselectCard2NoAnim 
				: cardIndex == 2 ? unselectCard3NoAnim 
				: cardIndex == 3 ? unselectCard4NoAnim 
				: cardIndex == 4 ? unselectCard5NoAnim 
				: cardIndex == 5 ? unselectCard6NoAnim 
				: cardIndex == 6 ? unselectCard7NoAnim 
				: cardIndex == 7 ? unselectCard8NoAnim 
				: cardIndex == 8 ? unselectCard9NoAnim 
				: cardIndex == 9 ? unselectCard10NoAnim 
				: cardIndex == 10 ? unselectCard11NoAnim 
				: cardIndex == 11 ? unselectCard12NoAnim 
				: unselectCard13NoAnim)
		);
		Log.d("TEN", "MainView getUnselectCardAnim end");
		return result;
	}

	public static int getToastYLoc() {
		return TOAST_Y_LOC;
	}
	
	/**
	 * When the play card animation is complete for the AI player, keep the card at its end location (rotated if 
	 * face down).
	 */
	class PlayP3CardAnimListener implements AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			// clearAnimation drops the set's final frame. The card is therefore moved to its end
			// spot through its layout params and, if face down, turned again by a fill-after
			// rotation.
			curPlayedAI3CardView.clearAnimation();
			if (!curFaceCardsSetting) {
				Animation rotateAnimStop = new RotateAnimation(
						270, 270,
						Animation.ABSOLUTE, cardWidth / 2,
						Animation.ABSOLUTE, cardHeight / 2);
				rotateAnimStop.setFillAfter(true);
				curPlayedAI3CardView.startAnimation(rotateAnimStop);
			}
			LayoutParams paramsRemove = (LayoutParams) curPlayedAI3CardView.getLayoutParams();
			// AI3 sits in the player id 4 seat.
			setEndCardLocation(paramsRemove, gameController.getPlayer(Player.AI_PLAYER3_ID), curFaceCardsSetting);
			curPlayedAI3CardView.setLayoutParams(paramsRemove);
		}
		
		public void onAnimationRepeat(Animation animation) {}
		
		public void onAnimationStart(Animation animation) {}
	}

	/**
	 * When the play card animation is complete for the AI player, keep the card at its end location (rotated if 
	 * face down).
	 */
	class PlayP2CardAnimListener implements AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			curPlayedAI2CardView.clearAnimation();
			if (!curFaceCardsSetting) {
				Animation rotateAnimStop = new RotateAnimation(
						180, 180,
						Animation.ABSOLUTE, cardWidth / 2,
						Animation.ABSOLUTE, cardHeight / 2);
				rotateAnimStop.setFillAfter(true);
				curPlayedAI2CardView.startAnimation(rotateAnimStop);
			}
			LayoutParams paramsRemove = (LayoutParams) curPlayedAI2CardView.getLayoutParams();
			setEndCardLocation(paramsRemove, gameController.getPlayer(Player.AI_PLAYER2_ID), curFaceCardsSetting);
			curPlayedAI2CardView.setLayoutParams(paramsRemove);
		}
						
		public void onAnimationRepeat(Animation animation) {}
		
		public void onAnimationStart(Animation animation) {}
	}

	/**
	 * When the play card animation is complete for the AI player, keep the card at its end location (rotated if 
	 * face down).
	 */
	class PlayP1CardAnimListener implements AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			curPlayedAI1CardView.clearAnimation();
			if (!curFaceCardsSetting) {
				Animation rotateAnimStop = new RotateAnimation(
						90, 90,
						Animation.ABSOLUTE, cardWidth / 2,
						Animation.ABSOLUTE, cardHeight / 2);
				rotateAnimStop.setFillAfter(true);
				curPlayedAI1CardView.startAnimation(rotateAnimStop);
			}
			LayoutParams paramsRemove = (LayoutParams) curPlayedAI1CardView.getLayoutParams();
		    setEndCardLocation(paramsRemove, gameController.getPlayer(Player.AI_PLAYER1_ID), curFaceCardsSetting);
			curPlayedAI1CardView.setLayoutParams(paramsRemove);
		}
						
		public void onAnimationRepeat(Animation animation) {}
		
		public void onAnimationStart(Animation animation) {}
	}

	/**
	 * After fading out, show the AI player's new score view with its team color.
	 */
	class HideAI3SecAnimListener implements AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			// The new score text is applied while the section is hidden, and then the section is
			// shown again.
			myAI3View.startAnimation(updateShowAI3Anim);
			myAI3ScoreView.setText(newAI3Score);
			Team team = gameController.getPlayer(Player.AI_PLAYER3_ID).getTeam();
			if (team.equals(GameController.BLUE_TEAM)) {
				myAI3View.setBackgroundResource(R.drawable.ai3_score_blue);
			}
			else {
				myAI3View.setBackgroundResource(R.drawable.ai3_score_red);
			}
			
			// Setting a background can replace the view's padding with the drawable's own, so the
			// padding is reset to keep the layout.
			myAI3View.setPadding(0, 0, 0, 0);
		}
						
		public void onAnimationRepeat(Animation animation) {}
		
		public void onAnimationStart(Animation animation) {}
	}

	/**
	 * After fading out, show the AI player's new score view with its team color.
	 */
	class HideAI2SecAnimListener implements AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			myAI2View.startAnimation(updateShowAI2Anim);
			myAI2ScoreView.setText(newAI2Score);
			Team team = gameController.getPlayer(Player.AI_PLAYER2_ID).getTeam();
			if (team.equals(GameController.BLUE_TEAM)) {
				myAI2View.setBackgroundResource(R.drawable.ai2_score_blue);
			}
			else {
				myAI2View.setBackgroundResource(R.drawable.ai2_score_red);
			}
			
			myAI2View.setPadding(0, 0, 0, 0);
		}
						
		public void onAnimationRepeat(Animation animation) {}
		
		public void onAnimationStart(Animation animation) {}
	}

	/**
	 * After fading out, show the AI player's new score view with its team color.
	 */
	class HideAI1SecAnimListener implements AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			myAI1View.startAnimation(updateShowAI1Anim);
			myAI1ScoreView.setText(newAI1Score);
			Team team = gameController.getPlayer(Player.AI_PLAYER1_ID).getTeam();
			if (team.equals(GameController.BLUE_TEAM)) {
				myAI1View.setBackgroundResource(R.drawable.ai1_score_blue);
			}
			else {
				myAI1View.setBackgroundResource(R.drawable.ai1_score_red);
			}
			
			myAI1View.setPadding(0, 0, 0, 0);
		}
						
		public void onAnimationRepeat(Animation animation) {}
		
		public void onAnimationStart(Animation animation) {}
	}

	/**
	 * After fading out, show the local player's new score view and update the dealer icons.
	 */
	class HideHumanSecAnimListener implements AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			myHumanView.startAnimation(updateShowHumanAnim);
			myHumanScoreView.setText(newHumanScore);
			
			Player dealer = gameController.getDealer();
			// Update dealer icons
			if (dealer.getId() == Player.HUMAN_PLAYER_ID) {
				myHumanDealerView.setVisibility(View.VISIBLE);
				myAI1DealerView.setVisibility(View.INVISIBLE);
				myAI2DealerView.setVisibility(View.INVISIBLE);
				myAI3DealerView.setVisibility(View.INVISIBLE);
			}
			else if (dealer.getId() == Player.AI_PLAYER1_ID) {
				myHumanDealerView.setVisibility(View.INVISIBLE);
				myAI1DealerView.setVisibility(View.VISIBLE);
				myAI2DealerView.setVisibility(View.INVISIBLE);
				myAI3DealerView.setVisibility(View.INVISIBLE);
			}
			else if (dealer.getId() == Player.AI_PLAYER2_ID) {
				myHumanDealerView.setVisibility(View.INVISIBLE);
				myAI1DealerView.setVisibility(View.INVISIBLE);
				myAI2DealerView.setVisibility(View.VISIBLE);
				myAI3DealerView.setVisibility(View.INVISIBLE);
			}
			else {
				myHumanDealerView.setVisibility(View.INVISIBLE);
				myAI1DealerView.setVisibility(View.INVISIBLE);
				myAI2DealerView.setVisibility(View.INVISIBLE);
				myAI3DealerView.setVisibility(View.VISIBLE);
			}
		}
						
		public void onAnimationRepeat(Animation animation) {}
		
		public void onAnimationStart(Animation animation) {}
	}

	/**
	 * Once the play human card animation is complete, add the card to the table, then remove it from the hand and 
	 * lay out the hand again.
	 */
	class PlayHumanCardAnimListener implements AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			cardYLocOffset = -2;	// Reset the card offset
			
			LayoutParams paramsRemove = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			paramsRemove.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			paramsRemove.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			// The flying hand card is replaced by a new view on the table; the hand view is
			// removed separately below.
			curPlayedHumanCardTableView = new ImageView(mainGame);
			curPlayedHumanCardTableView.setBackgroundResource(curPlayedHumanCard.getResourceId());

		    setEndCardLocation(paramsRemove, gameController.getPlayer(Player.HUMAN_PLAYER_ID), false);
			myTableView.addView(curPlayedHumanCardTableView, paramsRemove);
			
			// Posting runs the removal after this animation callback returns, instead of changing
			// the hand's children from inside it. removingCardFromHand stays set until the hand is
			// laid out again.
			final Handler handler = new Handler();
			handler.post(new Runnable() {	
				public void run() {
					myHandView.removeView(curPlayedHumanCardView);
					clearAllCardAnimations();
					updateHand(false, null, false);
					removingCardFromHand = false;
				}
			});
		}
						
		public void onAnimationRepeat(Animation animation) {}
		
		public void onAnimationStart(Animation animation) {}
	}

	/**
	 * When the selection animation ends, set the card's bottom margin to how far it was raised, estimated from the 
	 * time since the selection started. If the card was unselected in the meantime, start the unselect animation.
	 */
	class SelectCard13AnimListener implements Animation.AnimationListener {
	
		public void onAnimationEnd(Animation animation) {	
		
				// Estimate how far the card rose from the time since selectCard, clamped to
				// SELECT_CARD_LOC. With SELECT_CARD_SIZE 40 (SELECT_CARD_LOC 38), 175 ms gives 40
				// - 2 = 38 and 100 ms gives 23 - 2 = 21. Below about 2 ms elapsed the result is -2
				// or less, and the resting -2 is used.
				if (gameController.isBasicPlusAnim() && cardSelectionStart[12] != null) {		
					int yLoc = Math.round((((new Date().getTime() - cardSelectionStart[12].getTime()) - 
							SELECT_CARD_START_OFFSET) / (float)SELECT_CARD_DURATION) * SELECT_CARD_SIZE);
					yLoc -= CARD_BUFFER;
					if (yLoc > -2) {
						if (yLoc < SELECT_CARD_LOC) {
							cardYLocOffset = yLoc;
						}
						else {
							cardYLocOffset = SELECT_CARD_LOC;
						}
					}
					else {
						cardYLocOffset = -2;
					}
				}
				else {
					// Without basic-plus animation the no-anim variant ran, so the card counts as
					// fully raised.
					cardYLocOffset = SELECT_CARD_LOC;
				}
			
			View cardView = myHandView.getChildAt(12);
			if (cardView != null) {
				// Skipped while a played card is leaving the hand, because child indices shift
				// once that card is removed.
				if (!removingCardFromHand || pauseRemovingJokerFromHand) {
					cardView.clearAnimation();
					// The translation has no fill-after. Once it is cleared, the raise is kept by
					// moving the layout margin itself.
					LayoutParams params = (LayoutParams) cardView.getLayoutParams();
					params.bottomMargin = cardYLocOffset;
					cardView.setLayoutParams(params);
					cardXSelecting[12] = false;
					// The card was let go while still rising; unselectCard only clears the flag in
					// that case. Lower it now from its new raised margin.
					if (!cardXSelected[12] && !pauseRemovingJokerFromHand) {
						Animation cardAnim = getUnselectCardAnim(12);
						cardView.startAnimation(cardAnim);
					}
				}
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		/**
		 * From here on unselectCard may act again. cardXSelecting marks this slot as mid-rise for
		 * setSelectingCardOffset.
		 */
		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			cardXSelecting[12] = true;
		}
	}

	/**
	 * When the selection animation ends, set the card's bottom margin to how far it was raised, estimated from the 
	 * time since the selection started. If the card was unselected in the meantime, start the unselect animation.
	 */
	class SelectCard12AnimListener implements Animation.AnimationListener {

		public void onAnimationEnd(Animation animation) {

			if (gameController.isBasicPlusAnim() && cardSelectionStart[11] != null) {
				int yLoc = Math.round((((new Date().getTime() - cardSelectionStart[11].getTime()) -
						SELECT_CARD_START_OFFSET) / (float)SELECT_CARD_DURATION) * SELECT_CARD_SIZE);
				yLoc -= CARD_BUFFER;
				if (yLoc > -2) {
					if (yLoc < SELECT_CARD_LOC) {
						cardYLocOffset = yLoc;
					}
					else {
						cardYLocOffset = SELECT_CARD_LOC;
					}
				}
				else {
					cardYLocOffset = -2;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;
			}

			View cardView = myHandView.getChildAt(11);
			if (cardView != null) {
				if (!removingCardFromHand || pauseRemovingJokerFromHand) {
					cardView.clearAnimation();
					LayoutParams params = (LayoutParams) cardView.getLayoutParams();
					params.bottomMargin = cardYLocOffset;
					cardView.setLayoutParams(params);
					cardXSelecting[11] = false;
					if (!cardXSelected[11] && !pauseRemovingJokerFromHand) {
						Animation cardAnim = getUnselectCardAnim(11);
						cardView.startAnimation(cardAnim);
					}
				}
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			cardXSelecting[11] = true;
		}
	}

	/**
	 * When the selection animation ends, set the card's bottom margin to how far it was raised, estimated from the 
	 * time since the selection started. If the card was unselected in the meantime, start the unselect animation.
	 */
	class SelectCard11AnimListener implements Animation.AnimationListener {

		public void onAnimationEnd(Animation animation) {

			if (gameController.isBasicPlusAnim() && cardSelectionStart[10] != null) {
				int yLoc = Math.round((((new Date().getTime() - cardSelectionStart[10].getTime()) -
						SELECT_CARD_START_OFFSET) / (float)SELECT_CARD_DURATION) * SELECT_CARD_SIZE);
				yLoc -= CARD_BUFFER;
				if (yLoc > -2) {
					if (yLoc < SELECT_CARD_LOC) {
						cardYLocOffset = yLoc;
					}
					else {
						cardYLocOffset = SELECT_CARD_LOC;
					}
				}
				else {
					cardYLocOffset = -2;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;
			}

			View cardView = myHandView.getChildAt(10);
			if (cardView != null) {
				if (!removingCardFromHand || pauseRemovingJokerFromHand) {
					cardView.clearAnimation();
					LayoutParams params = (LayoutParams) cardView.getLayoutParams();
					params.bottomMargin = cardYLocOffset;
					cardView.setLayoutParams(params);
					cardXSelecting[10] = false;
					if (!cardXSelected[10] && !pauseRemovingJokerFromHand) {
						Animation cardAnim = getUnselectCardAnim(10);
						cardView.startAnimation(cardAnim);
					}
				}
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			cardXSelecting[10] = true;
		}
	}

	/**
	 * When the selection animation ends, set the card's bottom margin to how far it was raised, estimated from the 
	 * time since the selection started. If the card was unselected in the meantime, start the unselect animation.
	 */
	class SelectCard10AnimListener implements Animation.AnimationListener {

		public void onAnimationEnd(Animation animation) {

			if (gameController.isBasicPlusAnim() && cardSelectionStart[9] != null) {
				int yLoc = Math.round((((new Date().getTime() - cardSelectionStart[9].getTime()) -
						SELECT_CARD_START_OFFSET) / (float)SELECT_CARD_DURATION) * SELECT_CARD_SIZE);
				yLoc -= CARD_BUFFER;
				if (yLoc > -2) {
					if (yLoc < SELECT_CARD_LOC) {
						cardYLocOffset = yLoc;
					}
					else {
						cardYLocOffset = SELECT_CARD_LOC;
					}
				}
				else {
					cardYLocOffset = -2;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;
			}

			View cardView = myHandView.getChildAt(9);
			if (cardView != null) {
				if (!removingCardFromHand || pauseRemovingJokerFromHand) {
					cardView.clearAnimation();
					LayoutParams params = (LayoutParams) cardView.getLayoutParams();
					params.bottomMargin = cardYLocOffset;
					cardView.setLayoutParams(params);
					cardXSelecting[9] = false;
					if (!cardXSelected[9] && !pauseRemovingJokerFromHand) {
						Animation cardAnim = getUnselectCardAnim(9);
						cardView.startAnimation(cardAnim);
					}
				}
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			cardXSelecting[9] = true;
		}
	}

	/**
	 * When the selection animation ends, set the card's bottom margin to how far it was raised, estimated from the 
	 * time since the selection started. If the card was unselected in the meantime, start the unselect animation.
	 */
	class SelectCard9AnimListener implements Animation.AnimationListener {

		public void onAnimationEnd(Animation animation) {

			if (gameController.isBasicPlusAnim() && cardSelectionStart[8] != null) {
				int yLoc = Math.round((((new Date().getTime() - cardSelectionStart[8].getTime()) -
						SELECT_CARD_START_OFFSET) / (float)SELECT_CARD_DURATION) * SELECT_CARD_SIZE);
				yLoc -= CARD_BUFFER;
				if (yLoc > -2) {
					if (yLoc < SELECT_CARD_LOC) {
						cardYLocOffset = yLoc;
					}
					else {
						cardYLocOffset = SELECT_CARD_LOC;
					}
				}
				else {
					cardYLocOffset = -2;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;
			}

			View cardView = myHandView.getChildAt(8);
			if (cardView != null) {
				if (!removingCardFromHand || pauseRemovingJokerFromHand) {
					cardView.clearAnimation();
					LayoutParams params = (LayoutParams) cardView.getLayoutParams();
					params.bottomMargin = cardYLocOffset;
					cardView.setLayoutParams(params);
					cardXSelecting[8] = false;
					if (!cardXSelected[8] && !pauseRemovingJokerFromHand) {
						Animation cardAnim = getUnselectCardAnim(8);
						cardView.startAnimation(cardAnim);
					}
				}
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			cardXSelecting[8] = true;
		}
	}

	/**
	 * When the selection animation ends, set the card's bottom margin to how far it was raised, estimated from the 
	 * time since the selection started. If the card was unselected in the meantime, start the unselect animation.
	 */
	class SelectCard8AnimListener implements Animation.AnimationListener {

		public void onAnimationEnd(Animation animation) {

			if (gameController.isBasicPlusAnim() && cardSelectionStart[7] != null) {
				int yLoc = Math.round((((new Date().getTime() - cardSelectionStart[7].getTime()) -
						SELECT_CARD_START_OFFSET) / (float)SELECT_CARD_DURATION) * SELECT_CARD_SIZE);
				yLoc -= CARD_BUFFER;
				if (yLoc > -2) {
					if (yLoc < SELECT_CARD_LOC) {
						cardYLocOffset = yLoc;
					}
					else {
						cardYLocOffset = SELECT_CARD_LOC;
					}
				}
				else {
					cardYLocOffset = -2;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;
			}

			View cardView = myHandView.getChildAt(7);
			if (cardView != null) {
				if (!removingCardFromHand || pauseRemovingJokerFromHand) {
					cardView.clearAnimation();
					LayoutParams params = (LayoutParams) cardView.getLayoutParams();
					params.bottomMargin = cardYLocOffset;
					cardView.setLayoutParams(params);
					cardXSelecting[7] = false;
					if (!cardXSelected[7] && !pauseRemovingJokerFromHand) {
						Animation cardAnim = getUnselectCardAnim(7);
						cardView.startAnimation(cardAnim);
					}
				}
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			cardXSelecting[7] = true;
		}
	}

	/**
	 * When the selection animation ends, set the card's bottom margin to how far it was raised, estimated from the 
	 * time since the selection started. If the card was unselected in the meantime, start the unselect animation.
	 */
	class SelectCard7AnimListener implements Animation.AnimationListener {

		public void onAnimationEnd(Animation animation) {

			if (gameController.isBasicPlusAnim() && cardSelectionStart[6] != null) {
				int yLoc = Math.round((((new Date().getTime() - cardSelectionStart[6].getTime()) -
						SELECT_CARD_START_OFFSET) / (float)SELECT_CARD_DURATION) * SELECT_CARD_SIZE);
				yLoc -= CARD_BUFFER;
				if (yLoc > -2) {
					if (yLoc < SELECT_CARD_LOC) {
						cardYLocOffset = yLoc;
					}
					else {
						cardYLocOffset = SELECT_CARD_LOC;
					}
				}
				else {
					cardYLocOffset = -2;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;
			}

			View cardView = myHandView.getChildAt(6);
			if (cardView != null) {
				if (!removingCardFromHand || pauseRemovingJokerFromHand) {
					cardView.clearAnimation();
					LayoutParams params = (LayoutParams) cardView.getLayoutParams();
					params.bottomMargin = cardYLocOffset;
					cardView.setLayoutParams(params);
					cardXSelecting[6] = false;
					if (!cardXSelected[6] && !pauseRemovingJokerFromHand) {
						Animation cardAnim = getUnselectCardAnim(6);
						cardView.startAnimation(cardAnim);
					}
				}
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			cardXSelecting[6] = true;
		}
	}

	/**
	 * When the selection animation ends, set the card's bottom margin to how far it was raised, estimated from the 
	 * time since the selection started. If the card was unselected in the meantime, start the unselect animation.
	 */
	class SelectCard6AnimListener implements Animation.AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			
			if (gameController.isBasicPlusAnim() && cardSelectionStart[5] != null) {
				int yLoc = Math.round((((new Date().getTime() - cardSelectionStart[5].getTime()) - 
						SELECT_CARD_START_OFFSET) / (float)SELECT_CARD_DURATION) * SELECT_CARD_SIZE);
				yLoc -= CARD_BUFFER;
				if (yLoc > -2) {
					if (yLoc < SELECT_CARD_LOC) {
						cardYLocOffset = yLoc;
					}
					else {
						cardYLocOffset = SELECT_CARD_LOC;
					}
				}
				else {
					cardYLocOffset = -2;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;
			}
			
			View cardView = myHandView.getChildAt(5);
			if (cardView != null) {
				if (!removingCardFromHand || pauseRemovingJokerFromHand) {
					cardView.clearAnimation();
					LayoutParams params = (LayoutParams) cardView.getLayoutParams();
					params.bottomMargin = cardYLocOffset;
					cardView.setLayoutParams(params);
					cardXSelecting[5] = false;
					if (!cardXSelected[5] && !pauseRemovingJokerFromHand) {
						Animation cardAnim = getUnselectCardAnim(5);
						cardView.startAnimation(cardAnim);
					}
				}
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			cardXSelecting[5] = true;
		}
	}

	/**
	 * When the selection animation ends, set the card's bottom margin to how far it was raised, estimated from the 
	 * time since the selection started. If the card was unselected in the meantime, start the unselect animation.
	 */
	class SelectCard5AnimListener implements Animation.AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			
			if (gameController.isBasicPlusAnim() && cardSelectionStart[4] != null) {
				int yLoc = Math.round((((new Date().getTime() - cardSelectionStart[4].getTime()) - 
						SELECT_CARD_START_OFFSET) / (float)SELECT_CARD_DURATION) * SELECT_CARD_SIZE);
				yLoc -= CARD_BUFFER;
				if (yLoc > -2) {
					if (yLoc < SELECT_CARD_LOC) {
						cardYLocOffset = yLoc;
					}
					else {
						cardYLocOffset = SELECT_CARD_LOC;
					}
				}
				else {
					cardYLocOffset = -2;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;
			}
			
			View cardView = myHandView.getChildAt(4);
			if (cardView != null) {
				if (!removingCardFromHand || pauseRemovingJokerFromHand) {
					cardView.clearAnimation();
					LayoutParams params = (LayoutParams) cardView.getLayoutParams();
					params.bottomMargin = cardYLocOffset;
					cardView.setLayoutParams(params);
					cardXSelecting[4] = false;
					if (!cardXSelected[4] && !pauseRemovingJokerFromHand) {
						Animation cardAnim = getUnselectCardAnim(4);
						cardView.startAnimation(cardAnim);
					}
				}
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			cardXSelecting[4] = true;
		}
	}

	/**
	 * When the selection animation ends, set the card's bottom margin to how far it was raised, estimated from the 
	 * time since the selection started. If the card was unselected in the meantime, start the unselect animation.
	 */
	class SelectCard4AnimListener implements Animation.AnimationListener {
	
		public void onAnimationEnd(Animation animation) {

			if (gameController.isBasicPlusAnim() && cardSelectionStart[3] != null) {		
				int yLoc = Math.round((((new Date().getTime() - cardSelectionStart[3].getTime()) - 
						SELECT_CARD_START_OFFSET) / (float)SELECT_CARD_DURATION) * SELECT_CARD_SIZE);
				yLoc -= CARD_BUFFER;
				if (yLoc > -2) {
					if (yLoc < SELECT_CARD_LOC) {
						cardYLocOffset = yLoc;
					}
					else {
						cardYLocOffset = SELECT_CARD_LOC;
					}
				}
				else {
					cardYLocOffset = -2;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;
			}
			
			View cardView = myHandView.getChildAt(3);
			if (cardView != null) {
				if (!removingCardFromHand || pauseRemovingJokerFromHand) {
					cardView.clearAnimation();
					LayoutParams params = (LayoutParams) cardView.getLayoutParams();
					params.bottomMargin = cardYLocOffset;
					cardView.setLayoutParams(params);
					cardXSelecting[3] = false;
					if (!cardXSelected[3] && !pauseRemovingJokerFromHand) {
						Animation cardAnim = getUnselectCardAnim(3);
						cardView.startAnimation(cardAnim);
					}
				}
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			cardXSelecting[3] = true;
		}
	}

	/**
	 * When the selection animation ends, set the card's bottom margin to how far it was raised, estimated from the 
	 * time since the selection started. If the card was unselected in the meantime, start the unselect animation.
	 */
	class SelectCard3AnimListener implements Animation.AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
		
			if (gameController.isBasicPlusAnim() && cardSelectionStart[2] != null) {		
				int yLoc = Math.round((((new Date().getTime() - cardSelectionStart[2].getTime()) - 
						SELECT_CARD_START_OFFSET) / (float)SELECT_CARD_DURATION) * SELECT_CARD_SIZE);
				yLoc -= CARD_BUFFER;
				if (yLoc > -2) {
					if (yLoc < SELECT_CARD_LOC) {
						cardYLocOffset = yLoc;
					}
					else {
						cardYLocOffset = SELECT_CARD_LOC;
					}
				}
				else {
					cardYLocOffset = -2;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;
			}
			
			View cardView = myHandView.getChildAt(2);
			if (cardView != null) {
				if (!removingCardFromHand || pauseRemovingJokerFromHand) {
					cardView.clearAnimation();
					LayoutParams params = (LayoutParams) cardView.getLayoutParams();
					params.bottomMargin = cardYLocOffset;
					cardView.setLayoutParams(params);
					cardXSelecting[2] = false;
					if (!cardXSelected[2] && !pauseRemovingJokerFromHand) {
						Animation cardAnim = getUnselectCardAnim(2);
						cardView.startAnimation(cardAnim);
					}
				}
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			cardXSelecting[2] = true;
		}
	}

	/**
	 * When the selection animation ends, set the card's bottom margin to how far it was raised, estimated from the 
	 * time since the selection started. If the card was unselected in the meantime, start the unselect animation.
	 */
	class SelectCard2AnimListener implements Animation.AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			if (gameController.isBasicPlusAnim() && cardSelectionStart[1] != null) {		
				int yLoc = Math.round((((new Date().getTime() - cardSelectionStart[1].getTime()) - 
						SELECT_CARD_START_OFFSET) / (float)SELECT_CARD_DURATION) * SELECT_CARD_SIZE);
				yLoc -= CARD_BUFFER;
				if (yLoc > -2) {
					if (yLoc < SELECT_CARD_LOC) {
						cardYLocOffset = yLoc;
					}
					else {
						cardYLocOffset = SELECT_CARD_LOC;
					}
				}
				else {
					cardYLocOffset = -2;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;
			}
			
			View cardView = myHandView.getChildAt(1);
			if (cardView != null) {
				if (!removingCardFromHand || pauseRemovingJokerFromHand) {
					cardView.clearAnimation();
					LayoutParams params = (LayoutParams) cardView.getLayoutParams();
					params.bottomMargin = cardYLocOffset;
					cardView.setLayoutParams(params);
					cardXSelecting[1] = false;
					if (!cardXSelected[1] && !pauseRemovingJokerFromHand) {
						Animation cardAnim = getUnselectCardAnim(1);
						cardView.startAnimation(cardAnim);
					}
				}
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			cardXSelecting[1] = true;
		}
	}

	/**
	 * When the selection animation ends, set the card's bottom margin to how far it was raised, estimated from the 
	 * time since the selection started. If the card was unselected in the meantime, start the unselect animation.
	 */
	class SelectCard1AnimListener implements Animation.AnimationListener {
		/**
		 * Handles hand index 0. The class number is always one more than the slot it serves.
		 */
		public void onAnimationEnd(Animation animation) {
			if (gameController.isBasicPlusAnim() && cardSelectionStart[0] != null) {
				int yLoc = Math.round((((new Date().getTime() - cardSelectionStart[0].getTime()) - 
						SELECT_CARD_START_OFFSET) / (float)SELECT_CARD_DURATION) * SELECT_CARD_SIZE);
				yLoc -= CARD_BUFFER;
				if (yLoc > -2) {
					if (yLoc < SELECT_CARD_LOC) {
						cardYLocOffset = yLoc;
					}
					else {
						cardYLocOffset = SELECT_CARD_LOC;
					}
				}
				else {
					cardYLocOffset = -2;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;
			}

			View cardView = myHandView.getChildAt(0);
			if (cardView != null) {
				if (!removingCardFromHand || pauseRemovingJokerFromHand) {
					cardView.clearAnimation();
					LayoutParams params = (LayoutParams) cardView.getLayoutParams();
					params.bottomMargin = cardYLocOffset;
					cardView.setLayoutParams(params);
					cardXSelecting[0] = false;
					if (!cardXSelected[0] && !pauseRemovingJokerFromHand) {
						Animation cardAnim = getUnselectCardAnim(0);
						cardView.startAnimation(cardAnim);
					}
				}
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			cardXSelecting[0] = true;
		}
	}

	/**
	 * After the card has been unselected and animated, set the bottom margin back to -2.
	 */
	class UnselectCard13AnimListener implements Animation.AnimationListener {
	
		/**
		 * Lowering by SELECT_CARD_SIZE from a fully raised margin of SELECT_CARD_LOC ends at the
		 * resting -2 (for example 38 - 40 = -2). Resetting the margin here therefore causes no
		 * jump.
		 */
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[12] = false;
			View cardView = myHandView.getChildAt(12);
			if (cardView != null) {
				cardView.clearAnimation();
				LayoutParams params = (LayoutParams) cardView.getLayoutParams();
				params.bottomMargin = -2;
				cardView.setLayoutParams(params);
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		/**
		 * Reset the shared offset so a play during the descent starts from the resting level.
		 * cardXUnselecting is read by setSelectingCardOffset.
		 */
		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -2;
			cardXUnselecting[12] = true;
		}
	}

	/**
	 * After the card has been unselected and animated, set the bottom margin back to -2.
	 */
	class UnselectCard12AnimListener implements Animation.AnimationListener {

		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[11] = false;
			View cardView = myHandView.getChildAt(11);
			if (cardView != null) {
				cardView.clearAnimation();
				LayoutParams params = (LayoutParams) cardView.getLayoutParams();
				params.bottomMargin = -2;
				cardView.setLayoutParams(params);
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -2;
			cardXUnselecting[11] = true;
		}
	}

	/**
	 * After the card has been unselected and animated, set the bottom margin back to -2.
	 */
	class UnselectCard11AnimListener implements Animation.AnimationListener {

		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[10] = false;
			View cardView = myHandView.getChildAt(10);
			if (cardView != null) {
				cardView.clearAnimation();
				LayoutParams params = (LayoutParams) cardView.getLayoutParams();
				params.bottomMargin = -2;
				cardView.setLayoutParams(params);
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -2;
			cardXUnselecting[10] = true;
		}
	}

	/**
	 * After the card has been unselected and animated, set the bottom margin back to -2.
	 */
	class UnselectCard10AnimListener implements Animation.AnimationListener {

		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[9] = false;
			View cardView = myHandView.getChildAt(9);
			if (cardView != null) {
				cardView.clearAnimation();
				LayoutParams params = (LayoutParams) cardView.getLayoutParams();
				params.bottomMargin = -2;
				cardView.setLayoutParams(params);
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -2;
			cardXUnselecting[9] = true;
		}
	}

	/**
	 * After the card has been unselected and animated, set the bottom margin back to -2.
	 */
	class UnselectCard9AnimListener implements Animation.AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[8] = false;
			View cardView = myHandView.getChildAt(8);
			if (cardView != null) {
				cardView.clearAnimation();
				LayoutParams params = (LayoutParams) cardView.getLayoutParams();
				params.bottomMargin = -2;
				cardView.setLayoutParams(params);
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -2;
			cardXUnselecting[8] = true;
		}
	}

	/**
	 * After the card has been unselected and animated, set the bottom margin back to -2.
	 */
	class UnselectCard8AnimListener implements Animation.AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[7] = false;
			View cardView = myHandView.getChildAt(7);
			if (cardView != null) {
				cardView.clearAnimation();
				LayoutParams params = (LayoutParams) cardView.getLayoutParams();
				params.bottomMargin = -2;
				cardView.setLayoutParams(params);
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -2;
			cardXUnselecting[7] = true;
		}
	}

	/**
	 * After the card has been unselected and animated, set the bottom margin back to -2.
	 */
	class UnselectCard7AnimListener implements Animation.AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[6] = false;
			View cardView = myHandView.getChildAt(6);
			if (cardView != null) {
				cardView.clearAnimation();
				LayoutParams params = (LayoutParams) cardView.getLayoutParams();
				params.bottomMargin = -2;
				cardView.setLayoutParams(params);
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -2;
			cardXUnselecting[6] = true;
		}
	}

	/**
	 * After the card has been unselected and animated, set the bottom margin back to -2.
	 */
	class UnselectCard6AnimListener implements Animation.AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[5] = false;
			View cardView = myHandView.getChildAt(5);
			if (cardView != null) {
				cardView.clearAnimation();
				LayoutParams params = (LayoutParams) cardView.getLayoutParams();
				params.bottomMargin = -2;
				cardView.setLayoutParams(params);
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -2;
			cardXUnselecting[5] = true;
		}
	}

	/**
	 * After the card has been unselected and animated, set the bottom margin back to -2.
	 */
	class UnselectCard5AnimListener implements Animation.AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[4] = false;
			View cardView = myHandView.getChildAt(4);
			if (cardView != null) {
				cardView.clearAnimation();
				LayoutParams params = (LayoutParams) cardView.getLayoutParams();
				params.bottomMargin = -2;
				cardView.setLayoutParams(params);
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -2;
			cardXUnselecting[4] = true;
		}
	}

	/**
	 * After the card has been unselected and animated, set the bottom margin back to -2.
	 */
	class UnselectCard4AnimListener implements Animation.AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[3] = false;
			View cardView = myHandView.getChildAt(3);
			if (cardView != null) {
				cardView.clearAnimation();
				LayoutParams params = (LayoutParams) cardView.getLayoutParams();
				params.bottomMargin = -2;
				cardView.setLayoutParams(params);
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -2;
			cardXUnselecting[3] = true;
		}
	}

	/**
	 * After the card has been unselected and animated, set the bottom margin back to -2.
	 */
	class UnselectCard3AnimListener implements Animation.AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[2] = false;
			View cardView = myHandView.getChildAt(2);
			if (cardView != null) {
				cardView.clearAnimation();
				LayoutParams params = (LayoutParams) cardView.getLayoutParams();
				params.bottomMargin = -2;
				cardView.setLayoutParams(params);
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -2;
			cardXUnselecting[2] = true;
		}
	}

	/**
	 * After the card has been unselected and animated, set the bottom margin back to -2.
	 */
	class UnselectCard2AnimListener implements Animation.AnimationListener {
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[1] = false;
			View cardView = myHandView.getChildAt(1);
			if (cardView != null) {
				cardView.clearAnimation();
				LayoutParams params = (LayoutParams) cardView.getLayoutParams();
				params.bottomMargin = -2;
				cardView.setLayoutParams(params);
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -2;
			cardXUnselecting[1] = true;
		}
	}

	/**
	 * After the card has been unselected and animated, set the bottom margin back to -2.
	 */
	class UnselectCard1AnimListener implements Animation.AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[0] = false;
			View cardView = myHandView.getChildAt(0);
			if (cardView != null) {
				cardView.clearAnimation();
				LayoutParams params = (LayoutParams) cardView.getLayoutParams();
				params.bottomMargin = -2;
				cardView.setLayoutParams(params);
			}
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -2;
			cardXUnselecting[0] = true;
		}
	}
}
