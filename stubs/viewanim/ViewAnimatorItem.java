/*
 * Stand-in for a library type, kept small. The smallest item of a ViewAnimatorSet: the view it
 * animates, held weakly (a fragment no job reaches).
 */
package viewanim;

import androidx.core.view.ViewPropertyAnimatorListener;

import java.lang.ref.WeakReference;

public final class ViewAnimatorItem {
    public WeakReference viewRef;

    public final void cancel() {
    }

    public final void setStartDelay(long delay) {
    }

    public final void setListener(ViewPropertyAnimatorListener listener) {
    }
}
