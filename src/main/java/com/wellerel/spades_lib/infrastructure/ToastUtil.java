package com.wellerel.spades_lib.infrastructure;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.wellerel.spades_lib.view.MainView;

/**
 * Shows the game's toasts, raised above the hand: short for information, long for an unlock.
 */
public class ToastUtil {

    public enum ToastType { INFO, UNLOCK }

    public static void showToast(Context context, String text, ToastType type){

        Toast toast = Toast.makeText(context, text, (type == ToastType.UNLOCK) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, MainView.getToastYLoc());
        toast.show();
    }
}
