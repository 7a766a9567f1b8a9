package listener;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Applies an animated value to a view; index 1, the only one in use, sets its layout height.
 */
public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final View view;

    public HeightUpdateListener(int index, View view) {
        this.index = index;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
