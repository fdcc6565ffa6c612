package com.wellerel.spades_lib.view;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.wellerel.spades_lib.R;
import com.wellerel.spades_lib.infrastructure.UnlocksUtil;
import com.wellerel.spades_lib.model.Unlock;

import java.util.List;

/**
 * The settings. A setting that is an unlock's reward stays locked until that unlock is earned,
 * unless the caller passes tempUnlocksOverriden.
 */
public class SettingsScreen extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        boolean overriden = getIntent().getBooleanExtra("tempUnlocksOverriden", false);
        List<Unlock> unlocks = UnlocksUtil.getUnlocks(this);
        for (int i = 0; i < unlocks.size(); i++) {
            if (UnlocksUtil.REWARD_SETTINGS[i] != 0) {
                findPreference(getString(UnlocksUtil.REWARD_SETTINGS[i])).setEnabled(overriden || unlocks.get(i).isUnlocked());
            }
        }
    }
}
