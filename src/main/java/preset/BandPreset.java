package preset;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;

public final class BandPreset {
    /**
     * The shared bass effect on the global output mix (session 0): the Virtual Bass switch enables
     * it, and the newest preset replaces it.
     */
    public static AudioEffect effect;

    public BandPreset(int priority) {
        effect = new BassBoost(priority, 0);
    }
}
