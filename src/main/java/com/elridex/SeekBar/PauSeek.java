/*
 * Horizontal seek bar that sets an output gain on a 0 to 13.0 scale, held as progress 0 to 1300 in
 * hundredths. At construction it restores the gain saved under "OutputGain", sets the static
 * AudioEffectManager.bassBoostDb from the "DolbyDAP" flag, and only then attaches a
 * PauSeekListener. setSeekProgress clamps a value, saves it back and passes it to
 * AudioEffectManager.setGlobalGain. The static getters give other classes this bar's own
 * AudioEffectManager and EqPreferences.
 */
package com.elridex.SeekBar;

import app.effects.AudioEffectManager;
import listeners.PauSeekListener;
import settings.EqPreferences;
import utils.ResourceUtils;
import utils.ThemeConstants;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.Context.ApplicationContext;
import com.renvino.hxaudio.R;

public class PauSeek extends AppCompatSeekBar {
    /**
     * Progress ceiling in hundredths of gain, so 1300 maps to a gain of 13.0.
     */
    private static final int MAX = 1300;

    private final AudioEffectManager audioEffects = new AudioEffectManager(ApplicationContext.appContext);
    private final EqPreferences preferencesHelper = new EqPreferences(ApplicationContext.appContext);

    public PauSeek(Context context) {
        super(context);
        init(context);
    }

    public PauSeek(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PauSeek(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The max is set before setProgress so that a restored value above the default max of 100
        // is not clamped.
        this.setMax(MAX);
        float savedGain = preferencesHelper.preferences.getFloat("OutputGain", 0.0F);
        // The cast truncates, so a saved gain of 6.507 becomes progress 650.
        int progress = (int) (savedGain * 100.0F);
        this.setProgress(progress);
        int paddingDp = 120;
        this.setPadding(paddingDp, 0, paddingDp, 0);
        Object themeConstants = ThemeConstants.value;
        this.setProgressDrawable(ResourceUtils.getDrawable(context, R.drawable.line));
        this.setThumb(ResourceUtils.getDrawable(context, R.drawable.thumb));
        if (preferencesHelper.preferences.getBoolean("DolbyDAP", false)) {
            // This writes a static field, so the value reaches every user of AudioEffectManager
            // and not only this bar.
            AudioEffectManager.bassBoostDb = 7.55f;
        } else {
            AudioEffectManager.bassBoostDb = 0.0f;
        }
        // The listener is attached last, so the restoring setProgress above runs before any
        // listener exists and produces no callback.
        this.setOnSeekBarChangeListener(new PauSeekListener(this));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Out-of-range input is clamped first: -5 becomes 0 and 2000 becomes 1300, which gives gains
     * of 0.0 and 13.0.
     */
    public void setSeekProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > MAX) {
            progress = MAX;
        }
        setProgress(progress);

        float gain = progress / 100.0F;

        SharedPreferences.Editor editor = preferencesHelper.editor;
        editor.putFloat("OutputGain", gain);
        // apply writes to disk asynchronously, while the new value is visible at once in memory to
        // readers of the same preferences.
        editor.apply();
        AudioEffectManager.setGlobalGain(gain);
    }

    public static AudioEffectManager getAudioEffects(PauSeek pauSeek) {
        return pauSeek.audioEffects;
    }

    public static EqPreferences getPreferencesHelper(PauSeek pauSeek) {
        return pauSeek.preferencesHelper;
    }
}
