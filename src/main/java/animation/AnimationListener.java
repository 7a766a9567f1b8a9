/*
 * Handles start, end and cancel callbacks from view property animations in one of two modes. In
 * mode 0 it serves a ViewAnimatorSet. The first start forwards the set's start callback once. It
 * counts each end until every animator has ended, then reports the end and resets itself and the
 * set. In mode 1 it makes the target's a view visible on start, and on end applies the stored
 * visibility unless a cancel came first.
 */
package animation;

import android.view.View;

import androidx.appcompat.widget.D1;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import viewanim.AnimationCallback;

public final class AnimationListener extends ViewPropertyAnimatorListenerAdapter {

    // 0: counts finished animators of a ViewAnimatorSet, 1: sets the visibility of a view
    public final int mode;
    /**
     * The target is cast by mode: a ViewAnimatorSet in mode 0, a D1 in mode 1.
     */
    public final Object target;
    /**
     * In mode 0 this field counts the animators that have ended, and is not used as a visibility
     * value.
     */
    public int visibility;
    /**
     * In mode 0 it marks that the set's start callback has fired for this run; in mode 1 it marks
     * a cancel.
     */
    public boolean started;


    public AnimationListener(ViewAnimatorSet target) {
        this.mode = 0;
        this.target = target;
        this.started = false;
        this.visibility = 0;
    }

    public AnimationListener(D1 target, int visibility) {
        this.mode = 1;
        this.target = target;
        this.visibility = visibility;
        this.started = false;
    }

    @Override
    public final void onAnimationCancel(View view) {
        switch (mode) {
            case 1:
                this.started = true;
                return;
        }
    }


    @Override
    public final void onAnimationEnd(View view) {
        switch (mode) {
            case 0:
                // With three animators, the ends bring the count to 1, 2 and 3. Only at 3 does the
                // set report its end and reset, so the next run counts from zero.
                int i = this.visibility + 1;
                this.visibility = i;
                if (i == ((ViewAnimatorSet) this.target).animators.size()) {
                    AnimationCallback animationListener = ((ViewAnimatorSet) this.target).listener;
                    if (animationListener != null) {
                        animationListener.onAnimationEnd();
                    }
                    this.visibility = 0;
                    this.started = false;
                    ((ViewAnimatorSet) this.target).running = false;
                }
                return;
            default:
                // Once the run is cancelled, its end leaves the visibility unchanged.
                if (this.started) {
                    return;
                }
                ((D1) this.target).a.setVisibility(this.visibility);
                return;
        }
    }

    @Override
    public final void onAnimationStart(View view) {
        switch (mode) {
            case 0:
                if (!this.started) {
                    this.started = true;
                    AnimationCallback AnimationListener = ((ViewAnimatorSet) this.target).listener;
                    if (AnimationListener != null) {
                        AnimationListener.onAnimationStart();
                    }
                }
                return;
            default:
                ((D1) this.target).a.setVisibility(View.VISIBLE);
                return;
        }
    }
}
