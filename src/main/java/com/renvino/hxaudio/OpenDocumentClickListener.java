/*
 * Handles the read-data and write-data buttons in the permission dialog. It shows a long toast,
 * finds the Activity behind the clicked view, and opens the system document picker for one
 * octet-stream file: to open with request code 810, or to create with request code 514. It then
 * dismisses the dialog, and the picked file is delivered to that Activity's onActivityResult.
 */
package com.renvino.hxaudio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.Context.ApplicationContext;

public final class OpenDocumentClickListener implements View.OnClickListener {
    /**
     * Used only to reach the activity, which supplies the toast string.
     */
    public final ActionClickListener owner;
    public final Dialog dialog;
    public final int requestCode;

    public OpenDocumentClickListener(ActionClickListener
                                      actionClickListener, Dialog dialog, int requestCode) {
        this.owner = actionClickListener;
        this.dialog = dialog;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(ApplicationContext.appContext,
                owner.activity.getString(
                        R.string.permission_requested), Toast.LENGTH_LONG).show();
        Context context = view.getContext();
        // Unwrap the context until the hosting Activity is found
        while (true) {
            if (!(context instanceof ContextWrapper)) {
                Log.e("ReadClick", "Failed to get Activity from context.");
                return;
            }
            if (!(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                Activity activity = (Activity) context;
                Intent intent = new Intent(requestCode == 514 ? Intent.ACTION_CREATE_DOCUMENT : Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/octet-stream");
                // Both the type and EXTRA_MIME_TYPES limit the picker to octet-stream, so a file
                // that its provider reports under another MIME type cannot be chosen.
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/octet-stream"});
                intent.putExtra(Intent.EXTRA_TITLE, "A .hx data file");
                activity.startActivityForResult(intent, requestCode);
                // The dialog is dismissed only after the picker has been launched.
                dialog.dismiss();
                return;
            }
        }
    }
}
