/*
 * Shared click listener whose index routes each click to one of four MainActivity handlers,
 * passing the clicked view along with the captured activity.
 */
package com.renvino.hxaudio;

import android.view.View;

public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int index;

    public MainActivityClickListener(MainActivity
                                      activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int i = index;
        MainActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.onMiPlayClicked(v);
                return;
            case 1:
                activity.onHomeClicked(v);
                return;
            case 2:
                activity.onOptionTabClicked(v);
                return;
            // Every index other than 0–2 goes to onOtherTabClicked, so no index is a no-op.
            default:
                activity.onOtherTabClicked(v);
        }
    }
}
