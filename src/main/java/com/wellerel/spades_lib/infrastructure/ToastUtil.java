package com.wellerel.spades_lib.infrastructure;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the game's toasts: short for information, long for an unlock.
 */
public class ToastUtil {

    public enum ToastType { INFO, UNLOCK }

    public static void showToast(Context context, String text, ToastType type){

        Toast.makeText(context, text, (type == ToastType.UNLOCK) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
