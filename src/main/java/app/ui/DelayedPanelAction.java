/*
 * Runs one PanelController step chosen by actionId, so a single Runnable type can go to a Handler,
 * a Thread or the UI thread. Action 0 builds one SliderAnimator per band, actions 1 and 2
 * re-enable controls, and action 3 plays the exit blur, alpha and scale effects. Actions 4 to 7
 * re-post themselves to the UI thread as 8 to 11, which animate the six band sliders toward fixed
 * targets and then stagger them in. Action 0 must have filled bandSliders before any of 8 to 11
 * run.
 */
package app.ui;

import animation2.SliderAnimator;

import com.renvino.hxaudio.MainActivity;
import com.elridex.group.Eqs;

public final class DelayedPanelAction implements Runnable {
    public final int actionId;
    public final PanelController host;

    public DelayedPanelAction(PanelController host, int actionId) {
        this.actionId = actionId;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (actionId) {
            // Runs on the background thread that PanelController's constructor starts, and
            // bandSliders stays null until it finishes.
            case (0) -> {
                host.bandSliders = new SliderAnimator[Eqs.BandsOf];
                for (int i = 0; i < Eqs.BandsOf; i++) {
                    host.bandSliders[i] = new SliderAnimator(host.eqs, i);
                }
            }
            case (1) -> host.eqs.setAllSeekBarsEnabled(true);
            // A translationX of 0 is the title's collapsed position (expandPanel moves it to 244
            // when enlarging), so the four panel buttons are hidden only when collapsed.
            case (2) -> {
                host.titleView.setEnabled(true);
                MainActivity.Primary_Switch.setEnabled(true);
                host.secondaryView.setEnabled(true);
                MainActivity.DEVICE.setEnabled(true);
                MainActivity.HOME.setEnabled(true);
                MainActivity.OPTION.setEnabled(true);
                MainActivity.OTHER.setEnabled(true);
                if (host.titleView.getTranslationX() == 0) {
                    host.buttonA.setAlpha(0);
                    host.buttonB.setAlpha(0);
                    host.buttonC.setAlpha(0);
                    host.buttonD.setAlpha(0);
                }
            }
            // Posted 300 ms after the title is tapped: blur goes from 45 to 0 in 200 ms, alpha
            // from 0 to 1 in 500 ms and scale from 0.7 to 1 in 300 ms.
            case (3) -> {
                MainActivity.EXIT_BLUR_EFFECT.animateBlur(45, 0, 200);
                MainActivity.EXIT_ALPHA_EFFECT.animate(0, 1, 500, host.interpolator);
                MainActivity.EXIT_ALPHA_EFFECT.start();
                MainActivity.EXIT_SCALE_EFFECT.animate(0.7F, 1F, 300, host.interpolator);
                MainActivity.EXIT_SCALE_EFFECT.start();
            }
            // Actions 4 to 7 arrive from the host Handler after a button tap and hop to the UI
            // thread, and host.context must be a MainActivity. Button D's chain ends in 8, A's in
            // 9, B's in 10 and C's in 11.
            case (4) -> ((MainActivity) host.context).runOnUiThread(new DelayedPanelAction(host, 8));
            case (5) -> ((MainActivity) host.context).runOnUiThread(new DelayedPanelAction(host, 9));
            case (6) ->
                    ((MainActivity) host.context).runOnUiThread(new DelayedPanelAction(host, 10));
            case (7) ->
                    ((MainActivity) host.context).runOnUiThread(new DelayedPanelAction(host, 11));
            // Cases 8 to 11 differ only in their second arguments. Each starts from the slider's
            // current seekbar progress and passes a fourth value that rises from 150 to 200 in
            // steps of 10. Indices 0 to 5 are fixed, so Eqs.BandsOf must be at least 6.
            case (8) -> {
                host.bandSliders[0].animate(host.eqs.getSeekBarProgress(0), 1600, host.interpolator, 150);
                host.bandSliders[1].animate(host.eqs.getSeekBarProgress(1), 1850, host.interpolator, 160);
                host.bandSliders[2].animate(host.eqs.getSeekBarProgress(2), 900, host.interpolator, 170);
                host.bandSliders[3].animate(host.eqs.getSeekBarProgress(3), 1500, host.interpolator, 180);
                host.bandSliders[4].animate(host.eqs.getSeekBarProgress(4), 2100, host.interpolator, 190);
                host.bandSliders[5].animate(host.eqs.getSeekBarProgress(5), 1900, host.interpolator, 200);
                host.animateBandsIn(host.bandSliders);
            }
            case (9) -> {
                host.bandSliders[0].animate(host.eqs.getSeekBarProgress(0), 2300, host.interpolator, 150);
                host.bandSliders[1].animate(host.eqs.getSeekBarProgress(1), 1650, host.interpolator, 160);
                host.bandSliders[2].animate(host.eqs.getSeekBarProgress(2), 750, host.interpolator, 170);
                host.bandSliders[3].animate(host.eqs.getSeekBarProgress(3), 375, host.interpolator, 180);
                host.bandSliders[4].animate(host.eqs.getSeekBarProgress(4), 1125, host.interpolator, 190);
                host.bandSliders[5].animate(host.eqs.getSeekBarProgress(5), 1875, host.interpolator, 200);
                host.animateBandsIn(host.bandSliders);
            }
            case (10) -> {
                host.bandSliders[0].animate(host.eqs.getSeekBarProgress(0), 1350, host.interpolator, 150);
                host.bandSliders[1].animate(host.eqs.getSeekBarProgress(1), 1210, host.interpolator, 160);
                host.bandSliders[2].animate(host.eqs.getSeekBarProgress(2), 1200, host.interpolator, 170);
                host.bandSliders[3].animate(host.eqs.getSeekBarProgress(3), 550, host.interpolator, 180);
                host.bandSliders[4].animate(host.eqs.getSeekBarProgress(4), 1650, host.interpolator, 190);
                host.bandSliders[5].animate(host.eqs.getSeekBarProgress(5), 2200, host.interpolator, 200);
                host.animateBandsIn(host.bandSliders);
            }
            // Reached by action 11, the end of button C's chain.
            default -> {
                host.bandSliders[0].animate(host.eqs.getSeekBarProgress(0), 1900, host.interpolator, 150);
                host.bandSliders[1].animate(host.eqs.getSeekBarProgress(1), 1000, host.interpolator, 160);
                host.bandSliders[2].animate(host.eqs.getSeekBarProgress(2), 600, host.interpolator, 170);
                host.bandSliders[3].animate(host.eqs.getSeekBarProgress(3), 1000, host.interpolator, 180);
                host.bandSliders[4].animate(host.eqs.getSeekBarProgress(4), 1700, host.interpolator, 190);
                host.bandSliders[5].animate(host.eqs.getSeekBarProgress(5), 2000, host.interpolator, 200);
                host.animateBandsIn(host.bandSliders);
            }
        }
    }
}
