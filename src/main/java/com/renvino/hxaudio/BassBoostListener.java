/*
 * Saves the bass-boost toggle and applies it. It sets the shared AudioEffectManager targets (3 and
 * 5 when on, 0 when off), then rebuilds the effect chain while dynamics is switched off.
 */
package com.renvino.hxaudio;

import android.widget.CompoundButton;

import app.effects.AudioEffectManager;
import settings.EqPreferences;

public final class BassBoostListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final EqPreferences prefs;

    public BassBoostListener(MainActivity mainActivity, EqPreferences eqPreferences) {
        this.activity = mainActivity;
        this.prefs = eqPreferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // apply() writes in the background, so the saved value may not be on disk yet when the
        // effects are rebuilt below.
        this.prefs.editor.putBoolean("BassBoost", isChecked).apply();
        if (isChecked) {
            AudioEffectManager.bassBoostTarget = 3F;
            AudioEffectManager.bandTargetDb = 5F;

        } else {
            AudioEffectManager.bassBoostTarget = 0.0F;
            AudioEffectManager.bandTargetDb = 0.0F;
        }
        // The targets are set before this sequence starts. Dynamics is disabled and released
        // before the equalizer controller reinitializes, and enabled again afterwards.
        AudioEffectManager.dynamics.setEnabled(false);
        AudioEffectManager.dynamics.release();

        activity.afx.initEffects();
        AudioEffectManager.dynamics.setEnabled(true);
    }
}
