/*
 * Wraps the private EqSettings preferences with one editor made up front, which EqBandSeekListener
 * reuses for every write.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import util.MathUtils;

public final class EqPreferences {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public EqPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("EqSettings", Context.MODE_PRIVATE);
        preferences = prefs;
        editor = prefs.edit();
    }

    public final float getBandGain(int index) {
        String key = MathUtils.concat("BandGain_", index);
        // A band with no saved gain reads as 4.5, the gain of a centred slider before any band
        // offset.
        return preferences.getFloat(key, 4.5f);
    }
}
