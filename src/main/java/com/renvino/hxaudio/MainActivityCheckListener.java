/*
 * Checked-change listener that routes each toggle to MainActivity's primary or secondary handler
 * by index. It passes the EqPreferences captured at construction together with the button and its
 * new checked state.
 */
package com.renvino.hxaudio;

import android.widget.CompoundButton;

import settings.EqPreferences;

public final class MainActivityCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final int index;
    public final EqPreferences prefs;

    public MainActivityCheckListener(MainActivity
                                      activity, EqPreferences eqPreferences, int i) {
        this.index = i;
        this.activity = activity;
        this.prefs = eqPreferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int i = index;
        EqPreferences prefs = this.prefs;
        MainActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.onVirtualBassChanged(prefs, button, isChecked);
                return;
            // Any index other than 0, negative ones included, is treated as the secondary toggle.
            default:
                activity.onDolbyChanged(prefs, button, isChecked);
        }
    }
}
