/*
 * Builds a vertical column of BandsOf VerticalSeekBars, one per equalizer band, and gives each a
 * ScaleAnimator and a ViewAnimator stored at the same index. When the "FirstUp" preference is set,
 * each bar's position is restored from its stored band gain, shifted by a per-band offset. Each
 * bar then gets an EqBandSeekListener holding this layout, the preferences, its index and one
 * AudioEffectManager shared by every band. Static accessors expose the arrays, the interpolator
 * and the touch flag, and the touch flag decides whether this layout intercepts touches.
 * Index-based getters and setters work on raw progress and log out-of-range indexes.
 */
package com.elridex.group;

import animation2.ScaleAnimator;
import animation2.ViewAnimator;
import app.effects.AudioEffectManager;
import easing.CdiInterpolator;
import seekbar.EqBandSeekListener;
import settings.EqPreferences;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.Context.ApplicationContext;
import com.renvino.hxaudio.MainActivity;
import com.elridex.helper.VerticalSeekBar;

public class Eqs extends LinearLayout {

    /**
     * This field is public and mutable, and each constructor reads it to size the three arrays, so
     * its value at construction fixes how many bands that instance builds.
     */
    public static int BandsOf = 6;
    private final ViewAnimator[] animations_alpha;
    /**
     * Offset subtracted from band 4's stored gain when positions are restored; init sets it to 5
     * on Xiaomi devices and to 0 on other devices.
     */
    public int Q_4;
    private final VerticalSeekBar[] seekBars;
    private final Handler handler = new Handler();
    private final CdiInterpolator cdi_interpolator = new CdiInterpolator();
    private final ScaleAnimator[] animations;
    /**
     * Fixed offsets subtracted from the stored gains of band 0 (Q_0) and band 1 (Q_1) before those
     * gains are mapped to a position.
     */
    private final int Q_0 = 13;
    private final int Q_1 = 5;
    /**
     * This flag is written only through setSeekBarBeingTouched, and while it is true
     * onInterceptTouchEvent claims every touch event.
     */
    private boolean isSeekBarBeingTouched = false;
    private AudioEffectManager audioEffects;
    private final MainActivity mainActivity = new MainActivity();

    public Eqs(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBars = new VerticalSeekBar[BandsOf];
        animations = new ScaleAnimator[BandsOf];
        animations_alpha = new ViewAnimator[BandsOf];
        init(context);
    }

    public Eqs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        seekBars = new VerticalSeekBar[BandsOf];
        animations = new ScaleAnimator[BandsOf];
        animations_alpha = new ViewAnimator[BandsOf];
        init(context);
    }

    public Eqs(Context context) {
        super(context);
        seekBars = new VerticalSeekBar[BandsOf];
        animations = new ScaleAnimator[BandsOf];
        animations_alpha = new ViewAnimator[BandsOf];
        init(context);
    }

    public static ScaleAnimator[] getAnimations(Eqs eqs) {
        return eqs.animations;
    }

    public static ViewAnimator[] getAnimationsAlpha(Eqs eqs) {
        return eqs.animations_alpha;
    }

    public static CdiInterpolator getCdiInterpolator(Eqs eqs) {
        return eqs.cdi_interpolator;
    }

    public static VerticalSeekBar[] getSeekBars(Eqs eqs) {
        return eqs.seekBars;
    }

    public static void setSeekBarBeingTouched(Eqs eqs, boolean seekBarBeingTouched) {
         eqs.isSeekBarBeingTouched = seekBarBeingTouched;
    }

    private void init(Context context) {
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            Q_4 = 5;
        } else {
            Q_4 = 0;
        }
        AudioEffectManager playAudioEffect = new AudioEffectManager(ApplicationContext.appContext);
        // dynamics is static, so enabling it here affects every user of AudioEffectManager.
        AudioEffectManager.dynamics.setEnabled(true);
        setOrientation(VERTICAL);
        EqPreferences preferencesHelper = new EqPreferences(context);
        // All bars share a single LayoutParams with a 20 px height and weight 1, so in this
        // vertical layout they divide the spare height equally.
        LayoutParams seekBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, 20, 1.0f);

        for (int i = 0; i < BandsOf; i++) {
            VerticalSeekBar seekBar = new VerticalSeekBar(context);
            animations[i] = new ScaleAnimator(seekBar);
            ViewAnimator viewAnimator = new ViewAnimator(seekBar);
            animations_alpha[i] = viewAnimator;
            seekBar.setLayoutParams(seekBarParams);
            addView(seekBar);
            seekBars[i] = seekBar;
            seekBar.setBackground(null);

            float gain = preferencesHelper.getBandGain(i);
            boolean firstUp = preferencesHelper.preferences.getBoolean("FirstUp", false);
            // Restoring happens only when "FirstUp" is set; otherwise each bar keeps the 1500
            // midpoint that its own init sets.
            if (firstUp) {
                int maxOffset = 3;
                if (i == 0) {
                    gain -= Q_0;
                } else if (i == 1) {
                    gain -= Q_1;
                } else if (i == 4) {
                    gain -= Q_4;
                }
                // Maps the shifted gain to raw progress. For example, band 0 with a stored gain of
                // 13 gives (13 - 13 + 3) * 200 = 600, and band 2 with a gain of 0 also gives 600.
                // Raw progress is clamped to 0..3000, so shifted gains below -3 or above 12 end up
                // at one end of the bar.
                seekBar.setProgress((int) ((gain + maxOffset) * 200));
            }
            // The listener is attached after the restoring setProgress, so restoring a position
            // fires no change callback.
            seekBar.setOnSeekBarChangeListener(new EqBandSeekListener(this, preferencesHelper, i, playAudioEffect));
        }
    }

    /**
     * Returns raw progress in the range 0..3000 for each band, not the signed value from
     * getTrueProgress, and logs each value.
     */
    public int[] getAllSeekBarValues() {
        int[] values = new int[BandsOf];
        for (int i = 0; i < BandsOf; i++) {
            values[i] = seekBars[i].getProgress();
            Log.d("SeekBarValue", "SeekBar " + i + " Current Progress: " + values[i]);
        }
        return values;
    }

    /**
     * Returns -1 for an out-of-range index; raw progress is never below 0 here, so -1 cannot be
     * mistaken for a real value.
     */
    public int getSeekBarProgress(int index) {
        // Check if index is within bounds of the array
        if (index >= 0 && index < seekBars.length) {
            int progress = seekBars[index].getProgress();
            Log.d("SeekBarProgress", "Progress of SeekBar " + index + ": " + progress);
            return progress;
        } else {
            Log.e("SeekBarError", "Invalid index: " + index);
            return -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true makes this layout take over the current gesture, so the child that held
        // it receives ACTION_CANCEL and later events go to this layout's onTouchEvent.
        if (isSeekBarBeingTouched) {
            // Intercept touch events while a seek bar is being dragged.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * Applies the same enabled state to every bar in the array.
     */
    public void setAllSeekBarsEnabled(boolean enabled) {
        for (VerticalSeekBar seekBar : seekBars) {
            seekBar.setEnabled(enabled);
        }
    }

    /**
     * Takes raw progress in the range 0..3000, not the signed value; a bad index is logged and
     * ignored instead of throwing.
     */
    public void setSeekBarProgress(int index, int progress) {
        // Check if the index is valid
        if (index >= 0 && index < seekBars.length) {
            seekBars[index].setProgress(progress);
        } else {
            Log.e("SeekBarError", "Invalid index: " + index);
        }
    }

}
