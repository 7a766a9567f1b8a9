/*
 * Routes taps on the panel title (id 0) and the four panel buttons (ids 1 to 4) to delayed
 * PanelController actions. A title tap expands the left panel once, and a button tap posts its
 * band animation chain 300 ms later.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import utils.DimensionUtils;

public final class PanelClickListener implements View.OnClickListener {
    public final int actionId;
    public final PanelController host;

    public PanelClickListener(PanelController host, int actionId) {
        this.actionId = actionId;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            // expanded is set only after expandPanel returns, so expandPanel still sees false on
            // this first open, and later title taps do nothing. The exit effects are scheduled 300
            // ms out and kept in pendingTask.
            case (0) -> {
                if (!host.expanded) {
                    host.pendingTask = new DelayedPanelAction(host, 3);
                    host.handler.postDelayed(host.pendingTask, 300);
                    Context ctx = host.context;
                    // The left panel's height animates from 65 dp to 500 dp, converted to pixels.
                    int width = DimensionUtils.dpToPx(ctx, 65);
                    int height = DimensionUtils.dpToPx(ctx, 500);
                    host.expandPanel(host.leftPanel, width, height, true);
                    host.titleView.setEnabled(false);
                    host.expanded = true;
                }
            }
            case (1) -> {
                DelayedPanelAction rs2 = new DelayedPanelAction(host, 5);
                host.handler.postDelayed(rs2, 300);
            }
            case (2) -> {
                DelayedPanelAction rs2 = new DelayedPanelAction(host, 6);
                host.handler.postDelayed(rs2, 300);
            }
            case (3) -> {
                DelayedPanelAction rs2 = new DelayedPanelAction(host, 7);
                host.handler.postDelayed(rs2, 300);
            }
            // Covers id 4, the listener that expandPanel attaches to button D.
            default -> {
                DelayedPanelAction rs1 = new DelayedPanelAction(host, 4);
                host.handler.postDelayed(rs1, 300);
            }
        }
    }
}
