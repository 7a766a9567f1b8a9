/*
 * Opens one of two centred dialogs from a MainActivity view click. Index 0 shows the permission
 * prompts, with a Shizuku button and read-data and write-data buttons. Any other index shows the help centre,
 * with its first body text set to the playback-not-working string.
 */
package com.renvino.hxaudio;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.elridex.vis.TVS;

public final class ActionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int index;

    public ActionClickListener(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                Dialog dialog = new Dialog(v.getContext());
                // The title bar must be removed before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.permission_prompts);
                Window window = dialog.getWindow();
                // getWindow can return null; styling is then skipped, but the dialog is still
                // shown.
                if (window != null) {
                    // The transparent ColorDrawable lets the layout's own
                    // background show.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setGravity(Gravity.CENTER);
                    window.getAttributes().windowAnimations = R.style.DialogAnimation;
                }
                TVS shizuku = dialog.findViewById(R.id.shizuku_btn);
                TVS rdD = dialog.findViewById(R.id.read_data_btn);
                TVS wrD = dialog.findViewById(R.id.write_data_btn);
                shizuku.setOnClickListener(new PermissionClickListener(4, dialog));
                // Gets this listener so the handler can reach the activity for its toast text, and
                // gets the dialog so it can dismiss it after launching the picker.
                rdD.setOnClickListener(new OpenDocumentClickListener(this, dialog, 810));
                wrD.setOnClickListener(new OpenDocumentClickListener(this, dialog, 514));
                dialog.show();
                return;
            // Every index other than 0 opens the help centre.
            default:
                Dialog dialog2 = new Dialog(v.getContext());
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.setContentView(R.layout.help_center);
                Window window2 = dialog2.getWindow();
                if (window2 != null) {
                    window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window2.setGravity(Gravity.CENTER);
                    window2.getAttributes().windowAnimations = R.style.DialogAnimation;
                }
                ((TextView) dialog2.findViewById(R.id.help_body_1)).setText(activity.getString(R.string.playback_not_working));
                dialog2.show();
        }
    }
}
