package probe;

import app.effects.AudioEffectManager;

import com.renvino.hxaudio.MainActivity;

/**
 * Run after the screen starts: the master switch follows whether the shared effect is on.
 */
public final class ActivityStateProbe {
    public final MainActivity activity;

    public ActivityStateProbe(MainActivity activity) {
        this.activity = activity;
    }

    public final void check() {
        MainActivity.Primary_Switch.setChecked(AudioEffectManager.dynamics.getEnabled());
    }
}
