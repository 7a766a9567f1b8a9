/*
 * Seek bar with a range of 0 to 3000 that starts at the middle and also gives a signed "true" view
 * of its progress, in which the midpoint 1500 counts as zero. The bar gets the eq_progress_bg
 * track and the thumb drawable.
 */
package com.elridex.helper;

import utils.ResourceUtils;
import utils.ThemeConstants;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.renvino.hxaudio.R;

public class VerticalSeekBar extends AppCompatSeekBar {

    private static final int MAX = 3000;


    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalSeekBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.setMax(MAX); // Set the maximum progress value
        // Starts at 1500, which getTrueProgress reports as 0; it runs after setMax so the value is
        // not clamped to the default max of 100.
        this.setProgress(MAX / 2);
        Object themeConstants = ThemeConstants.value;

        this.setProgressDrawable(ResourceUtils.getDrawable(context, R.drawable.eq_progress_bg));
        this.setThumb(ResourceUtils.getDrawable(context, R.drawable.thumb));

    }

    public int getTrueProgress() {
        // Maps raw progress 0..3000 to -1500..1500; for example, raw 2000 gives 500.
        return this.getProgress() - MAX / 2;
    }

    public void setTrueProgress(int progress) {
        // Inverse of getTrueProgress, so -200 becomes raw 1300; values outside -1500..1500 are
        // clamped by ProgressBar's setProgress.
        this.setProgress(progress + MAX / 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
