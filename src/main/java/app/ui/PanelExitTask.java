/*
 * Runs one collapse step, chosen by actionId, against its host's handler, views and Eqs. Action 0
 * shrinks the right panel from its current height to 65 dp through the host's expandPanel with
 * enlarge false, then queues 3 and 4 after 50 ms and 2 after 350 ms. Action 1 plays the exit
 * effects, 2 and 3 re-enable the seekbars and the surrounding controls, and 4 or any higher id
 * swaps the title text.
 */
package app.ui;

import android.content.Context;

import com.renvino.hxaudio.MainActivity;
import com.renvino.hxaudio.R;

import utils.DimensionUtils;

public final class PanelExitTask implements Runnable {
    public final int actionId;
    public final FqCuttingHandler host;

    public PanelExitTask(FqCuttingHandler host, int actionId) {
        this.actionId = actionId;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (actionId) {
            // Actions 3 and 4 are posted back to back with the same 50 ms delay, so the controls
            // come back before the title text changes.
            case (0) -> {
                PanelExitTask rs = new PanelExitTask(host, 2);
                host.handler.postDelayed(rs, 350);
                Context ctxA = host.context;
                int height = DimensionUtils.dpToPx(ctxA, 65);
                host.expandPanel(host.rightPanel, host.rightPanel.getHeight(), height, false);
                PanelExitTask rs2 = new PanelExitTask(host, 3);
                host.handler.postDelayed(rs2, 50);
                PanelExitTask rs3 = new PanelExitTask(host, 4);
                host.handler.postDelayed(rs3, 50);
            }
            case (1) -> {
                // Uses the same timings as DelayedPanelAction's action 3.
                MainActivity.EXIT_BLUR_EFFECT.animateBlur(45, 0, 200);
                MainActivity.EXIT_ALPHA_EFFECT.animate(0, 1, 500, host.interpolator);
                MainActivity.EXIT_ALPHA_EFFECT.start();
                MainActivity.EXIT_SCALE_EFFECT.animate(0.7F, 1F, 300, host.interpolator);
                MainActivity.EXIT_SCALE_EFFECT.start();
            }
            case (2) -> host.eqs.setAllSeekBarsEnabled(true);
            case (3) -> {
                MainActivity.Primary_Switch.setEnabled(true);
                host.secondaryView.setEnabled(true);
                host.titleView.setEnabled(true);
                MainActivity.DEVICE.setEnabled(true);
                MainActivity.HOME.setEnabled(true);
                MainActivity.OPTION.setEnabled(true);
                MainActivity.OTHER.setEnabled(true);
                host.eqs.setAllSeekBarsEnabled(true);
            }
            // Reached by action 4 from the collapse sequence.
            default -> {
                String plus = host.context.getString(R.string.equalizer_panel_additional);
                host.titleView.setText(plus);
            }
        }
    }
}
