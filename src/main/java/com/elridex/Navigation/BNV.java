/*
 * Draws a FrameLayout clipped to a rounded rectangle, then paints a filled rounded shape over its
 * children in one fixed color. init builds that paint and adds an image scaled by center-crop and
 * a hidden text label pinned top-center. dispatchDraw rebuilds the path from the current size and
 * cornerRadius on every draw, and setCornerRadius stores a new radius and calls invalidate so the
 * next draw uses it.
 */
package com.elridex.Navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class BNV extends FrameLayout {
    private Paint paint;
    private float cornerRadius = 80f;
    /**
     * The color is kept as a decimal string of an int; init turns it back into the same int with
     * Integer.parseInt, so the string must stay a valid int.
     */
    private String color = String.valueOf(0x26FFFFFF);
    private TextView textView;
    private ImageView imageView;

    // MIN_TEXT_SIZE and MAX_TEXT_SIZE define the valid range for text sizes.
    private static final float MIN_TEXT_SIZE = 12f;  // Minimum text size, in SP (Scale-independent Pixels)
    private static final float MAX_TEXT_SIZE = 17.5f;  // Maximum text size, in SP
    public BNV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BNV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Integer.parseInt(color));
        paint.setStyle(Paint.Style.FILL);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);


        textView = new TextView(context);
        // GONE keeps the label out of layout entirely until something makes it visible.
        textView.setVisibility(GONE);

        LayoutParams textLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL // Position the TextView at the top-center
        );
        addView(textView, textLayoutParams);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        // Sized from getWidth and getHeight at draw time, so the shape follows the view's current
        // bounds.
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        // Drawn after super.dispatchDraw, so the fill covers the children instead of lying beneath
        // them, still cut to the rounded clip.
        canvas.drawPath(path, paint);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }
}
