/*
 * Runnable that raises the given FrameLayout above its siblings when run; PanelController posts it
 * 150 ms into an expansion.
 */
package app.ui;

import android.widget.FrameLayout;

public final class BringToFrontTask implements Runnable {
    public final int index;
    public final FrameLayout layout;

    public BringToFrontTask(FrameLayout layout, int index) {
        this.index = index;
        this.layout = layout;
    }

    @Override
    public final void run() {
        this.layout.bringToFront();
    }
}
