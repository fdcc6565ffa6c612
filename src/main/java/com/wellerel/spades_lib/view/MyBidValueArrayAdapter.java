/*
 * Supplies the rows for a bid selector whose context must be MainGame, since both view methods
 * cast getContext() to it to get the inflater. The collapsed view shows the list item's text at a
 * fixed size. The dropdown rows ignore the list and show "nil" for position 0 and the position
 * number otherwise. Padding and dropdown text size depend on the screen size class.
 */
package com.wellerel.spades_lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellerel.spades_lib.R;

import java.util.List;

/**
 * Both methods inflate a fresh row on every call and never reuse convertView, which this
 * annotation suppresses the lint warning for.
 */
@SuppressLint("ViewHolder")
public class MyBidValueArrayAdapter extends ArrayAdapter<String> {
	
	public MyBidValueArrayAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
	      super(context, resource, textViewResourceId, objects);
	}
	  
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		//Inflate the layout
	    LayoutInflater inflater = ((MainGame)getContext()).getLayoutInflater();
	    View row = inflater.inflate(R.layout.bid_value_row, parent,false);
	    
	    // Set the text.
	    TextView textView = (TextView) row.findViewById(R.id.bidValText);
	    // A size of 10 points is set on every call, whatever the screen size.
	    textView.setTextSize(TypedValue.COMPLEX_UNIT_PT,10);
	    textView.setText(this.getItem(position));

	    // Masking screenLayout keeps only the size class; large and xlarge screens get 10 pixels
	    // of left padding, all others get 20.
	    int screenSize = this.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		boolean large = (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	    if (!large)
	    	textView.setPadding(20, 0, 0, 0);
	    else
	    	textView.setPadding(10, 0, 0, 0);
	    
	    return textView;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
	    int screenSize = this.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		boolean large = (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		
		//Inflate the layout
	    LayoutInflater inflater = ((MainGame)getContext()).getLayoutInflater();
	    View row = inflater.inflate(R.layout.bid_value_row, parent,false);
	    
        // Set the bid text.
	    TextView textView = (TextView) row.findViewById(R.id.bidValText);
	    // Dropdown text comes from the position alone, so position 3 shows "3" whatever the
	    // backing list holds at index 3.
	    if(position==0)
	    	textView.setText(R.string.nil);
	    else
	    	textView.setText(Integer.toString(position));
	    
	    // Set the text size.
        if (position>=7)
	        if (large)
	        	textView.setTextSize(TypedValue.COMPLEX_UNIT_PT,15);
	        else
	        	textView.setTextSize(TypedValue.COMPLEX_UNIT_PT,10);
	        
	    // The else below binds to the inner if, so positions 0 to 6 keep the layout's text size,
	    // and from position 7 up large screens get 15 points and others 10.
	    return row;
	}
}
