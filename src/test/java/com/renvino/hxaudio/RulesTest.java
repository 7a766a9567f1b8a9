/*
 * Pins down the number rules behind the equalizer. It covers the per-band and per-channel offsets
 * that AudioEffectManager.setBandGain adds, how Eqs sliders turn progress into saved gains, the
 * clamping of the PauSeek output-gain slider, how an imported file maps back to slider positions,
 * and the ends of two easing curves. Most tests build their objects directly on the Robolectric
 * application. MainActivityCase still resets static state first, and only the import test starts
 * MainActivity. Gains are read from the pre-EQ bands of AudioEffectManager.dynamics, with channel
 * 0 as left and channel 1 as right.
 */
package com.renvino.hxaudio;

import static com.renvino.hxaudio.TestApp.idle;
import static com.renvino.hxaudio.TestApp.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.audiofx.DynamicsProcessing;
import android.net.Uri;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.effects.AudioEffectManager;
import com.elridex.SeekBar.PauSeek;
import com.elridex.group.Eqs;
import com.elridex.helper.VerticalSeekBar;
import easing.CdiInterpolator;
import easing.WobbleInterpolator;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends MainActivityCase {
    private static float left(int band) {
        return AudioEffectManager.dynamics.getPreEqBandByChannelIndex(0, band).getGain();
    }

    private static float right(int band) {
        return AudioEffectManager.dynamics.getPreEqBandByChannelIndex(1, band).getGain();
    }

    @Test
    public void setBandGainAddsEachBandsOffsetsAndSavesTheRawGain() {
        AudioEffectManager manager = new AudioEffectManager(RuntimeEnvironment.getApplication());
        // With BassBoost saved, a gain of 2 on every band gives the right channel 2 + 3 = 5 on
        // band 0 and 2 + 5 = 7 on band 1. The left channel gets 3.8 (2 + 3 - 1.2) and 2.5 on those
        // bands, and the other bands stay at 2. BandGain_0 keeps the raw 2.
        prefs().edit().putBoolean("BassBoost", true).commit();
        for (int band = 0; band < 6; band++) {
            manager.setBandGain(band, 2);
        }
        assertArrayEquals(new float[]{3.8f, 2.5f, 2, 2, 2, 2}, new float[]{left(0), left(1), left(2), left(3), left(4), left(5)}, 0.001f);
        assertArrayEquals(new float[]{5, 7, 2, 2, 2, 2}, new float[]{right(0), right(1), right(2), right(3), right(4), right(5)}, 0.001f);
        assertEquals(2f, prefs().getFloat("BandGain_0", 0), 0.001f);
    }

    @Test
    public void aNewManagerReleasesTheEffectOfTheOneBefore() {
        new AudioEffectManager(RuntimeEnvironment.getApplication());
        DynamicsProcessing first = AudioEffectManager.dynamics;
        first.setEnabled(true);
        // A released effect throws IllegalStateException when it is used, so this throw shows that
        // building the second manager released the first manager's effect.
        new AudioEffectManager(RuntimeEnvironment.getApplication());
        assertThrows(IllegalStateException.class, first::getEnabled);
    }

    @Test
    public void setBandGainGivesXiaomisVirtualBassItsExtraGains() {
        // With this manufacturer and VirtualBass saved, a gain of 1 reads 2.5 on the right
        // channel's band 2 (+1.5) and 4 on the left channel's band 4 (+3).
        ShadowBuild.setManufacturer("xiaomi");
        prefs().edit().putBoolean("VirtualBass", true).commit();
        AudioEffectManager manager = new AudioEffectManager(RuntimeEnvironment.getApplication());
        manager.setBandGain(2, 1);
        manager.setBandGain(4, 1);
        assertEquals(2.5f, right(2), 0.001f);
        assertEquals(4f, left(4), 0.001f);
    }

    @Test
    public void setBandGainIgnoresABandOutsideTheEqualizer() {
        AudioEffectManager manager = new AudioEffectManager(RuntimeEnvironment.getApplication());
        // Bands -1 and 6 lie outside 0 to 5. No pref is written for them, and band 0 keeps the 0
        // dB that a new manager starts with.
        manager.setBandGain(-1, 9);
        manager.setBandGain(6, 9);
        assertFalse(prefs().contains("BandGain_-1") || prefs().contains("BandGain_6"));
        assertEquals(0f, left(0), 0.001f);
    }

    @Test
    public void bandListenerAddsBandOffsetsAndSnapsToTheCentre() {
        ShadowBuild.setManufacturer("xiaomi");
        Eqs eqs = new Eqs(RuntimeEnvironment.getApplication());
        VerticalSeekBar[] bars = Eqs.getSeekBars(eqs);
        // Progress 1600 is 100 from the centre and snaps back to 1500. The saved gain is 1500 /
        // 200 - 3 = 4.5 plus a 13 dB offset for band 0, which gives 17.5.
        bars[0].setProgress(1600);
        assertEquals(1500, bars[0].getProgress());
        assertEquals(17.5f, prefs().getFloat("BandGain_0", 0), 0.001f);
        // Progress 1399 is 101 from the centre, so it stays where it is, and band 1 adds a 5 dB
        // offset.
        bars[1].setProgress(1399);
        assertEquals(1399, bars[1].getProgress());
        assertEquals(1399 / 200f - 3 + 5, prefs().getFloat("BandGain_1", 0), 0.001f);
        // Band 4 also adds 5 dB: 2000 / 200 - 3 + 5 = 12.
        bars[4].setProgress(2000);
        assertEquals(12f, prefs().getFloat("BandGain_4", 0), 0.001f);
        // Band 5 has no offset, so progress 0 saves the floor of -3 dB.
        bars[5].setProgress(0);
        assertEquals(-3f, prefs().getFloat("BandGain_5", 0), 0.001f);
    }

    @Test
    public void outOfRangeBandsReadAsMinusOneAndAreNotSet() {
        Eqs eqs = new Eqs(RuntimeEnvironment.getApplication());
        // Reading a band outside 0 to 5 returns -1, and writing to band 6 changes nothing, so all
        // six sliders stay at the centre 1500.
        assertEquals(-1, eqs.getSeekBarProgress(6));
        assertEquals(-1, eqs.getSeekBarProgress(-1));
        eqs.setSeekBarProgress(6, 100);
        assertArrayEquals(new int[]{1500, 1500, 1500, 1500, 1500, 1500}, eqs.getAllSeekBarValues());
    }

    @Test
    public void outputGainIsClampedToTheSlidersRange() {
        PauSeek pauSeek = new PauSeek(RuntimeEnvironment.getApplication());
        // Progress 2000 is clamped to the top value 1300 and saved as 13 in OutputGain. Progress
        // -5 is clamped to 0, which sets the input gain to 0 + 2.5 = 2.5.
        pauSeek.setSeekProgress(2000);
        assertEquals(1300, pauSeek.getProgress());
        assertEquals(13f, prefs().getFloat("OutputGain", 0), 0.001f);
        pauSeek.setSeekProgress(-5);
        assertEquals(0, pauSeek.getProgress());
        assertEquals(2.5f, AudioEffectManager.dynamics.getInputGainByChannelIndex(0), 0.001f);
    }

    @Test
    public void importTurnsEachBandsGainIntoItsSliderPosition() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        start();
        // Each line has the form Band_<n>:<dB>. The text is encrypted with AES/ECB/PKCS5Padding
        // and then Base64-encoded, which is the form the import reads.
        String data = "Band_0:15.0\nBand_1:5.0\nBand_2:0.0\nBand_3:-1.0\nBand_4:8.0\nBand_5:4.5\n";
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] file = Base64.encode(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        Uri uri = Uri.parse("content://documents/document/eq.hx");
        // The content resolver serves these bytes at the document URI. Calling onActivityResult
        // with request code 810 and RESULT_OK then runs the import as a picker's return would.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(file));
        activity.onActivityResult(810, Activity.RESULT_OK, new Intent().setData(uri));
        idle(2000);
        // Each band's offset is taken off its gain, and the result becomes (dB + 3) * 200. Band 0
        // gives (15 - 13 + 3) * 200 = 1000, band 1 gives (5 - 5 + 3) * 200 = 600, band 3 gives (-1
        // + 3) * 200 = 400 and band 4 gives (8 - 5 + 3) * 200 = 1200.
        assertArrayEquals(new int[]{1000, 600, 600, 400, 1200, 1500}, MainActivity.eqs.getAllSeekBarValues());
    }

    @Test
    public void interpolatorsRunFromZeroToOne() {
        // An input below 0 reads 0, an input above 1 reads 1, and 0.999 lands within 0.001 of 1.
        CdiInterpolator cdi = new CdiInterpolator();
        assertEquals(0f, cdi.getInterpolation(-0.5f), 0);
        assertEquals(1f, cdi.getInterpolation(1.5f), 0);
        // Halfway between the table's 0.35 and 0.4 entries.
        assertEquals((0.5f + 0.6136f) / 2, cdi.getInterpolation(0.375f), 0.0001f);
        assertEquals(1f, cdi.getInterpolation(0.999f), 0.001f);

        // The wobble curve starts at 0, is 0.875 at the halfway point and ends exactly at 1.
        WobbleInterpolator wobble = new WobbleInterpolator();
        assertEquals(0f, wobble.getInterpolation(0), 0.0001f);
        assertEquals(0.875f, wobble.getInterpolation(0.5f), 0.0001f);
        assertEquals(1f, wobble.getInterpolation(1), 0);
    }
}
