/*
 * Handles progress and touch for one band slider. A progress change snaps near the centre, turns
 * the slider's progress into a gain, passes it to AudioEffectManager and saves it; touch start and
 * stop animate the touched slider's scale and dim or restore the other sliders through the Eqs
 * animation arrays. Every callback also stores the FirstUp flag.
 */
package seekbar;

import android.widget.SeekBar;

import com.elridex.group.Eqs;

import app.effects.AudioEffectManager;
import settings.EqPreferences;

public final class EqBandSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Eqs eqs;
    public final EqPreferences prefs;
    public final int bandIndex;
    public final AudioEffectManager callback;

    public EqBandSeekListener(
            Eqs eqs,
            EqPreferences prefs,
            int bandIndex,
            AudioEffectManager callback
    ) {
        this.eqs = eqs;
        this.prefs = prefs;
        this.bandIndex = bandIndex;
        this.callback = callback;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Shared editor; apply writes asynchronously.
        prefs.editor.putBoolean("FirstUp", true).apply();

        // Snap to the centre position when close to it
        if (Math.abs(progress - 1500) <= 100) {
            // Values within 100 of 1500 snap: 1450 becomes 1500, 1601 stays; setProgress calls
            // this listener again with 1500.
            seekBar.setProgress(1500);
        }

        // Gain reads the progress from Eqs, not the argument: progress / 200 - 3 maps 1500 to 4.5,
        // then band 0 adds 13 (17.5), band 1 adds 5 (9.5) and band 4 adds Q_4.
        float gain;
        if (bandIndex == 0) {
            gain = (eqs.getSeekBarProgress(bandIndex) / 200f - 3) + 13;
        } else if (bandIndex == 1) {
            gain = (eqs.getSeekBarProgress(bandIndex) / 200f - 3) + 5;
        } else if (bandIndex == 4) {
            gain = (eqs.getSeekBarProgress(bandIndex) / 200f - 3) + eqs.Q_4;
        } else {
            gain = eqs.getSeekBarProgress(bandIndex) / 200f - 3;
        }

        callback.setBandGain(bandIndex, gain);

        // Same BandGain_ prefix that EqPreferences reads back, with 4.5 as its default.
        String key = "BandGain_" + bandIndex;
        prefs.editor.putFloat(key, gain).apply();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        prefs.editor.putBoolean("FirstUp", true).apply();

        Eqs.setSeekBarBeingTouched(eqs, true);

        // The touched slider grows to 1.05 over 800 ms; the others shrink back to 1 from their
        // current scale and fade to half alpha.
        Eqs.getAnimations(eqs)[bandIndex].animate(1f, 1.05f, 800, Eqs.getCdiInterpolator(eqs));
        Eqs.getAnimations(eqs)[bandIndex].start();

        // Assumes the animation arrays are indexed like the seek-bar array.
        for (int i = 0; i < Eqs.getSeekBars(eqs).length; i++) {
            if (i != bandIndex) {
                Eqs.getAnimations(eqs)[i].animate(Eqs.getSeekBars(eqs)[i].getScaleX(), 1f, 600, Eqs.getCdiInterpolator(eqs));
                Eqs.getAnimations(eqs)[i].start();

                Eqs.getAnimationsAlpha(eqs)[i].animate(1f, 0.5f, 300, Eqs.getCdiInterpolator(eqs));
                Eqs.getAnimationsAlpha(eqs)[i].start();
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        prefs.editor.putBoolean("FirstUp", true).apply();

        Eqs.setSeekBarBeingTouched(eqs, false);

        // Release starts from the current scale and alpha, so an unfinished grow or fade carries
        // on back to 1.
        Eqs.getAnimations(eqs)[bandIndex].animate(seekBar.getScaleX(), 1f, 600, Eqs.getCdiInterpolator(eqs));
        Eqs.getAnimations(eqs)[bandIndex].start();

        Eqs.getAnimationsAlpha(eqs)[bandIndex].animate(Eqs.getSeekBars(eqs)[bandIndex].getAlpha(), 1f, 300, Eqs.getCdiInterpolator(eqs));
        Eqs.getAnimationsAlpha(eqs)[bandIndex].start();

        // Restores full alpha on the sliders dimmed at touch start.
        for (int i = 0; i < Eqs.getSeekBars(eqs).length; i++) {
            if (i != bandIndex) {
                Eqs.getAnimationsAlpha(eqs)[i].animate(Eqs.getSeekBars(eqs)[i].getAlpha(), 1f, 300, Eqs.getCdiInterpolator(eqs));
                Eqs.getAnimationsAlpha(eqs)[i].start();
            }
        }
    }
}
