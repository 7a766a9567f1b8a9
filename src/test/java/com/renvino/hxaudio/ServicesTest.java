/*
 * Exercises the parts that turn the effect on outside the main screen: the quick-settings tile
 * TileS, the job service VolJobService, and the floating overlay FWS that they start. It also
 * checks how the two rounded overlay views draw. Each test starts from TestApp.freshProcess. Work
 * handed to the shared background executor is finished with flushBackground before the effect, the
 * tile state or the started-service queue is checked, and the overlay's timing is driven with
 * idle. The tile and the job are also tested around a MainActivity that is launched and then
 * destroyed.
 */
package com.renvino.hxaudio;

import static com.renvino.hxaudio.TestApp.flushBackground;
import static com.renvino.hxaudio.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.service.quicksettings.Tile;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.effects.AudioEffectManager;
import com.SOLRANIX.audio.TL.TileS;
import com.SOLRANIX.audio.job.VolJobService;
import com.SOLRANIX.floating.FWS;
import com.elridex.RoundedCornerOverlayView_floating;
import com.elridex.RoundedCornerOverlayView_floating_shader;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private Application app;

    @Before
    public void setUp() {
        TestApp.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Takes intents off the application's started-service queue until one names FWS, skipping any
     * other service. It returns null once the queue is empty.
     */
    private Intent nextStartedService() {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(FWS.class.getName()));
        return intent;
    }

    @Test
    public void tileTapsTurnTheEffectOnThenOffAndTheTileFollows() throws Exception {
        // Before any tap, the tile reads inactive on a fresh process.
        TileS tile = Robolectric.buildService(TileS.class).create().get();
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, TileS.qsTile.getState());

        // The first tap hands work to the background executor, so the tile state, the enabled
        // effect and the start of FWS are checked only after flushBackground.
        tile.onClick();
        flushBackground();
        assertEquals(Tile.STATE_ACTIVE, TileS.qsTile.getState());
        assertTrue(AudioEffectManager.dynamics.getEnabled());
        assertEquals(FWS.class.getName(), nextStartedService().getComponent().getClassName());

        // The second tap takes effect at once: the tile turns inactive and the effect is disabled
        // without a flush.
        tile.onClick();
        assertEquals(Tile.STATE_INACTIVE, TileS.qsTile.getState());
        assertFalse(AudioEffectManager.dynamics.getEnabled());
    }

    @Test
    public void tileTurnsTheEffectOnAfterTheMainScreenClosed() throws Exception {
        ActivityController<MainActivity> main = TestApp.launchMain();
        TileS tile = Robolectric.buildService(TileS.class).create().get();
        tile.onStartListening();
        // The tap comes after the screen is destroyed and still leaves the effect enabled.
        main.pause().stop().destroy();
        tile.onClick();
        flushBackground();
        assertTrue(AudioEffectManager.dynamics.getEnabled());
    }

    /**
     * Sets the music stream's mute state and taps the tile so that it starts FWS. It then builds
     * FWS from that intent and runs startCommand with flags 0 and start id 1.
     */
    private ServiceController<FWS> overlayFor(boolean muted) throws Exception {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
                muted ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
        TileS tile = Robolectric.buildService(TileS.class).create().get();
        tile.onStartListening();
        tile.onClick();
        flushBackground();
        Intent intent = nextStartedService();
        return Robolectric.buildService(FWS.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void overlayShowsTheMuteStateThenFadesAndStopsItself() throws Exception {
        // The unmuted overlay is destroyed right after its text is read, so only the muted
        // overlay's window is counted below.
        FWS unmuted = overlayFor(false).destroy().get();
        assertEquals(app.getString(R.string.unmuted), unmuted.statusText.getText().toString());
        ServiceController<FWS> overlay = overlayFor(true);
        FWS muted = overlay.get();
        assertEquals(app.getString(R.string.muted), muted.statusText.getText().toString());
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());

        // After 1800 + 900 ms the status text has faded to alpha 0, but the service is still
        // running. A further 4200 ms makes it stop itself, and destroying it removes its single
        // window view.
        idle(1800 + 900);
        assertEquals(0f, muted.statusText.getAlpha(), 0.001f);
        assertFalse(shadowOf(muted).isStoppedBySelf());
        idle(4200);
        assertTrue(shadowOf(muted).isStoppedBySelf());
        overlay.destroy();
        assertEquals(0, windows.getViews().size());
    }

    /**
     * Lays the view out at exactly 100 x 100, draws it into an ARGB bitmap and returns the colour
     * of the centre pixel.
     */
    private static int centre(View panel) {
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        panel.measure(size, size);
        panel.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(bitmap));
        return bitmap.getPixel(50, 50);
    }

    /**
     * NATIVE graphics mode makes Robolectric really draw into the bitmap, which the pixel checks
     * rely on. Each view shows its fill (white for the right view, black for the left) until an
     * image is set, and the image's colour then covers the centre.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void overlayPanelsShowTheirFillBeneathTheirImage() {
        RoundedCornerOverlayView_floating right = new RoundedCornerOverlayView_floating(app, null);
        assertEquals(Color.WHITE, centre(right));
        right.setImageDrawable(new ColorDrawable(Color.RED));
        assertEquals(Color.RED, centre(right));
        RoundedCornerOverlayView_floating_shader left = new RoundedCornerOverlayView_floating_shader(app, null);
        assertEquals(Color.BLACK, centre(left));
        left.setImageDrawable(new ColorDrawable(Color.BLUE));
        assertEquals(Color.BLUE, centre(left));
    }

    /**
     * The job is already pending before the test body runs, so it is scheduled while the
     * Robolectric application starts. Only the first pending job is checked.
     */
    @Test
    public void applicationSchedulesTheBackgroundJob() {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertEquals(VolJobService.class.getName(), job.getService().getClassName());
    }

    @Test
    public void jobTurnsTheEffectOnOnlyWhileNoMainScreenRuns() throws Exception {
        // While a MainActivity exists, onStartJob returns false and leaves the effect off.
        ActivityController<MainActivity> main = TestApp.launchMain();
        VolJobService job = Robolectric.buildService(VolJobService.class).create().get();
        assertFalse(job.onStartJob(null));
        assertFalse(AudioEffectManager.dynamics.getEnabled());
        main.pause().stop().destroy();

        // A new job run after the screen is gone enables the effect and reports the job finished,
        // and after flushBackground it has started FWS.
        job = Robolectric.buildService(VolJobService.class).create().get();
        job.onStartJob(null);
        assertTrue(AudioEffectManager.dynamics.getEnabled());
        assertTrue(shadowOf(job).getIsJobFinished());
        flushBackground();
        assertEquals(FWS.class.getName(), nextStartedService().getComponent().getClassName());
    }
}
