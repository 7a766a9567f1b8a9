/*
 * Groups view animations so they start and cancel together, applying a shared start delay and
 * interpolator to each before it starts. The running flag keeps start and cancel from acting
 * twice. The shared endListener clears that flag once every animator has ended.
 */
package animation;

import viewanim.ViewAnimatorItem;
import viewanim.AnimationCallback;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewAnimatorSet {
    public final ArrayList animators;
    public boolean running;
    public final AnimationListener endListener = new AnimationListener(this);
    public Interpolator interpolator;
    public AnimationCallback listener;
    /**
     * The default of -1, or any negative value, leaves each item's own start delay in place; zero
     * or more overrides it.
     */
    public long startD = -1;

    public ViewAnimatorSet() {
        this.animators = new ArrayList();
    }

    public final void cancel() {
        if (!this.running) {
            return;
        }
        Iterator it = this.animators.iterator();
        while (it.hasNext()) {
            ((ViewAnimatorItem) it.next()).cancel();
        }
        this.running = false;
    }

    public final void start() {
        if (!this.running) {
            Iterator it = this.animators.iterator();
            while (it.hasNext()) {
                ViewAnimatorItem viewAnimatorItem = (ViewAnimatorItem) it.next();
                long delay = this.startD;
                if (delay >= 0) {
                    viewAnimatorItem.setStartDelay(delay);
                }
                Interpolator interpolator = this.interpolator;
                if (interpolator != null) {
                    View view = (View) viewAnimatorItem.viewRef.get();
                    if (view != null) {
                        view.animate().setInterpolator(interpolator);
                    }
                }
                // The shared endListener is attached only when a callback is set. It counts ends
                // across all items and forwards the run's start and end to that callback.
                if (this.listener != null) {
                    viewAnimatorItem.setListener(this.endListener);
                }
                View view = (View) viewAnimatorItem.viewRef.get();
                if (view != null) {
                    view.animate().start();
                }
            }
            this.running = true;
        }
    }
}
