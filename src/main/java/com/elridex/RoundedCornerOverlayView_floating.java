/*
 * Clips a FrameLayout to a rounded rectangle and paints a solid fill of that shape before the
 * children draw. dispatchDraw rebuilds the path from the current width, height and cornerRadius on
 * every draw, and setCornerRadius stores a new radius and calls invalidate so it takes effect. The
 * text setters and getText forward to a TextView held in a field, and the image setter forwards to
 * the image child.
 */
package com.elridex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import utils.ColorUtils;
import utils.ThemeConstants;

/**
 * Same rounded clip as RoundedCornerOverlayView, with a Color.WHITE fill beneath the children.
 * init adds only the image as a child.
 */
public class RoundedCornerOverlayView_floating extends FrameLayout {
    private Paint paint;
    private float cornerRadius = 80f;
    /**
     * Stored as the decimal string of the color int; init parses it back to the same int with
     * Integer.parseInt.
     */
    private final String color = String.valueOf(Color.WHITE);
    private TextView textView;
    private ImageView imageView;
    /**
     * These bound the size search in adjustTextSizeIfNeeded, which passes them straight to
     * Paint.setTextSize and TextView.setTextSize.
     */
    private static final float MIN_TEXT_SIZE = 12f;
    private static final float MAX_TEXT_SIZE = 17.5f;
    public RoundedCornerOverlayView_floating(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundedCornerOverlayView_floating(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Finds a size for the given label by trying sizes downward from MAX_TEXT_SIZE in steps of 1,
     * measuring the label's current text with a Paint set to the label's typeface, and keeps the
     * first size whose width is at most maxWidth.
     */
    private void adjustTextSizeIfNeeded(TextView textView, int maxWidth) {
        Paint paint = new Paint();
        paint.setTypeface(textView.getTypeface());
        paint.setTextSize(MAX_TEXT_SIZE);

        float textWidth = paint.measureText(textView.getText().toString());

        float currentTextSize = MAX_TEXT_SIZE;
        // The bound is checked before each step, so with text that stays too wide the sizes tried
        // are 17.5, 16.5, 15.5, 14.5, 13.5, 12.5 and then 11.5, where the loop ends. Empty text
        // measures 0 and keeps 17.5.
        while (textWidth > maxWidth && currentTextSize > MIN_TEXT_SIZE) {
            currentTextSize -= 1;
            paint.setTextSize(currentTextSize);
            // The text is read again on each pass, so it must not be changed while the loop runs.
            textWidth = paint.measureText(textView.getText().toString());
        }
        // The one-argument TextView.setTextSize reads the value as scaled pixels.
        textView.setTextSize(currentTextSize);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Integer.parseInt(color));
        paint.setStyle(Paint.Style.FILL);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);

        textView = new TextView(context);

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // Clip first so children are cut to the rounded shape. The fill goes first and lies
        // beneath them.
        canvas.clipPath(path);
        canvas.drawPath(path, paint);
        super.dispatchDraw(canvas);
    }
    public void setTypeface(Typeface typeface, int style) {
        textView.setTypeface(typeface, style);
    }

    public void setTextVisibility(int visibility) {
        textView.setVisibility(visibility);
    }

    public void setText(String text) {
        this.textView.setText(text);
    }

    public CharSequence getText() {
        return this.textView.getText();
    }

    public void setTextColor(@ColorRes int colorResid) {
        // Reading the field ensures ThemeConstants is initialised.
        Object lock = ThemeConstants.value;
        // The view's own context and the color resource id go to ColorUtils.getColor, and the
        // returned color is applied to the label.
        this.textView.setTextColor(ColorUtils.getColor(getContext(), colorResid));
    }

    public void setTextSize(float size) {
        this.textView.setTextSize(size);
    }

    public void setImageDrawable(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        // invalidate makes dispatchDraw run again, and only there is the new radius used to build
        // the path.
        invalidate();
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
