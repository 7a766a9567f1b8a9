/*
 * Runs one of two jobs, chosen by mode. Mode 0 toggles the shared quick settings tile. Turning it
 * on restarts FWS, drops any pending stop, queues a StateStepTask and enables the dynamics effect.
 * Turning it off drops the pending stop, disables dynamics and may release the BandPreset effect.
 * Any other mode reposts the task on the tile's handler.
 */
package tile;

import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.DynamicsProcessing;
import android.service.quicksettings.Tile;

import com.Context.ApplicationContext;
import com.SOLRANIX.audio.TL.TileS;
import com.SOLRANIX.floating.FWS;
import com.renvino.hxaudio.StateStepTask;

import executor.ExecutorHolder;

import app.effects.AudioEffectManager;

import preset.BandPreset;

public final class TileToggleTask implements Runnable {

    public final int mode;

    public final TileS tile;

    public TileToggleTask(TileS tileController, int mode) {
        this.mode = mode;
        this.tile = tileController;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0:
                if (TileS.qsTile.getState() == Tile.STATE_INACTIVE) {
                    TileS.qsTile.setState(Tile.STATE_ACTIVE);

                    // Stopping FWS before starting it makes the service restart even when it is
                    // already running.
                    tile.stopService(
                            new Intent(ApplicationContext.appContext, FWS.class));

                    tile.startService(new Intent(ApplicationContext.appContext, FWS.class));

                    // Removing the callback and clearing the field keeps the earlier delayed task
                    // from running after the toggle, and lets later checks see that none is
                    // pending.
                    if (tile.controller.pendingStop != null) {
                        tile.controller.handler.removeCallbacks(tile.controller.pendingStop);
                        tile.controller.pendingStop = null;
                    }

                    // Runs StateStepTask with argument 12 on the shared executor rather than on
                    // the calling thread.
                    ExecutorHolder.instance.executor.execute(new StateStepTask(12, tile.controller));

                    // dynamics is static and is created by initEffects, so it is built on first
                    // use.
                    if (AudioEffectManager.dynamics == null) {
                        tile.effectManager.initEffects();
                    }

                    if (!AudioEffectManager.dynamics.getEnabled()) if (AudioEffectManager.dynamics != null) {
                        AudioEffectManager.dynamics.setEnabled(true);
                    }

                } else {
                    TileS.qsTile.setState(Tile.STATE_INACTIVE);
                    if (tile.controller.pendingStop != null) {
                        tile.controller.handler.removeCallbacks(tile.controller.pendingStop);
                        tile.controller.pendingStop = null;
                    }
                    DynamicsProcessing dynamics = AudioEffectManager.dynamics;
                    if (dynamics == null) {
                        tile.effectManager.initEffects();
                    }

                    dynamics = AudioEffectManager.dynamics;
                    // Dynamics is disabled only when it, both pre-EQ effects and the multiband
                    // processor all exist.
                    if (dynamics.getEnabled() && AudioEffectManager.dynamics != null && AudioEffectManager.preEqLeft != null
                            && AudioEffectManager.preEqRight != null && AudioEffectManager.mbcProcessor != null) {
                        AudioEffectManager.dynamics.setEnabled(false);
                    }

                    // The BandPreset effect is released only when the manager holds presetA.
                    if (tile.effectManager.presetA != null) {
                        AudioEffect effect = BandPreset.effect;
                        if (effect != null) {
                            effect.release();
                        }
                    }
                }

                // Pushes the new state to the system; without this call the tile keeps showing its
                // old state.
                TileS.qsTile.updateTile();
                return;
            default:
                {
                    // reschedules itself every five seconds
                    tile.handler.postDelayed(this, 5000L);
                    return;
                }
        }
    }
}
