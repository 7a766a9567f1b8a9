/*
 * Runnable that runs one static MainActivity sequence step chosen by index; it holds no activity
 * reference and acts only on MainActivity's static state.
 */
package com.renvino.hxaudio;

public final class SequenceTask implements Runnable {
    public final int index;

    public SequenceTask(int i) {
        this.index = i;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                MainActivity.noOp();
                return;
            case 1:
                MainActivity.enableTabs();
                return;
            case 2:
                MainActivity.enableTabsFromOption();
                return;
            case 3:
                MainActivity.enableTabsFromOther();
                return;
            case 4:
                // Index 4 only ever turns Primary_Switch on, never off; the check skips setChecked
                // when the switch is already on, so repeated runs change nothing.
                if (!(MainActivity.Primary_Switch.isChecked())) {
                    MainActivity.Primary_Switch.setChecked(
                            true);
                }
                return;
            // Indices above 4 or below 0 do nothing.
            default:
        }
    }
}
