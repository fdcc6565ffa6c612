package com.wellerel.spades_lib.view;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.wellerel.spades_lib.R;

/**
 * Lists the tips seen so far, passed in the extras under the tips key.
 */
public class TipsScreen extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getIntent().getStringArrayListExtra(getString(R.string.tips))));
    }
}
