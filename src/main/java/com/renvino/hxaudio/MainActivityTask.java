/*
 * One Runnable type that stands for many MainActivity callbacks: the index chosen at construction
 * picks which MainActivity method run() calls on the captured activity. A single class
 * can therefore serve as several different posted tasks.
 */
package com.renvino.hxaudio;

public final class MainActivityTask implements Runnable {
    public final MainActivity activity;
    public final int index;

    /**
     * The index never changes after construction, so one instance always dispatches to the same
     * method.
     */
    public MainActivityTask(MainActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public void run() {
        int i = index;
        MainActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.updateOptionSwitches();
                return;
            case 1:
                activity.createPanelHandlers();
                return;
            case 2:
                activity.hideEqsEffect();
                return;
            case 3:
                activity.showEqsTip();
                return;
            case 4:
                activity.hideEqsPanel();
                return;
            case 5:
                activity.hideEqsTip();
                return;
            case 6:
                activity.showEqsPanel();
                return;
            case 7:
                activity.showHomePage();
                return;
            case 8:
                activity.showOptionPage();
                return;
            // Any index outside 0–8, including a negative one, falls through to showOtherPage.
            default:
                activity.showOtherPage();
                return;
        }
    }
}
