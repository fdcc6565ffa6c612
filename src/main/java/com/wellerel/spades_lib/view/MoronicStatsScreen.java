/*
 * Shows the stored win/loss record and bid results for a single difficulty, for both the player
 * and the AI. onCreate sets up the toolbar and binds twenty labels from the moronic_stats layout.
 * It then reads two round totals and two Stats objects from the shared database helper, keyed by
 * the first entry of the difficulties array, and passes them to displayStats. displayStats relies
 * on the label fields that onCreate has already bound. It formats each value as "count
 * (percent%)".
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

public class MoronicStatsScreen extends AppCompatActivity {
	
    /**
     * This screen's own views, set in onCreate. displayStats writes through them.
     */
    private TextView myRecordView;
	/**
	 * Each ai* field pairs with the my* field of the same name and is bound to an id carrying an
	 * extra ai_ prefix.
	 */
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
        setContentView(R.layout.moronic_stats);
	    Toolbar toolbar = (Toolbar) findViewById(R.id.moronicStatsToolbar);
	    // getSupportActionBar returns the bar installed here, so the logo and title set next need
	    // this call first.
	    setSupportActionBar(toolbar);
	    getSupportActionBar().setLogo(R.drawable.icon);
		getSupportActionBar().setTitle("   Moronic Stats");
	    
	    // Set up the database adapter.
	    DatabaseUtil mDbHelper = DatabaseAccessUtil.getDatabase(this);
	    
	    // Get record labels.
	    myRecordView 			= (TextView) findViewById(R.id.record_moronic);
	    // Every id here ends in _moronic and must exist in moronic_stats; a missing id leaves its
	    // field null, and the matching setText in displayStats would then throw.
	    aiRecordView			= (TextView) findViewById(R.id.ai_record_moronic);
	    myExactBidView 			= (TextView) findViewById(R.id.exact_bid_moronic);
	    myMadeBidView 			= (TextView) findViewById(R.id.made_bid_moronic);
	    mySetBidView 			= (TextView) findViewById(R.id.set_bid_moronic);
	    myBidNilView			= (TextView) findViewById(R.id.bid_nil_moronic);
	    myNilMadeView	 		= (TextView) findViewById(R.id.made_nil_bid_moronic);
	    myNilSetView			= (TextView) findViewById(R.id.set_nil_bid_moronic);
	    myBidBlindNilView		= (TextView) findViewById(R.id.bid_blind_nil_moronic);
	    myBlindNilMadeView		= (TextView) findViewById(R.id.made_blind_nil_bid_moronic);
	    myBlindNilSetView		= (TextView) findViewById(R.id.set_blind_nil_bid_moronic);
	    aiExactBidView			= (TextView) findViewById(R.id.ai_exact_bid_moronic);
	    aiMadeBidView			= (TextView) findViewById(R.id.ai_made_bid_moronic);
	    aiSetBidView 			= (TextView) findViewById(R.id.ai_set_bid_moronic);
	    aiBidNilView 			= (TextView) findViewById(R.id.ai_bid_nil_moronic);
	    aiNilMadeView 			= (TextView) findViewById(R.id.ai_made_nil_bid_moronic);
	    aiNilSetView 			= (TextView) findViewById(R.id.ai_set_nil_bid_moronic);
	    aiBidBlindNilView		= (TextView) findViewById(R.id.ai_bid_blind_nil_moronic);
	    aiBlindNilMadeView		= (TextView) findViewById(R.id.ai_made_blind_nil_bid_moronic);
	    aiBlindNilSetView		= (TextView) findViewById(R.id.ai_set_blind_nil_bid_moronic);
	    
	    // Get the difficulty levels.
	    String[] difficulty = getResources().getStringArray(R.array.difficulties);
	    
	    // Calculate Moronic stats.
	    int roundsCompleted = mDbHelper.getRoundsCompleted(this, difficulty[0],true);
	    // true selects the counts shown in the my* labels and false the counts shown in the ai*
	    // labels; the round totals are the bases for each side's per-round percentages.
	    int aiRoundsCompleted = mDbHelper.getRoundsCompleted(this, difficulty[0],false);
	    // Index 0 selects the first difficulty; the Hard screen uses index 2 for the same queries,
	    // so both depend on the array keeping its order.
	    Stats stats = mDbHelper.getStats(this, difficulty[0], true);
	    Stats aiStats = mDbHelper.getStats(this, difficulty[0], false);
	    
	    // Display the stats.
	    displayStats(roundsCompleted, aiRoundsCompleted, stats, aiStats);
    }
	
	// Method to format and display stats.
	private void displayStats(int roundsCompleted, int aiRoundsCompleted, Stats stats, Stats aiStats) {
	    // Extract stats values.
	    int wins = stats.getWins();
	    // Player figures come only from stats and AI figures only from aiStats.
	    int loss = stats.getLosses();
	    int aiWins = aiStats.getWins();
	    int aiLoss = aiStats.getLosses();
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
	    // Record percent is wins divided by total games. For example, 5 wins and 3 losses gives
	    // 5/8 = 0.625, times 100 = 62.5, which Math.round rounds up to 63, shown as "5-3 (63%)".
	    // With no games played, 0f/0f is NaN, which rounds to 0.
	    aiRecordView.setText((aiWins)+"-"+(aiLoss)+" ("+(Math.round(((float)(aiWins)/(float)(aiWins+aiLoss))*100.0f))+"%)");
	    
	    // Set bid data.
	    myExactBidView.setText((exactBidCount)+" ("+(Math.round(((float)(exactBidCount)/(float)(roundsCompleted))*100.0f))+"%)");
	    // Per-round rows divide by rounds completed. For example, 1 exact bid in 8 rounds gives
	    // 12.5, which rounds to 13, shown as "1 (13%)".
	    myMadeBidView.setText((madeBidCount)+" ("+(Math.round(((float)(madeBidCount)/(float)(roundsCompleted))*100.0f))+"%)");
	    mySetBidView.setText((setBidCount)+" ("+(Math.round(((float)(setBidCount)/(float)(roundsCompleted))*100.0f))+"%)");
	    myBidNilView.setText((nilBidCount)+" ("+(Math.round(((float)(nilBidCount)/(float)(roundsCompleted))*100.0f))+"%)");
	    // Nil outcome rows divide by the nil bid count instead of rounds, so they measure success
	    // among nil bids only.
	    myNilMadeView.setText((nilMadeCount)+" ("+(Math.round(((float)(nilMadeCount)/(float)(nilBidCount))*100.0f))+"%)");
	    myNilSetView.setText((nilSetCount)+" ("+(Math.round(((float)(nilSetCount)/(float)(nilBidCount))*100.0f))+"%)");
	    myBidBlindNilView.setText((blindNilBidCount)+" ("+(Math.round(((float)(blindNilBidCount)/(float)(roundsCompleted))*100.0f))+"%)");
	    // Blind nil outcome rows use blind nil bids as their base in the same way.
	    myBlindNilMadeView.setText((blindNilMadeCount)+" ("+(Math.round(((float)(blindNilMadeCount)/(float)(blindNilBidCount))*100.0f))+"%)");
	    myBlindNilSetView.setText((blindNilSetCount)+" ("+(Math.round(((float)(blindNilSetCount)/(float)(blindNilBidCount))*100.0f))+"%)");
	    // The AI rows follow the same pattern, with the AI round total as the per-round base.
	    aiExactBidView.setText((aiExactBidCount)+" ("+(Math.round(((float)(aiExactBidCount)/(float)(aiRoundsCompleted))*100.0f))+"%)");
	    aiMadeBidView.setText((aiMadeBidCount)+" ("+(Math.round(((float)(aiMadeBidCount)/(float)(aiRoundsCompleted))*100.0f))+"%)");
	    aiSetBidView.setText((aiSetBidCount)+" ("+(Math.round(((float)(aiSetBidCount)/(float)(aiRoundsCompleted))*100.0f))+"%)");
	    aiBidNilView.setText((aiNilBidCount)+" ("+(Math.round(((float)(aiNilBidCount)/(float)(aiRoundsCompleted))*100.0f))+"%)");
	    // AI nil and blind nil outcomes are over the AI's own nil and blind nil bid counts.
	    aiNilMadeView.setText((aiNilMadeCount)+" ("+(Math.round(((float)(aiNilMadeCount)/(float)(aiNilBidCount))*100.0f))+"%)");
	    aiNilSetView.setText((aiNilSetCount)+" ("+(Math.round(((float)(aiNilSetCount)/(float)(aiNilBidCount))*100.0f))+"%)");
	    aiBidBlindNilView.setText((aiBlindNilBidCount)+" ("+(Math.round(((float)(aiBlindNilBidCount)/(float)(aiRoundsCompleted))*100.0f))+"%)");
	    aiBlindNilMadeView.setText((aiBlindNilMadeCount)+" ("+(Math.round(((float)(aiBlindNilMadeCount)/(float)(aiBlindNilBidCount))*100.0f))+"%)");
	    aiBlindNilSetView.setText((aiBlindNilSetCount)+" ("+(Math.round(((float)(aiBlindNilSetCount)/(float)(aiBlindNilBidCount))*100.0f))+"%)");
	}
}
