/*
 * Applies and animates a blur render effect on one view, only on API 31 and later. applyBlur sets
 * or removes the effect and stores the last positive radius; animateBlur runs a BlurAnimation that
 * calls back into applyBlur every frame, and fadeOut animates from that stored radius down to
 * zero. While the animating flag is false, each positive blur reposts a delayed task through the
 * handler.
 */
package animation2;

import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.renvino.hxaudio.DelayedStepTask;

import effects.ViewEffects;

public final class BlurEffectController {
    public final View view;
    /**
     * Bound to the looper of the thread that builds the controller, so posted tasks run there.
     */
    public final Handler handler = new Handler();
    public final DelayedStepTask clearRunnable = new DelayedStepTask(22, this);

    /**
     * Set by animateBlur and BlurAnimation.initialize; while true, scheduleClear returns at once.
     */
    public boolean animating = false;
    public float blurRadius = 0;

    public BlurEffectController(ViewGroup view) {
        this.view = view;
    }

    public final void applyBlur(float radius) {
        if (Build.VERSION.SDK_INT >= 31) {
            View target = this.view;
            if (target == null) return;
            try {
                if (radius > 0f) {
                    target.setRenderEffect(RenderEffect.createBlurEffect(
                            radius,
                            radius,
                            Shader.TileMode.MIRROR
                    ));
                    blurRadius = radius;
                    scheduleClear();
                } else {
                    // A zero or negative radius removes the effect and drops any pending task so
                    // nothing queued runs afterwards.
                    ViewEffects.clearRenderEffect(target);
                    handler.removeCallbacks(clearRunnable);
                }
            } catch (Exception e) {
                Log.e("BlurEffectController", "Error applying blur effect", e);
            }
        }
    }

    public final void scheduleClear() {
        if (animating) return;
        // Removing before posting keeps one pending task: blurs 10 ms apart keep pushing it back,
        // so it runs 30 ms after the last one.
        handler.removeCallbacks(clearRunnable);
        handler.postDelayed(clearRunnable, 30);
    }

    public final void animateBlur(float from, float to, long durationMs) {
        if (view == null) {
            return;
        }
        animating = true;
        Animation animation = new BlurAnimation(this, from, to);
        animation.setDuration(durationMs);
        animation.setAnimationListener(new BlurAnimationListener(this));
        this.view.startAnimation(animation);
    }

    public final void fadeOut(long duration) {
        // Starts from the last positive radius applyBlur stored; if none was set yet, this
        // animates from 0 to 0.
        animateBlur(blurRadius, 0f, duration);
    }
}
