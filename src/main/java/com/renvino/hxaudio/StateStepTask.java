/*
 * Casts target to the type its step works on: an AudioServiceController for 12, an
 * AudioEffectManager for 15 and a SplashTask otherwise.
 */
package com.renvino.hxaudio;

import android.media.AudioManager;

import app.effects.AudioEffectManager;
import audio.AudioServiceController;

import com.SOLRANIX.floating.FWS;

/**
 * Posted steps by index: 12 shows the music stream's mute state in the floating overlay, 15
 * restores the saved band gains and output gain, any other ends the splash's first run.
 */
public final class StateStepTask implements Runnable {
    public final int index;
    public final Object target;

    public StateStepTask(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (index) {
            case 12:
                AudioServiceController controller = (AudioServiceController) target;
                controller.muted = controller.audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
                FWS.showMuted = controller.muted;
                // The two overlay flags are always set as opposites of each other.
                FWS.showUnmuted = !controller.muted;
                // The service restarts only after both flags hold the new state.
                controller.restartService();
                return;
            case 15:
                AudioEffectManager manager = (AudioEffectManager) target;
                // Each band from 0 to bandCount - 1 takes its saved gain from prefs.
                for (int band = 0; band < manager.bandCount; band++) {
                    manager.setBandGain(band, manager.prefs.getBandGain(band));
                }
                // OutputGain falls back to 0.0 when it was never saved.
                AudioEffectManager.setGlobalGain(manager.prefs.preferences.getFloat("OutputGain", 0.0F));
                return;
            default:
                SplashTask task = (SplashTask) target;
                // ISopen is written before step 0 runs; apply stores it without blocking the
                // thread.
                task.splash.prefs.editor.putBoolean("ISopen", true).apply();
                new SplashTask(task.splash, 0).run();
        }
    }
}
