/*
 * Lists each unlock as one multi-line text row, built fresh from the database stats every time the
 * screen is created.
 */
package com.wellerel.spades_lib.view;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.wellerel.spades_lib.infrastructure.UnlocksUtil;
import com.wellerel.spades_lib.model.Unlock;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every unlock with its requirement, reward and progress.
 */
public class UnlocksScreen extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<String>();
        for (Unlock u : UnlocksUtil.getUnlocks(this)) {
            // Progress is capped at the target, so 12 wins on Ten shows 10/10 rather than 12/10.
            rows.add(u.getName() + (u.isUnlocked() ? " (unlocked)" : "") + "\n" + u.getRequirement()
                    + "\nReward: " + u.getReward() + "\nProgress: " + Math.min(u.getCurCount(), u.getRequirementCount())
                    + "/" + u.getRequirementCount());
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
