/*
 * Builds a stereo DynamicsProcessing chain on the global output mix and tunes its per-channel
 * pre-EQ bands. The constructor reads preferences, binds a Handler and calls initEffects.
 * initEffects swaps in fresh static effect objects, queues two delayed step tasks, scans the
 * device's effect list to set BuildFlags and creates presets. setBandGain later adds band-specific
 * offsets to a requested gain, installs both EQs on the chain again and stores the raw gain. The
 * effect objects and offsets are static, so every instance and setGlobalGain act on the chain
 * built last.
 */
package app.effects;

import preset.BandPreset;
import settings.EqPreferences;
import config.BuildFlags;

import android.content.Context;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.DynamicsProcessing;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.renvino.hxaudio.DelayedStepTask;
import com.renvino.hxaudio.MainActivity;
import com.renvino.hxaudio.StateStepTask;
import com.elridex.group.Eqs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds one shared DynamicsProcessing chain in static fields that initEffects releases and
 * replaces on every run, so the most recently built manager owns the effect.
 */
public final class AudioEffectManager {
    /**
     * Channel indices for the per-channel DynamicsProcessing setters: 0 is left, 1 is right.
     */
    private static final int LEFT_CHANNEL = 0;
    public static final int RIGHT_CHANNEL = 1;
    public static DynamicsProcessing.Mbc mbcProcessor;
    public static DynamicsProcessing.Eq preEqLeft;
    public static DynamicsProcessing.Eq preEqRight;
    public static BandPreset presetB;
    public static DynamicsProcessing dynamics;
    /**
     * Written by configureEq: 90 when the VirtualBass preference is on, 145 otherwise.
     */
    public static float bassTargetFreq;
    /**
     * Offsets for band 0 in setBandGain, which sets bassBoostTarget to 3 when BassBoost is on and
     * leaves it unchanged when it is off.
     */
    public static float bassBoostDb, bassBoostTarget;
    /**
     * bandOffsetDb and bandTargetDb shift band 1, and bandTargetDb becomes 5 under BassBoost;
     * bandGainOffset is subtracted from band 4.
     */
    public static float bandOffsetDb, bandTargetDb, bandGainOffset;
    /**
     * Set only when the manufacturer is xiaomi: 3 and 1.5 with VirtualBass, 0 and 0 without; they
     * are added to bands 4 and 2.
     */
    public static float xiaomiBassGain, xiaomiVirtualGain;
    /**
     * presetA belongs to each instance while presetB is shared; initEffects recreates both when
     * either is null.
     */
    public BandPreset presetA;
    public final EqPreferences prefs;
    /**
     * Sizes each Eq and the Mbc and bounds the band index that setBandGain accepts.
     */
    public final int bandCount;
    public final Handler handler;
    /**
     * The no-argument Handler binds to the calling thread's Looper, so construction must happen on
     * a thread that has one. prefs, handler and bandCount are assigned before initEffects because
     * it and configureEq read them.
     */
    public AudioEffectManager(Context context) {
        this.prefs = new EqPreferences(context);
        this.handler = new Handler();
        this.bandCount = Eqs.BandsOf;
        initEffects();
    }

    /**
     * Adds a fixed 2.5 dB to the requested input gain on both channels, so 0 gives 2.5 and -3
     * gives -0.5; before any chain exists it only logs an error.
     */
    public static void setGlobalGain(float gain) {
        Log.d("AFX", "Setting global gain to: " + gain);
        if (dynamics != null) {
            dynamics.setInputGainbyChannel(LEFT_CHANNEL, gain + 2.5F);
            dynamics.setInputGainbyChannel(RIGHT_CHANNEL, gain + 2.5F);
            Log.d("AFX", "Global gain set to: " + gain);
        } else {
            Log.e("AFX", "DynamicsProcessing not initialized");
        }
    }

    /**
     * Posts step 18 after 70 ms. initEffects posts the step 15 task after 50 ms right after this
     * call, so that task runs first.
     */
    private void configureEq() {
        if (prefs.preferences.getBoolean("VirtualBass", false)) {
            bassTargetFreq = 90.0f;
        } else {
            bassTargetFreq = 145.0f;
        }
        handler.postDelayed(new DelayedStepTask(18, this), 70);
    }

    /**
     * Gains set through setBandGain before this runs are gone afterwards, because the new Eq
     * objects start fresh until setBandGain is called again.
     */
    public final void initEffects() {
        ArrayList<Integer> number = new ArrayList<Integer>();
        // Audio session 0 attaches the processing to the global output mix instead of a single
        // player's session. The chain it replaces is released first, so it leaves the mix.
        if (dynamics != null) dynamics.release();
        dynamics = new DynamicsProcessing(0);
        // Each Eq and the Mbc is created in use and enabled, with bandCount bands.
        preEqRight = new DynamicsProcessing.Eq(true, true, bandCount);
        preEqLeft = new DynamicsProcessing.Eq(true, true, bandCount);
        mbcProcessor = new DynamicsProcessing.Mbc(true, true, bandCount);

        configureEq();

        StateStepTask hs = new StateStepTask(15, this);
        handler.postDelayed(hs, 50);

        // The chain reads the Eq settings when they are installed, which is why setBandGain
        // installs both EQs again after each change.
        if (dynamics != null) {
            dynamics.setPreEqByChannelIndex(LEFT_CHANNEL, preEqLeft);
            dynamics.setPreEqByChannelIndex(RIGHT_CHANNEL, preEqRight);
            mbcProcessor.setEnabled(true);
        }

        // The switch is a static field and is touched only while a MainActivity instance is
        // reported.
        if (MainActivity.getInstance() != null) {
            MainActivity.Primary_Switch.setChecked(true);
        }

        // A name containing "DAP" sets the Dolby flag; otherwise a name containing "MiSound" sets
        // the MiSound flag. Flags are only ever set to true here, so support found on an earlier
        // run stays recorded.
        List<AudioEffect.Descriptor> descriptors = Arrays.asList(AudioEffect.queryEffects());
        if (descriptors != null && !descriptors.isEmpty()) {
            for (AudioEffect.Descriptor descriptor : descriptors) {
                if (descriptor.name.contains("DAP")) {
                    System.out.println("Effect name: " + descriptor.name);
                    System.out.println("Type: " + descriptor.type);
                    System.out.println("UUID: " + descriptor.uuid);
                    System.out.println("Connect mode: " + descriptor.connectMode);
                    System.out.println("-------------------------------------------------");
                    BuildFlags.dolbyAtmosSupported = true;
                } else if (descriptor.name.contains("MiSound")) {
                    System.out.println("Effect name: " + descriptor.name);
                    System.out.println("Type: " + descriptor.type);
                    System.out.println("UUID: " + descriptor.uuid);
                    System.out.println("Connect mode: " + descriptor.connectMode);
                    System.out.println("-------------------------------------------------");
                    BuildFlags.miSoundSupported = true;
                }
            }
        }
        if (!BuildFlags.dolbyAtmosSupported) {
            System.out.println("Dolby Atmos is not supported on this device.");
        }
        // A new instance starts with presetA null, so it also replaces the presetB that earlier
        // instances share.
        if (presetA == null || presetB == null) {
            presetA = new BandPreset(1);
            presetB = new BandPreset(0);
        }
    }

    /**
     * Needs a band in [0, bandCount) and an initialized EQ, otherwise it only logs. Example with
     * BassBoost on and the offsets at their default 0: band 1 with gain 2 gives left 2 - 0 + 5 -
     * 4.5 = 2.5 and right 7, and band 0 with gain 2 gives left 3.8 and right 5. Band 3 and bands 5
     * and up get the gain unchanged.
     */
    public final void setBandGain(int band, float gain) {
        Log.d("AFX", "Setting gain for band: " + band + " to " + gain);

        if (preEqLeft != null && band >= 0 && band < bandCount) {
            if (prefs.preferences.getBoolean("BassBoost", false)) {
                bassBoostTarget = 3;
                bandTargetDb = 5;
            }

            // On other makers the Xiaomi gains keep their previous values, which are 0 unless set
            // before.
            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                if (prefs.preferences.getBoolean("VirtualBass", false)) {
                    xiaomiBassGain = 3;
                    xiaomiVirtualGain = 1.5f;
                } else {
                    xiaomiBassGain = 0;
                    xiaomiVirtualGain = 0;
                }
            }

            // The left channel gets an extra cut on the two lowest bands
            if (band == 0) {
                preEqLeft.getBand(band).setGain(gain - bassBoostDb + bassBoostTarget - 1.2F);
                preEqRight.getBand(band).setGain(gain - bassBoostDb + bassBoostTarget);
            } else if (band == 1) {
                preEqLeft.getBand(band).setGain(gain - bandOffsetDb + bandTargetDb - 4.5F);
                preEqRight.getBand(band).setGain(gain - bandOffsetDb + bandTargetDb);
            } else if (band == 2) {
                preEqLeft.getBand(band).setGain(gain + xiaomiVirtualGain);
                preEqRight.getBand(band).setGain(gain + xiaomiVirtualGain);
            } else if (band == 4) {
                preEqLeft.getBand(band).setGain(gain + xiaomiBassGain - bandGainOffset);
                preEqRight.getBand(band).setGain(gain + xiaomiBassGain - bandGainOffset);
            } else {
                preEqLeft.getBand(band).setGain(gain);
                preEqRight.getBand(band).setGain(gain);
            }

            // Installing both EQs again pushes the edited bands to the running effect.
            dynamics.setPreEqByChannelIndex(LEFT_CHANNEL, preEqLeft);
            dynamics.setPreEqByChannelIndex(RIGHT_CHANNEL, preEqRight);
            // The unadjusted gain is stored under keys such as BandGain_3, so reloading it and
            // passing it back applies the offsets once rather than stacking them; apply writes
            // asynchronously.
            prefs.editor.putFloat("BandGain_" + band, gain).apply();
        } else {
            Log.e("AFX", "Invalid band index or EQUALIZER not initialized");
        }
    }
}
