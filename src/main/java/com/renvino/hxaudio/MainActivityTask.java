/*
 * One Runnable type that stands for many MainActivity callbacks: the index chosen at construction
 * picks which static MainActivity method run() calls with the captured activity. A single class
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
                MainActivity.runPostedStart(activity);
                return;
            case 1:
                MainActivity.runPostedRefresh(activity);
                return;
            case 2:
                MainActivity.runPostedUpdate(activity);
                return;
            case 3:
                MainActivity.customDeviceSetting(activity);
                return;
            case 4:
                MainActivity.runPostedResume(activity);
                return;
            case 5:
                MainActivity.runPostedReload(activity);
                return;
            case 6:
                MainActivity.runPostedSync(activity);
                return;
            case 7:
                MainActivity.runPostedRestore(activity);
                return;
            case 8:
                MainActivity.runPostedApply(activity);
                return;
            // Any index outside 0–8, including a negative one, falls through to runPostedFinish.
            default:
                MainActivity.runPostedFinish(activity);
                return;
        }
    }
}
