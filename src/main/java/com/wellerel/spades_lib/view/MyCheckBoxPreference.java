/*
 * A checkbox preference that stays clickable even when disabled, so a locked setting can still
 * explain itself. setEnabled always enables the base preference and keeps the requested state in
 * settingEnabled. onBindView greys out the row and its children from that flag. onClick either
 * toggles the box or shows a setting-locked toast.
 */
package com.wellerel.spades_lib.view;

import android.content.Context;
import android.content.res.Resources;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.wellerel.spades_lib.R;
import com.wellerel.spades_lib.infrastructure.ToastUtil;

public class MyCheckBoxPreference extends CheckBoxPreference {

    /**
     * Starts false, so until setEnabled(true) is called the row looks disabled and clicks only
     * show the toast.
     */
    private boolean settingEnabled = false;
    private Context context;

    public MyCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        enableView(view, isEnabled()&&settingEnabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passing true keeps the base class delivering clicks to onClick, which shows the toast
        // for a locked setting.
        super.setEnabled(true);
        settingEnabled = enabled;
    }

    protected void enableView(View view, boolean enabled){
        view.setEnabled(enabled);
        // if the view is a ViewGroup then we need to enable or disable all of its children too
        if(view instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup)view;
            for(int i = 0; i < viewGroup.getChildCount(); i++){
                enableView(viewGroup.getChildAt(i), enabled);
            }
        }
    }

    @Override
    public void onClick() {
        if(settingEnabled) {
            super.onClick();
        }else{
            Resources res = context.getResources();
            ToastUtil.showToast(context,res.getString(R.string.setting_locked),ToastUtil.ToastType.INFO);
        }
    }
}
