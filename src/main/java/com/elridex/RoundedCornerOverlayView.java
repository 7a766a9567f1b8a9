package com.elridex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import utils.ColorUtils;
import utils.ThemeConstants;

/**
 * Rounded card: an image filling the view with a text centred over it. Both are clipped to a
 * rounded rectangle and then covered by a fill in this.paint's color.
 */
public class RoundedCornerOverlayView extends FrameLayout {
    private Paint paint;
    private float cornerRadius = 80f;
    /**
     * Stored as the decimal text of an ARGB int. init reads it back with Integer.parseInt, which
     * returns the same int.
     */
    private final String color = String.valueOf(0x26FFFFFF);
    private TextView textView;
    private ImageView imageView;
    // MIN_TEXT_SIZE and MAX_TEXT_SIZE define the valid range for text sizes.
    private static final float MIN_TEXT_SIZE = 12f;  // Minimum text size, in SP (Scale-independent Pixels)
    private static final float MAX_TEXT_SIZE = 17.5f;  // Maximum text size, in SP
    public RoundedCornerOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundedCornerOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // adjustTextSizeIfNeeded gradually reduces the text size until it fits within the specified maximum width.
    private void adjustTextSizeIfNeeded(TextView textView, int maxWidth) {
        // Create a new Paint object and set its typeface to match the TextView.
        Paint paint = new Paint();
        // Uses the TextView's typeface so the measured widths follow the font it draws with.
        paint.setTypeface(textView.getTypeface());
        // Set the initial text size of the Paint object to the maximum allowed text size.
        paint.setTextSize(MAX_TEXT_SIZE);

        // Measure the width of the text if it were rendered with the current paint settings.
        float textWidth = paint.measureText(textView.getText().toString());

        // Starting from the maximum allowed text size, reduce the text size until the text width is <= maxWidth.
        float currentTextSize = MAX_TEXT_SIZE;
        // Empty text measures 0, so the loop never runs and the size stays 17.5. The bound is
        // checked before each step, so sizes go 17.5, 16.5 … 12.5, 11.5.
        while (textWidth > maxWidth && currentTextSize > MIN_TEXT_SIZE) {
            currentTextSize -= 1;  // Reduce text size by 1 unit and remeasure the text.
            paint.setTextSize(currentTextSize);
            textWidth = paint.measureText(textView.getText().toString());
        }
        // Set the TextView's text size to the calculated size.
        textView.setTextSize(currentTextSize);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Integer.parseInt(color));
        paint.setStyle(Paint.Style.FILL);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so it is drawn beneath the text. With no LayoutParams, FrameLayout makes it
        // MATCH_PARENT both ways.
        addView(imageView);

        textView = new TextView(context);
        // The superclass constructor has already read android:id from attrs, so getId() is the XML
        // id here. For any other id the text stays empty with TextView defaults.
        if (this.getId() == R.id.licence){
            textView.setText(context.getString(R.string.software_licence));
            textView.setTextSize(MAX_TEXT_SIZE);
            textView.setTextColor(getResources().getColor(R.color.androidx_core_secondary_text_default_material_dark));
            textView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
            textView.setVisibility(View.VISIBLE);
            // Padding values are pixels, not dp.
            textView.setPadding(20, 0, 10, 0);
        }

        if (this.getId() == R.id.version){
            textView.setText(context.getString(R.string.version));
            textView.setTextSize(8);
            textView.setTextSize(MAX_TEXT_SIZE);
            textView.setTextColor(getResources().getColor(R.color.androidx_core_secondary_text_default_material_dark));
            textView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
            textView.setVisibility(View.VISIBLE);
            textView.setPadding(20, 0, 10, 0);
        }

        // Define LayoutParams for the TextView.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        );

        // Added after the image, so it is drawn above it.
        addView(textView, params);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size and cornerRadius, so resizes and
        // setCornerRadius show on the next frame.
        Path path = new Path();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // Clip before super.dispatchDraw so the children are cut to the rounded shape. The fill
        // comes after them and lies on top.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.drawPath(path, paint);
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

    /**
     * Takes a color resource id, not a color int.
     */
    public void setTextColor(@ColorRes int colorResid) {
        // Reading the field ensures ThemeConstants is initialised.
        Object lock = ThemeConstants.value;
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
        // The redraw makes dispatchDraw build the path with the new radius, which is in pixels.
        invalidate();
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
