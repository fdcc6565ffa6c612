/*
 * Shows the how-to-play text with the current winning score filled in. The score comes from
 * default shared preferences as a string, falling back to the game_score_default resource when
 * unset. It is parsed to an integer, formatted into the how_to_play_basic template, and rendered
 * as HTML into the single text view.
 */
package com.wellerel.spades_lib.view;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import com.wellerel.spades_lib.R;

/**
 * The Class HowToPlayScreen. This class manages the activity of the How to
 * Play instructions screen.
 */
public class HowToPlayScreen extends AppCompatActivity{
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.howtoplay);
	    Toolbar toolbar = (Toolbar) findViewById(R.id.howToPlayToolbar);
	    setSupportActionBar(toolbar);
	    getSupportActionBar().setLogo(R.drawable.icon);
		getSupportActionBar().setTitle("   How to Play");
	    
	    myHowToPlayTextView = (TextView) findViewById(R.id.howToPlayText);

	    Resources res = getResources();
	    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	    // The preference is stored as a string, so Integer.valueOf parses it; a stored value that
	    // is not a whole number throws NumberFormatException and onCreate fails.
	    Integer gameScore = Integer.valueOf(sharedPrefs.getString(res.getString(R.string.game_score),res.getString(R.string.game_score_default)));
	    // The template must hold a format specifier that accepts an Integer, such as %d, for the
	    // score to appear.
	    String helpText = String.format(res.getString(R.string.how_to_play_basic),gameScore);
	    myHowToPlayTextView.setText(Html.fromHtml(helpText));
    }
    
    /** The my how to play text view. */
    private TextView myHowToPlayTextView;
}
