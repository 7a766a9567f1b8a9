/*
 * Picks its branch by index and casts target to match: a Dialog for the Shizuku button, an
 * Activity for the overlay permission request.
 */
package com.renvino.hxaudio;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Click listeners by index: 4 opens the Shizuku app and dismisses its dialog, any other asks the
 * activity for the overlay permission (request 1145).
 */
public final class PermissionClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public PermissionClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 4:
                Dialog dialog = (Dialog) target;
                // startActivity throws when no activity matches the component, for example when
                // Shizuku is not installed. The error is printed and the dialog is dismissed
                // either way.
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("moe.shizuku.privileged.api", "moe.shizuku.manager.MainActivity"));
                    dialog.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                return;
            default:
                Activity activity = (Activity) target;
                // The package: URI points the overlay settings page at this app. The result
                // returns to the activity under request code 1145.
                Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(overlayIntent, 1145);
        }
    }
}
