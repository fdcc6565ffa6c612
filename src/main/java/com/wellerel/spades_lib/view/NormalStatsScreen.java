/*
 * Reads the Normal level's figures for the player and for the AI side from the shared database
 * once, in onCreate, and writes them into the layout's labels. onCreate binds every label and
 * fetches rounds completed and Stats for each side, all with one difficulty string. It then hands
 * them to displayStats, which builds each label's text and depends on those fields already being
 * bound. The database comes from DatabaseAccessUtil, so the screen opens the one shared instance
 * or reuses it.
 */
package com.wellerel.spades_lib.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.wellerel.spades_lib.R;
import com.wellerel.spades_lib.infrastructure.DatabaseAccessUtil;
import com.wellerel.spades_lib.infrastructure.DatabaseUtil;
import com.wellerel.spades_lib.model.Stats;

/**
 * Shows the Normal difficulty win/loss record and bidding statistics for the player and for the AI
 * side. Each statistic appears as a count followed by a rounded percentage.
 */
public class NormalStatsScreen extends AppCompatActivity {
	
    /**
     * This screen's own views, set in onCreate. displayStats writes through them.
     */
    private TextView myRecordView;
	private TextView aiRecordView;
	private TextView myExactBidView;
	private TextView myMadeBidView;
	private TextView mySetBidView;
	private TextView myBidNilView;
	private TextView myNilMadeView;
	private TextView myNilSetView;
	private TextView myBidBlindNilView;
	private TextView myBlindNilMadeView;
	private TextView myBlindNilSetView;
	/**
	 * The ai fields mirror the my fields one for one, each bound to the id with the ai_ prefix.
	 */
	private TextView aiExactBidView;
	private TextView aiMadeBidView;
	private TextView aiSetBidView;
	private TextView aiBidNilView;
	private TextView aiNilMadeView;
	private TextView aiNilSetView;
	private TextView aiBidBlindNilView;
	private TextView aiBlindNilMadeView;
	private TextView aiBlindNilSetView;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before any findViewById below, or every lookup returns null and
        // displayStats fails on the first setText.
        setContentView(R.layout.normal_stats);
	    Toolbar toolbar = (Toolbar) findViewById(R.id.normalStatsToolbar);
	    // setSupportActionBar has to come first, because getSupportActionBar returns null until a
	    // toolbar is set and the next line would throw.
	    setSupportActionBar(toolbar);
	    getSupportActionBar().setLogo(R.drawable.icon);
		getSupportActionBar().setTitle("   Normal Stats");
	    
	    // Set up the database adapter.
	    DatabaseUtil mDbHelper = DatabaseAccessUtil.getDatabase(this);
	    
	    // Get record labels.
	    myRecordView 			= (TextView) findViewById(R.id.record_normal);
	    // Each id must exist in the normal_stats layout. A missing one leaves its field null, and
	    // the failure surfaces later in displayStats rather than here.
	    aiRecordView			= (TextView) findViewById(R.id.ai_record_normal);
	    myExactBidView 			= (TextView) findViewById(R.id.exact_bid_normal);
	    myMadeBidView 			= (TextView) findViewById(R.id.made_bid_normal);
	    mySetBidView 			= (TextView) findViewById(R.id.set_bid_normal);
	    myBidNilView			= (TextView) findViewById(R.id.bid_nil_normal);
	    myNilMadeView	 		= (TextView) findViewById(R.id.made_nil_bid_normal);
	    myNilSetView			= (TextView) findViewById(R.id.set_nil_bid_normal);
	    myBidBlindNilView		= (TextView) findViewById(R.id.bid_blind_nil_normal);
	    myBlindNilMadeView		= (TextView) findViewById(R.id.made_blind_nil_bid_normal);
	    myBlindNilSetView		= (TextView) findViewById(R.id.set_blind_nil_bid_normal);
	    aiExactBidView			= (TextView) findViewById(R.id.ai_exact_bid_normal);
	    aiMadeBidView			= (TextView) findViewById(R.id.ai_made_bid_normal);
	    aiSetBidView 			= (TextView) findViewById(R.id.ai_set_bid_normal);
	    aiBidNilView 			= (TextView) findViewById(R.id.ai_bid_nil_normal);
	    aiNilMadeView 			= (TextView) findViewById(R.id.ai_made_nil_bid_normal);
	    aiNilSetView 			= (TextView) findViewById(R.id.ai_set_nil_bid_normal);
	    aiBidBlindNilView		= (TextView) findViewById(R.id.ai_bid_blind_nil_normal);
	    aiBlindNilMadeView		= (TextView) findViewById(R.id.ai_made_blind_nil_bid_normal);
	    aiBlindNilSetView		= (TextView) findViewById(R.id.ai_set_blind_nil_bid_normal);
	    
	    // Get the difficulty levels.
	    String[] difficulty = getResources().getStringArray(R.array.difficulties);

	    // Calculate Normal stats.
	    int roundsCompleted = mDbHelper.getRoundsCompleted(this, difficulty[1],true);
	    // Index 1 of the difficulties array selects Normal, and every query below gets that same
	    // string, so reordering the array changes which level this screen reports. True asks for
	    // the player's figures and false for the AI's.
	    int aiRoundsCompleted = mDbHelper.getRoundsCompleted(this, difficulty[1],false);
	    // Stats takes the same true/false split as the rounds, so the player's bid counts are
	    // later divided by the player's rounds and the AI's by the AI's.
	    Stats stats = mDbHelper.getStats(this, difficulty[1], true);
	    Stats aiStats = mDbHelper.getStats(this, difficulty[1], false);

	    // Display the stats.
	    displayStats(roundsCompleted, aiRoundsCompleted, stats, aiStats);
    }

	// Method to format and display stats.
	private void displayStats(int roundsCompleted, int aiRoundsCompleted, Stats stats, Stats aiStats) {
	    // Extract stats values.
	    int wins = stats.getWins();
	    int loss = stats.getLosses();
	    int aiWins = aiStats.getWins();
	    int aiLoss = aiStats.getLosses();
	    // Bid counts are shown as shares of rounds completed. Nil and blind nil outcomes are
	    // shares of the nil or blind nil bids made, not of rounds.
	    int exactBidCount = stats.getExactBidCount();
	    int madeBidCount = stats.getMadeBid();
	    int setBidCount = stats.getSetBid();
	    int nilBidCount = stats.getNilBidCount();
	    int nilMadeCount = stats.getNilMadeCount();
	    int nilSetCount = stats.getNilSetCount();
	    int blindNilBidCount = stats.getBlindNilCount();
	    int blindNilMadeCount = stats.getBlindNilMadeCount();
	    int blindNilSetCount = stats.getBlindNilSetCount();
	    int aiExactBidCount = aiStats.getExactBidCount();
	    int aiMadeBidCount = aiStats.getMadeBid();
	    int aiSetBidCount = aiStats.getSetBid();
	    int aiNilBidCount = aiStats.getNilBidCount();
	    int aiNilMadeCount = aiStats.getNilMadeCount();
	    int aiNilSetCount = aiStats.getNilSetCount();
	    int aiBlindNilBidCount = aiStats.getBlindNilCount();
	    int aiBlindNilMadeCount = aiStats.getBlindNilMadeCount();
	    int aiBlindNilSetCount = aiStats.getBlindNilSetCount();
	    
	    // Set wins/losses labels.
	    myRecordView.setText((wins)+"-"+(loss)+" ("+(Math.round(((float)(wins)/(float)(wins+loss))*100.0f))+"%)");
	    // The record percentage is wins over wins plus losses. For example, 7 wins and 3 losses
	    // give 7/10 = 0.7, then 70, so the label reads 7-3 (70%). With no games, 0f/0f is NaN,
	    // which Math.round turns into 0, giving 0-0 (0%).
	    aiRecordView.setText((aiWins)+"-"+(aiLoss)+" ("+(Math.round(((float)(aiWins)/(float)(aiWins+aiLoss))*100.0f))+"%)");
	    
	    // Set bid data.
	    myExactBidView.setText((exactBidCount)+" ("+(Math.round(((float)(exactBidCount)/(float)(roundsCompleted))*100.0f))+"%)");
	    // The float casts keep the fraction, since int division would truncate 1/3 to 0. Here 1 of
	    // 3 rounds gives 0.333, then 33.3, which rounds to 33, so the label reads 1 (33%).
	    myMadeBidView.setText((madeBidCount)+" ("+(Math.round(((float)(madeBidCount)/(float)(roundsCompleted))*100.0f))+"%)");
	    mySetBidView.setText((setBidCount)+" ("+(Math.round(((float)(setBidCount)/(float)(roundsCompleted))*100.0f))+"%)");
	    myBidNilView.setText((nilBidCount)+" ("+(Math.round(((float)(nilBidCount)/(float)(roundsCompleted))*100.0f))+"%)");
	    // The divisor is the nil bid count. For example, 3 made out of 4 nil bids gives 75%. When
	    // no nil was bid and none made, the NaN rounds to 0%.
	    myNilMadeView.setText((nilMadeCount)+" ("+(Math.round(((float)(nilMadeCount)/(float)(nilBidCount))*100.0f))+"%)");
	    myNilSetView.setText((nilSetCount)+" ("+(Math.round(((float)(nilSetCount)/(float)(nilBidCount))*100.0f))+"%)");
	    myBidBlindNilView.setText((blindNilBidCount)+" ("+(Math.round(((float)(blindNilBidCount)/(float)(roundsCompleted))*100.0f))+"%)");
	    // Blind nil outcomes are divided by blindNilBidCount, the same way nil outcomes are
	    // divided by nilBidCount.
	    myBlindNilMadeView.setText((blindNilMadeCount)+" ("+(Math.round(((float)(blindNilMadeCount)/(float)(blindNilBidCount))*100.0f))+"%)");
	    myBlindNilSetView.setText((blindNilSetCount)+" ("+(Math.round(((float)(blindNilSetCount)/(float)(blindNilBidCount))*100.0f))+"%)");
	    // The AI's bid shares use aiRoundsCompleted, which comes from the false query, not the
	    // player's roundsCompleted.
	    aiExactBidView.setText((aiExactBidCount)+" ("+(Math.round(((float)(aiExactBidCount)/(float)(aiRoundsCompleted))*100.0f))+"%)");
	    aiMadeBidView.setText((aiMadeBidCount)+" ("+(Math.round(((float)(aiMadeBidCount)/(float)(aiRoundsCompleted))*100.0f))+"%)");
	    aiSetBidView.setText((aiSetBidCount)+" ("+(Math.round(((float)(aiSetBidCount)/(float)(aiRoundsCompleted))*100.0f))+"%)");
	    aiBidNilView.setText((aiNilBidCount)+" ("+(Math.round(((float)(aiNilBidCount)/(float)(aiRoundsCompleted))*100.0f))+"%)");
	    // AI nil and blind nil outcomes follow the player's pattern, divided by the AI's own nil
	    // and blind nil bid counts.
	    aiNilMadeView.setText((aiNilMadeCount)+" ("+(Math.round(((float)(aiNilMadeCount)/(float)(aiNilBidCount))*100.0f))+"%)");
	    aiNilSetView.setText((aiNilSetCount)+" ("+(Math.round(((float)(aiNilSetCount)/(float)(aiNilBidCount))*100.0f))+"%)");
	    aiBidBlindNilView.setText((aiBlindNilBidCount)+" ("+(Math.round(((float)(aiBlindNilBidCount)/(float)(aiRoundsCompleted))*100.0f))+"%)");
	    aiBlindNilMadeView.setText((aiBlindNilMadeCount)+" ("+(Math.round(((float)(aiBlindNilMadeCount)/(float)(aiBlindNilBidCount))*100.0f))+"%)");
	    aiBlindNilSetView.setText((aiBlindNilSetCount)+" ("+(Math.round(((float)(aiBlindNilSetCount)/(float)(aiBlindNilBidCount))*100.0f))+"%)");
	}
}
