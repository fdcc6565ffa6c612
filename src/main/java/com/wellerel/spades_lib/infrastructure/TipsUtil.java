package com.wellerel.spades_lib.infrastructure;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;

import com.wellerel.spades_lib.R;

import java.util.ArrayList;

/**
 * Shows each tip once, recording it by its resource name so the Tips screen can list it later.
 */
public class TipsUtil {

    /**
     * May be called from the game's threads: the dialog is posted to the activity.
     */
    public static void displayTip(Context context, DatabaseUtil db, final Activity activity, int stringId) {
        Resources res = context.getResources();
        String tip = res.getResourceName(stringId);
        if (db.databaseContainsTip(tip)) {
            return;
        }
        final String text = res.getString(stringId);
        db.addDisplayedTip(tip, text);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(R.string.ok, null).show();
            }
        });
    }

    public static ArrayList<String> getTips(DatabaseUtil db) {
        return db.getDisplayedTips();
    }
}
