/*
 * Robolectric tests of the dialogs reached from the main screen: export and import through the
 * document picker in the Saved dialog, a rejected import, a failed export, the help dialog behind
 * Attention, the Shizuku button, and the MiPlay button. Each test calls start() from
 * MainActivityCase before it touches the screen. Picker results are faked by registering a stream
 * for FILE with the content resolver's shadow and handing the intent back through receiveResult.
 */
package com.renvino.hxaudio;

import static com.renvino.hxaudio.TestApp.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.effects.AudioEffectManager;
import com.elridex.helper.VerticalSeekBar;
import com.elridex.group.Eqs;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends MainActivityCase {
    /**
     * The document URI that every faked picker result returns; each test registers its own stream
     * for it.
     */
    private static final Uri FILE = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Aeq.hx");

    /** Saved, then a button of the dialog; returns the document request it starts. */
    private ShadowActivity.IntentForResult pickFile(int button) {
        MainActivity.SAVED.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // Each button of the Saved dialog must close the dialog before the picker opens.
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Sets bars from band 0 for as many values as are given; any further bars keep their progress.
     */
    private void setSliders(int... progress) {
        VerticalSeekBar[] bars = Eqs.getSeekBars(MainActivity.eqs);
        for (int band = 0; band < progress.length; band++) {
            bars[band].setProgress(progress[band]);
        }
    }

    private int[] sliders() {
        return MainActivity.eqs.getAllSeekBarValues();
    }

    @Test
    public void exportedSettingsImportBackToTheSameSlidersAndGains() throws Exception {
        start();
        // One progress value for each of the six sliders.
        int[] saved = {2300, 1650, 750, 375, 1125, 1875};
        setSliders(saved);
        ShadowActivity.IntentForResult create = pickFile(R.id.write_data_btn);
        // 514 marks the export request; the import uses 810.
        assertEquals(514, create.requestCode);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        assertEquals("application/octet-stream", create.intent.getType());
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(FILE, file);
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(FILE));
        assertEquals(activity.getString(R.string.Exported_Toast) + "eq.hx", ShadowToast.getTextOfLatestToast());
        // The export contains no "Band_" text; the next test feeds a "Band_0:9" line as a file
        // that is not an export.
        assertFalse(new String(file.toByteArray(), StandardCharsets.UTF_8).contains("Band_"));

        // All sliders are moved to 1500, so the import has to move them back for the check to
        // pass.
        setSliders(1500, 1500, 1500, 1500, 1500, 1500);
        ShadowActivity.IntentForResult open = pickFile(R.id.read_data_btn);
        assertEquals(810, open.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.getAction());
        // As a provider's pipe does, the file tells no bytes as available and comes a few at a time.
        shadowOf(activity.getContentResolver()).registerInputStream(FILE, new ByteArrayInputStream(file.toByteArray()) {
            @Override
            public int available() {
                return 0;
            }

            @Override
            public synchronized int read(byte[] bytes, int offset, int length) {
                // Reads of at most 16 bytes, together with available() returning 0, pass only if
                // the import keeps reading until the stream ends.
                return super.read(bytes, offset, Math.min(length, 16));
            }
        });
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(FILE));
        // Lets posted work up to 2 s run before the sliders are read.
        idle(2000);
        assertArrayEquals(saved, sliders());
        // The pre-EQ gain is progress / 200 - 3: slider 3 holds 375, so the right channel's band 3
        // expects 1.875 - 3 = -1.125.
        assertEquals(375 / 200f - 3, AudioEffectManager.dynamics.getPreEqBandByChannelIndex(1, 3).getGain(), 0.001f);
        assertEquals(activity.getString(R.string.Imported_Toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileThatIsNotAnExportLeavesTheSliders() throws Exception {
        start();
        setSliders(2000, 1000, 2000, 1000, 2000, 1000);
        ShadowActivity.IntentForResult open = pickFile(R.id.read_data_btn);
        // Content that starts with "Band_" is not an export, so the sliders must keep the values
        // set above.
        shadowOf(activity.getContentResolver()).registerInputStream(FILE, new ByteArrayInputStream("Band_0:9\n".getBytes(StandardCharsets.UTF_8)));
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(FILE));
        idle(2000);
        assertArrayEquals(new int[]{2000, 1000, 2000, 1000, 2000, 1000}, sliders());
    }

    @Test
    public void aFailedExportIsToldToTheUser() throws Exception {
        start();
        ShadowActivity.IntentForResult create = pickFile(R.id.write_data_btn);
        shadowOf(activity.getContentResolver()).registerOutputStream(FILE, new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                // Every write fails, so the export cannot finish.
                throw new IOException("disk full");
            }
        });
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(FILE));
        // The failure reaches the user as the ToastFailM_registered toast.
        assertEquals(activity.getString(R.string.ToastFailM_registered), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void attentionOpensTheHelpCentre() throws Exception {
        start();
        MainActivity.Attention.performClick();
        TextView body = ShadowDialog.getLatestDialog().findViewById(R.id.help_body_1);
        // The first help body shows the playback_not_working text.
        assertEquals(activity.getString(R.string.playback_not_working), body.getText().toString());
    }

    @Test
    public void shizukuButtonOpensShizukuAndClosesTheDialog() throws Exception {
        start();
        MainActivity.SAVED.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.shizuku_btn).performClick();
        // The started activity belongs to the Shizuku package, and the dialog closes as well.
        assertEquals("moe.shizuku.privileged.api", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void miPlayButtonShowsOnXiaomiAndOpensMiPlay() throws Exception {
        // The manufacturer is set before start so that the screen is built with the DEVICE button
        // shown.
        ShadowBuild.setManufacturer("Xiaomi");
        start();
        assertEquals(View.VISIBLE, MainActivity.DEVICE.getVisibility());
        MainActivity.DEVICE.performClick();
        assertEquals("miui.systemui.miplay.MiPlayDetailActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
