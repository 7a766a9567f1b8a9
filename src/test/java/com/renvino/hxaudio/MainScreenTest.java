/*
 * Runs MainActivity through MainActivityCase, which resets static state before each test and
 * destroys the screen after it, and checks how the screen's controls change
 * AudioEffectManager.dynamics, the EqSettings prefs and the visible pages. Band gains are read
 * back per channel from the pre-EQ stage, with channel 0 as left and channel 1 as right. Sliders
 * map progress to decibels as progress / 200 - 3, so the centre position 1500 gives 4.5 dB and
 * 2100 gives 7.5 dB. Animations and posted work are finished with idle, and two tests restart the
 * screen to show that saved values come back.
 */
package com.renvino.hxaudio;

import static com.renvino.hxaudio.TestApp.idle;
import static com.renvino.hxaudio.TestApp.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.audiofx.AudioEffect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioEffect;

import app.effects.AudioEffectManager;
import com.elridex.SeekBar.PauSeek;
import com.elridex.group.Eqs;
import com.elridex.helper.VerticalSeekBar;
import preset.BandPreset;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends MainActivityCase {
    /**
     * Reads the static effect again on every call, so it follows the manager when the chain is
     * rebuilt with a new instance.
     */
    private static float leftGain(int band) {
        return AudioEffectManager.dynamics.getPreEqBandByChannelIndex(0, band).getGain();
    }

    private static float rightGain(int band) {
        return AudioEffectManager.dynamics.getPreEqBandByChannelIndex(1, band).getGain();
    }

    /**
     * Sends a lone ACTION_UP at (2, 2) through dispatchTouchEvent, and the panel tests use it as a
     * tap outside an open panel to close it.
     */
    private static void tapOutside(MainActivity activity) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2, 2, 0));
    }

    /**
     * With no effects registered in ShadowAudioEffect, the screen reports UnAuthorized, hides the
     * Virtual_Bass row and opens on the home page.
     */
    @Test
    public void mainScreenShowsNoEngineWithoutVendorEffects() throws Exception {
        start();
        assertEquals(activity.getString(R.string.UnAuthorized), MainActivity.AuthInfo.getText().toString());
        assertEquals(View.GONE, MainActivity.Virtual_Bass.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.HOME_PAGE.getVisibility());
    }

    /**
     * Uses a random UUID for both the type and the instance, so only the name tells the screen
     * which engine the effect is.
     */
    static AudioEffect.Descriptor effect(String name) {
        String uuid = java.util.UUID.randomUUID().toString();
        return new AudioEffect.Descriptor(uuid, uuid, AudioEffect.EFFECT_INSERT, name, "vendor");
    }

    @Test
    public void mainScreenShowsDetectedEnginesAndTheVirtualBassRowWithDap() throws Exception {
        // Both effects are registered before start() so that the screen finds them as it starts.
        // The two authorized labels are then joined with " | ".
        ShadowAudioEffect.addEffect(effect("DAP effect"));
        ShadowAudioEffect.addEffect(effect("MiSound"));
        start();
        assertEquals(activity.getString(R.string.Authorized_A) + " | " + activity.getString(R.string.Authorized_R),
                MainActivity.AuthInfo.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.Virtual_Bass.getVisibility());
        assertEquals(View.VISIBLE, activity.textView_virtualbass.getVisibility());
    }

    @Test
    public void masterSwitchTurnsTheEffectAndThePanelOnAndOff() throws Exception {
        start();
        View panel = activity.findViewById(R.id.EqsEffect);
        // Each click is followed by 600 ms of idle, so the panel has shown or hidden before its
        // visibility is checked.
        MainActivity.Primary_Switch.performClick();
        idle(600);
        assertTrue(AudioEffectManager.dynamics.getEnabled());
        assertEquals(View.VISIBLE, panel.getVisibility());
        MainActivity.Primary_Switch.performClick();
        idle(600);
        assertFalse(AudioEffectManager.dynamics.getEnabled());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void bandDragSetsBothChannelsSavesAndComesBackNextStart() throws Exception {
        start();
        VerticalSeekBar band2 = Eqs.getSeekBars(MainActivity.eqs)[2];
        // Opens a drag with onStartTrackingTouch before setProgress, as a touch on the slider
        // would.
        shadowOf(band2).getOnSeekBarChangeListener().onStartTrackingTouch(band2);
        band2.setProgress(2100);
        // 2100 / 200 - 3 = 7.5 dB. This is set on both channels and saved raw under BandGain_2.
        assertEquals(7.5f, leftGain(2), 0.001f);
        assertEquals(7.5f, rightGain(2), 0.001f);
        assertEquals(7.5f, prefs().getFloat("BandGain_2", 0), 0.001f);

        // Destroying the screen and starting it again reloads it from the prefs, which restores
        // slider 2 to 2100 and the effect gain to 7.5 dB.
        controller.pause().stop().destroy();
        start();
        assertEquals(2100, MainActivity.eqs.getSeekBarProgress(2));
        assertEquals(7.5f, leftGain(2), 0.001f);
    }

    @Test
    public void outputGainIsSavedAndSetAsInputGain() throws Exception {
        start();
        PauSeek pauSeek = findPauSeek(MainActivity.OPTION_PAGE);
        // Calls the slider's listener directly with fromUser true. Progress 650 is saved as 6.5 in
        // OutputGain, and each channel's input gain becomes 6.5 + 2.5 = 9.0.
        shadowOf(pauSeek).getOnSeekBarChangeListener().onProgressChanged(pauSeek, 650, true);
        assertEquals(650, pauSeek.getProgress());
        assertEquals(6.5f, prefs().getFloat("OutputGain", 0), 0.001f);
        assertEquals(9.0f, AudioEffectManager.dynamics.getInputGainByChannelIndex(0), 0.001f);
        assertEquals(9.0f, AudioEffectManager.dynamics.getInputGainByChannelIndex(1), 0.001f);
    }

    /**
     * Looks only at the page's direct children and returns the first PauSeek. A nested one is not
     * found, and the test then fails with an AssertionError.
     */
    private static PauSeek findPauSeek(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof PauSeek) {
                return (PauSeek) group.getChildAt(i);
            }
        }
        throw new AssertionError("no PauSeek on the page");
    }

    @Test
    public void virtualBassRebuildsTheChainWithItsCutOffAndBassEffect() throws Exception {
        start();
        AudioEffect before = AudioEffectManager.dynamics;
        // setChecked fires the switch's listener, and 100 ms of idle lets its work finish. After
        // that, dynamics is a new, enabled instance.
        MainActivity.Virtual_Bass.setChecked(true);
        idle(100);
        assertTrue(prefs().getBoolean("VirtualBass", false));
        assertTrue(AudioEffectManager.dynamics != before && AudioEffectManager.dynamics.getEnabled());
        // With the switch on, the left channel's band 0 cuts off at 90 Hz and BandPreset.effect is
        // enabled. Turning the switch off gives a 145 Hz cut-off on the right channel and disables
        // BandPreset.effect.
        assertEquals(90f, AudioEffectManager.dynamics.getPreEqBandByChannelIndex(0, 0).getCutoffFrequency(), 0.001f);
        assertTrue(BandPreset.effect.getEnabled());
        MainActivity.Virtual_Bass.setChecked(false);
        idle(100);
        assertEquals(145f, AudioEffectManager.dynamics.getPreEqBandByChannelIndex(1, 0).getCutoffFrequency(), 0.001f);
        assertFalse(BandPreset.effect.getEnabled());
    }

    @Test
    public void dolbyIsSavedAndTakesTheBassGainOffNextStart() throws Exception {
        start();
        AudioEffect before = AudioEffectManager.dynamics;
        // No idle is needed here, because the pref and the new, enabled effect are already in
        // place when setChecked returns.
        MainActivity.Dolby_Surround.setChecked(true);
        assertTrue(prefs().getBoolean("DolbyDAP", false));
        assertTrue(AudioEffectManager.dynamics != before && AudioEffectManager.dynamics.getEnabled());

        controller.pause().stop().destroy();
        // After the restart the switch comes back checked from DolbyDAP, and band 0 starts
        // lowered.
        start();
        assertTrue(MainActivity.Dolby_Surround.isChecked());
        // Band 0's saved 4.5 dB, less the 7.55 dB that Dolby takes off, less the left channel's 1.2.
        assertEquals(4.5f - 7.55f - 1.2f, leftGain(0), 0.001f);
    }

    @Test
    public void bassBoostAddsItsTargetsToTheTwoLowestBands() throws Exception {
        start();
        MainActivity.BassBoost.setChecked(true);
        idle(100);
        assertTrue(prefs().getBoolean("BassBoost", false));
        assertTrue(AudioEffectManager.dynamics.getEnabled());
        // Bass boost adds 3 dB to band 0 and 5 dB to band 1 on top of the centre 4.5 dB. The left
        // channel's band 0 also loses 1.2, which gives 4.5 + 3 - 1.2 = 6.3.
        assertEquals(4.5f + 3 - 1.2f, leftGain(0), 0.001f);
        assertEquals(4.5f + 3, rightGain(0), 0.001f);
        assertEquals(4.5f + 5, rightGain(1), 0.001f);
        // Turning the switch off takes the targets off again, returning the right channel's band 0
        // to 4.5 dB.
        MainActivity.BassBoost.setChecked(false);
        idle(100);
        assertEquals(4.5f, rightGain(0), 0.001f);
    }

    @Test
    public void fxPresetMovesTheSlidersAndGainsThenTurnsTheEffectOn() throws Exception {
        start();
        // The FX panel takes 600 ms to open. The panel controller's expanded flag, which TestApp
        // reads by reflection, and the button's close label confirm that it is open.
        MainActivity.FX_Mode.performClick();
        idle(600);
        assertTrue(TestApp.fxPanel(activity).expanded);
        assertEquals(activity.getString(R.string.equalizer_panel_close), MainActivity.FX_Mode.getText().toString());
        // AA_HELP_Manager applies a preset, and 2000 ms lets the sliders reach it. For example,
        // band 2 at 750 gives 750 / 200 - 3 = 0.75 dB on the right channel. The preset also turns
        // on the master switch and the effect.
        activity.findViewById(R.id.AA_HELP_Manager).performClick();
        idle(2000);
        int[] preset = {2300, 1650, 750, 375, 1125, 1875};
        for (int band = 0; band < preset.length; band++) {
            assertEquals(preset[band], MainActivity.eqs.getSeekBarProgress(band));
        }
        assertEquals(750 / 200f - 3, rightGain(2), 0.001f);
        assertTrue(MainActivity.Primary_Switch.isChecked());
        assertTrue(AudioEffectManager.dynamics.getEnabled());

        // The tap outside folds the panel, restores the FXMODE label and leaves FX_Mode and HOME
        // enabled.
        tapOutside(activity);
        idle(600);
        assertFalse(TestApp.fxPanel(activity).expanded);
        assertEquals(activity.getString(R.string.FXMODE), MainActivity.FX_Mode.getText().toString());
        assertTrue(MainActivity.FX_Mode.isEnabled() && MainActivity.HOME.isEnabled());
    }

    @Test
    public void fqCuttingPanelOpensAndATapOutsideClosesIt() throws Exception {
        start();
        View panel = activity.findViewById(R.id.FQ_WD);
        // The height before opening is kept so the test can show that the panel grows and then
        // returns exactly to this height.
        int collapsed = panel.getHeight();
        MainActivity.FQ_CUTTING.performClick();
        idle(600);
        assertTrue(panel.getHeight() > collapsed);
        // The FX_Mode button stays disabled while the FQ_WD panel is open.
        assertFalse(MainActivity.FX_Mode.isEnabled());
        tapOutside(activity);
        idle(600);
        assertEquals(collapsed, panel.getHeight());
        assertEquals(activity.getString(R.string.equalizer_panel_additional), MainActivity.FQ_CUTTING.getText().toString());
        assertTrue(MainActivity.FX_Mode.isEnabled() && MainActivity.FQ_CUTTING.isEnabled());
    }

    @Test
    public void eachTabLeavesOnlyItsPageVisible() throws Exception {
        start();
        View[] pages = {MainActivity.HOME_PAGE, MainActivity.OPTION_PAGE, MainActivity.OTHER_PAGE};
        View[] tabs = {MainActivity.OPTION, MainActivity.OTHER, MainActivity.HOME};
        // shown[i] is the index in pages of the page that tab i should leave visible: OPTION shows
        // OPTION_PAGE (1), OTHER shows OTHER_PAGE (2) and HOME shows HOME_PAGE (0). Every other
        // page must be GONE after 400 ms.
        int[] shown = {1, 2, 0};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            idle(400);
            for (int page = 0; page < pages.length; page++) {
                assertEquals(page == shown[i] ? View.VISIBLE : View.GONE, pages[page].getVisibility());
            }
        }
    }
}
