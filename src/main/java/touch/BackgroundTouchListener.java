package touch;

import android.view.MotionEvent;
import android.view.View;

import com.elridex.vis.TVS;
import com.elridex.vis.TVSPOP;

/**
 * Fades the background of a TVS (index 0) or a TVSPOP (index 1) on press and release, and leaves
 * the touch to the view.
 */
public final class BackgroundTouchListener implements View.OnTouchListener {
    public final View view;
    public final int index;

    public BackgroundTouchListener(View view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            boolean pressed = action == MotionEvent.ACTION_DOWN;
            if (index == 0) {
                TVS.startBackgroundChange((TVS) view, pressed);
            } else {
                TVSPOP.startBackgroundChange((TVSPOP) view, pressed);
            }
        }
        return false;
    }
}
