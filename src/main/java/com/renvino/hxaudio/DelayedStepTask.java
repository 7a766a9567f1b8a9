package com.renvino.hxaudio;

import android.media.audiofx.DynamicsProcessing;

import animation2.BlurEffectController;
import animation2.SliderAnimator;
import app.effects.AudioEffectManager;
import effects.ViewEffects;
import probe.ActivityStateProbe;

/**
 * Posted steps by index: 18 gives the pre-EQ bands their cut-off frequencies, 19 runs the state
 * probe, 20 opens MainActivity from the splash, 21 starts a slider's animator, any other clears
 * a blur.
 */
public final class DelayedStepTask implements Runnable {
    /**
     * Upper edges in Hz of pre-EQ bands 1 to 5; band 0 ends at AudioEffectManager.bassTargetFreq.
     */
    private static final float[] CUTOFFS = {400f, 1000f, 2500f, 6000f, 16000f};

    public final int index;
    public final Object target;

    public DelayedStepTask(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (index) {
            case 18:
                for (DynamicsProcessing.Eq eq : new DynamicsProcessing.Eq[]{AudioEffectManager.preEqLeft, AudioEffectManager.preEqRight}) {
                    eq.getBand(0).setCutoffFrequency(AudioEffectManager.bassTargetFreq);
                    for (int band = 1; band < eq.getBandCount(); band++) {
                        eq.getBand(band).setCutoffFrequency(CUTOFFS[band - 1]);
                    }
                }
                // Channel 0 is the left one, 1 the right.
                AudioEffectManager.dynamics.setPreEqByChannelIndex(0, AudioEffectManager.preEqLeft);
                AudioEffectManager.dynamics.setPreEqByChannelIndex(1, AudioEffectManager.preEqRight);
                return;
            case 19:
                ((ActivityStateProbe) target).check();
                return;
            case 20:
                new SplashTask((SplashActivity) target, 0).run();
                return;
            case 21:
                ((SliderAnimator) target).animator.start();
                return;
            default:
                ViewEffects.clearRenderEffect(((BlurEffectController) target).view);
        }
    }
}
