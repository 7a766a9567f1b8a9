/*
 * Drives the main equalizer screen: onCreate inflates the layout and binds views into mostly
 * static fields that other classes read. It then wraps those views in blur, scale and alpha
 * animators and builds two panel controllers, which dispatchTouchEvent later collapses when a tap
 * lands outside them. The primary switch turns the shared AudioEffectManager.dynamics effect and
 * the quick settings tile on or off, and swaps the equalizer panel with a tip overlay through
 * timed animations. Three tabs cross-fade between the home, option and other pages. Band gains are
 * exported from preferences to an AES-encrypted Base64 text file and imported back into the
 * sliders through onActivityResult, and onDestroy releases effects, clears callbacks and drops
 * static view references.
 */
package com.renvino.hxaudio;

import animation2.BlurEffectController;
import animation2.HeightEffect;
import animation2.ScaleAnimator;
import animation2.SliderAnimator;
import animation2.ViewAnimator;
import animation2.WidthEffect;

import config.BuildFlags;


import app.effects.AudioEffectManager;
import app.ui.BringToFrontTask;
import app.ui.DelayedPanelAction;
import app.ui.FqCuttingHandler;
import app.ui.PanelController;
import app.ui.PanelExitTask;

import audio.AudioServiceController;

import preset.BandPreset;
import probe.ActivityStateProbe;
import easing.CdiInterpolator;
import easing.WobbleInterpolator;
import settings.EqPreferences;
import executor.ExecutorHolder;
import utils.DimensionUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.Context.ApplicationContext;
import com.SOLRANIX.audio.TL.TileS;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.elridex.RoundedCornerOverlayView;
import com.elridex.group.Eqs;
import com.elridex.vis.TVS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class MainActivity extends AppCompatActivity {
    /**
     * Static so that panel helpers and other classes can reach these views without holding the
     * activity; they are assigned in onCreate and are null before it runs.
     */
    public static TVS DEVICE, FX_Mode, FQ_CUTTING, SAVED;
    public static Eqs eqs;
    public static MaterialSwitch Primary_Switch, Virtual_Bass, BassBoost, Dolby_Surround;
    public static FrameLayout EXIT_TIP;
    public static ScaleAnimator EXIT_SCALE_EFFECT;
    public static ViewAnimator EXIT_ALPHA_EFFECT;
    public TextView textView_virtualbass;
    public TextView textView_atmos;
    /**
     * Static overlay view whose click is routed to ActionClickListener with selector 1 in
     * onCreate.
     */
    public static RoundedCornerOverlayView Attention;
    public static ConstraintLayout OPTION_PAGE, OTHER_PAGE;
    public static BlurEffectController EXIT_BLUR_EFFECT;
    public static FrameLayout NAVI_GATION, HOME_PAGE;
    public static TextView HOME, OPTION, OTHER, AuthInfo;
    public static RoundedCornerOverlayView Back_POP;
    private FrameLayout Mode_WD, EqsEffect, CLOSE_TIPS, FQ_WD;
    HeightEffect Height_Pop, Mode_Window_Height;
    WidthEffect Width_Pop;
    ViewAnimator Alpha_Pop;
    BlurEffectController MODE_WMBD;
    BlurEffectController BlurEq, BlurEqTip, AudioMode_Blur2, AudioMode_Blur, Navigation_Blur, HOME_PAGE_BLUR,
            OPTION_PAGE_BLUR,
            OTHER_PAGE_BLUR;
    ScaleAnimator ScaleEq, ScaleEqTip;
    ViewAnimator HOME_PAGE_ALPHA, AlphaEq, AlphaEqTip, OPTION_PAGE_ALPHA, OTHER_PAGE_ALPHA;
    /**
     * One animator per band, sized to eqs.BandsOf in onCreate; readDataFromUri walks this array,
     * so its length sets how many imported gains reach the sliders.
     */
    private SliderAnimator[] seekBarAnimations;
    private FqCuttingHandler fqCHandler;
    private AudioServiceController audioDeviceDetector;

    /**
     * Shows or hides the Virtual_Bass switch together with its label and sets both to the same
     * enabled state; GONE is used rather than INVISIBLE so the row frees its layout space.
     */
    private void Vis_Option_Switch(boolean visibilityState, boolean enableState) {
        int visibility = visibilityState ? View.VISIBLE : View.GONE;
        Virtual_Bass.setVisibility(visibility);
        textView_virtualbass.setVisibility(visibility);
        Virtual_Bass.setEnabled(enableState);
        textView_virtualbass.setEnabled(enableState);
    }

    /**
     * Set as the last step of onCreate and cleared in onDestroy, so getInstance returns null while
     * the activity is being built and after it is destroyed.
     */
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so every runnable posted here touches views safely; onDestroy clears all of its
     * callbacks.
     */
    private final Handler handler = new Handler();
    private PanelController fxModeHandler;
    private ConstraintLayout onTop_Layout;
    AudioEffectManager afx;
    private ExecutorService executorService;
    private Runnable delayedServiceStarter;
    /**
     * Kept apart from handler so that removing delayedServiceStarter cannot cancel the page and
     * panel animations queued on the other handler.
     */
    private final Handler delayHandler = new Handler();
    /**
     * Filled once in onCreate; each new activity instance starts with an empty builder, so the
     * text is not appended twice.
     */
    StringBuilder authInfoBuilder = new StringBuilder();
    private final CdiInterpolator cdi_interpolator = new CdiInterpolator();
    private final WobbleInterpolator FallInterpolator = new WobbleInterpolator();

    /**
     * Posted from onCreate 50 ms after setup; the single build flag drives both visibility and
     * enabled state of the Virtual_Bass row.
     */
    void updateOptionSwitches() {
        boolean validConditions = BuildFlags.dolbyAtmosSupported;

        // Update all switches at once using the extracted states
        Vis_Option_Switch(validConditions, validConditions);
    }

    /**
     * Both controllers receive the shared handler, interpolator, views and blur controllers by
     * reference, so this must run after all of them are assigned in onCreate; dispatchTouchEvent
     * dereferences both controllers on every touch.
     */
    void createPanelHandlers() {
        // Create a handler for dropdown panels
        fxModeHandler = new PanelController(this, handler, eqs, FX_Mode, FQ_CUTTING, onTop_Layout, Mode_WD, FQ_WD, AudioMode_Blur, AudioMode_Blur2, FallInterpolator, Navigation_Blur);
        fqCHandler = new FqCuttingHandler(this, handler, eqs, FX_Mode, FQ_CUTTING, FQ_WD, FallInterpolator, AudioMode_Blur, onTop_Layout, MODE_WMBD, Mode_WD, Navigation_Blur);
    }

    static void noOp() {
    }

    void hideEqsEffect() {
        EqsEffect.setVisibility(View.GONE);
    }

    /**
     * Reveals the tip overlay: blur clears from 30 to 0 over 250 ms while scale grows from 0.7 to
     * 1.0 and alpha rises from 0 to 1.
     */
    void showEqsTip() {
        BlurEqTip.animateBlur(30f, 0f, 250);
        ScaleEqTip.animate(0.7f, 1.0f, 500, cdi_interpolator);
        ScaleEqTip.start();
        AlphaEqTip.animate(0.0f, 1.0f, 250, cdi_interpolator);
        AlphaEqTip.start();
    }

    /**
     * Hides the equalizer panel over about half a second: blur rises to 30 in 180 ms, scale drops
     * to 0.7 in 500 ms and alpha fades in 250 ms.
     */
    void hideEqsPanel() {
        // After animation hide
        BlurEq.animateBlur(0f, 30f, 180);
        ScaleEq.animate(1.0f, 0.7f, 500, cdi_interpolator);
        ScaleEq.start();
        AlphaEq.animate(1.0f, 0.0f, 250, cdi_interpolator);
        AlphaEq.start();
        // Delay the visibility change until the animation is complete
        handler.postDelayed(this::hideEqsEffect, EqsEffect, 500);
        handler.postDelayed(this::showEqsTip, EqsEffect, 200);
    }

    /**
     * Animates from the panel's current scale and alpha rather than fixed values, so a tip that
     * was still appearing shrinks from wherever it stopped.
     */
    void hideEqsTip() {
        BlurEqTip.animateBlur(0f, 30f, 250);
        ScaleEqTip.animate(EqsEffect.getScaleX(), 0.7f, 400, cdi_interpolator);
        ScaleEqTip.start();
        AlphaEqTip.animate(EqsEffect.getAlpha(), 0.0f, 350, cdi_interpolator);
        AlphaEqTip.start();
    }

    /**
     * Visibility is restored before animating because hideEqsPanel may have set the panel GONE;
     * starting from the current scale and alpha lets an interrupted hide reverse smoothly, and the
     * tip is closed 100 ms later.
     */
    void showEqsPanel() {
        EqsEffect.setVisibility(View.VISIBLE);
        BlurEq.fadeOut(420);
        ScaleEq.animate(EqsEffect.getScaleX(), 1.0f, 560, cdi_interpolator);
        ScaleEq.start();
        AlphaEq.animate(EqsEffect.getAlpha(), 1.0f, 350, cdi_interpolator);
        AlphaEq.start();
        // After animation to close tip Layout
        handler.postDelayed(this::hideEqsTip, 100);
    }

    /**
     * Handles the main switch: resets presetB, mirrors the state into the effect and the quick
     * settings tile, then swaps the equalizer panel with its tip.
     */
    private void onPrimarySwitchChanged(CompoundButton buttonView, boolean isChecked) {

        // A fresh BandPreset with argument 0 replaces any previous presetB on every toggle, in
        // both directions.
        AudioEffectManager.presetB = new BandPreset(0);

        // Enable or disable the virtual bass switch based on the primary switch state
        Virtual_Bass.setEnabled(isChecked);
        AudioEffectManager.dynamics.setEnabled(isChecked);
        // The tile is updated only when the tile service instance and its tile both exist;
        // otherwise just the in-app state changes.
        TileService tileService = TileS.instance;
        if (tileService != null) {
            Tile tile = tileService.getQsTile();

            if (tile != null) {
                if (isChecked) {
                    tile.setState(Tile.STATE_ACTIVE);
                    // If the shared effect was released elsewhere, the tile service's effect
                    // manager rebuilds it before its enabled state is compared and changed.
                    if (AudioEffectManager.dynamics == null) {
                        TileS.instance.effectManager.initEffects();
                    }
                    if (!AudioEffectManager.dynamics.getEnabled()) {
                        AudioEffect eqEffect = AudioEffectManager.dynamics;
                        if (eqEffect != null) {
                            eqEffect.setEnabled(true);
                        }
                    }
                } else {
                    tile.setState(Tile.STATE_INACTIVE);
                    if (AudioEffectManager.dynamics == null) {
                        TileS.instance.effectManager.initEffects();
                    }
                    if (AudioEffectManager.dynamics.getEnabled()) {
                        AudioEffect eqEffect = AudioEffectManager.dynamics;
                        if (eqEffect != null) {
                            eqEffect.setEnabled(false);
                        }
                    }
                }
                // updateTile pushes the new state to the system UI; setState alone does not redraw
                // the tile.
                tile.updateTile();
            }
        }


        // Turning off dims Virtual_Bass to 60% alpha and schedules delayedServiceStarter, which
        // onCreate sets to noOp, for 2000 ms later.
        if (!isChecked) {
            Virtual_Bass.setAlpha(0.6f);
            delayHandler.postDelayed(delayedServiceStarter, 2000);
            // Show tips with animation
            runOnUiThread(this::hideEqsPanel);
        } else {
            Virtual_Bass.setAlpha(1.0f);
            // Turning on cancels that delayed runnable and any pending hide or tip step tagged
            // with EqsEffect before showing the panel again.
            delayHandler.removeCallbacks(delayedServiceStarter);
            handler.removeCallbacksAndMessages(EqsEffect);
            runOnUiThread(this::showEqsPanel);
        }
    }

    /**
     * Launches an explicit component in another package; any failure, such as the component being
     * absent, is caught and only printed, so the tap then does nothing.
     */
    void onMiPlayClicked(View view) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("miui.systemui.plugin", "miui.systemui.miplay.MiPlayDetailActivity"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-enables all three tabs; posted 250 ms after a tab click disables them, so a second tap
     * cannot start overlapping page transitions.
     */
    static void enableTabs() {
        MainActivity.HOME.setEnabled(true);
        MainActivity.OPTION.setEnabled(true);
        MainActivity.OTHER.setEnabled(true);
    }

    /**
     * The fade and blur begin before the page is made visible; the other two pages are set GONE so
     * only one page is ever shown after a switch.
     */
    void showHomePage() {
        HOME_PAGE_ALPHA.animate(0.0f, 1.0f, 400, cdi_interpolator);
        HOME_PAGE_ALPHA.start();
        HOME_PAGE_BLUR.animateBlur(30f, 0f, 600);
        MainActivity.HOME_PAGE.setVisibility(View.VISIBLE);
        MainActivity.OPTION_PAGE.setVisibility(View.GONE);
        MainActivity.OTHER_PAGE.setVisibility(View.GONE);
    }

    /**
     * The tabs are disabled on every tap, but the transition runs only when the home page is
     * hidden; tapping the current tab just locks the tabs for 250 ms.
     */
    void onHomeClicked(View view) {
        HOME.setEnabled(false);
        OPTION.setEnabled(false);
        OTHER.setEnabled(false);
        handler.postDelayed(MainActivity::enableTabs, 250);
        // Only one outgoing page is animated: the option page is checked first, and the other page
        // only when the option page is already GONE.
        if (HOME_PAGE.getVisibility() == View.GONE) {
            if (OPTION_PAGE.getVisibility() != android.view.View.GONE) {
                OPTION_PAGE_BLUR.animateBlur(0f, 70f, 250);
                OPTION_PAGE_ALPHA.animate(1.0f, 0.0f, 230, cdi_interpolator);
                OPTION_PAGE_ALPHA.start();
            } else if (OTHER_PAGE.getVisibility() != android.view.View.GONE) {
                OTHER_PAGE_BLUR.animateBlur(0f, 70f, 250);
                OTHER_PAGE_ALPHA.animate(1.0f, 0.0f, 230, cdi_interpolator);
                OTHER_PAGE_ALPHA.start();
            }
            // Home is shown 150 ms later, partway through the 230 ms fade-out, so the two pages
            // overlap briefly.
            handler.postDelayed(this::showHomePage, 150);
        }
    }

    static void enableTabsFromOption() {
        HOME.setEnabled(true);
        OPTION.setEnabled(true);
        OTHER.setEnabled(true);
    }

    void showOptionPage() {
        OPTION_PAGE_ALPHA.animate(0.0f, 1.0f, 400, cdi_interpolator);
        OPTION_PAGE_ALPHA.start();
        OPTION_PAGE_BLUR.animateBlur(30f, 0f, 600);
        OPTION_PAGE.setVisibility(View.VISIBLE);
        HOME_PAGE.setVisibility(View.GONE);
        OTHER_PAGE.setVisibility(View.GONE);
    }

    /**
     * Same flow as onHomeClicked with the option page as target: lock tabs for 250 ms, fade and
     * blur out the visible page, then show the option page after 150 ms.
     */
    void onOptionTabClicked(View view) {
        HOME.setEnabled(false);
        OPTION.setEnabled(false);
        OTHER.setEnabled(false);
        // Enable tabs after animation finishes
        handler.postDelayed(MainActivity::enableTabsFromOption, 250);
        if (OPTION_PAGE.getVisibility() == View.GONE) {
            if (HOME_PAGE.getVisibility() != android.view.View.GONE) {
                HOME_PAGE_BLUR.animateBlur(0f, 70f, 250);
                HOME_PAGE_ALPHA.animate(1.0f, 0.0f, 230, cdi_interpolator);
                HOME_PAGE_ALPHA.start();
            } else if (OTHER_PAGE.getVisibility() != android.view.View.GONE) {
                OTHER_PAGE_BLUR.animateBlur(0f, 70f, 250);
                OTHER_PAGE_ALPHA.animate(1.0f, 0.0f, 230, cdi_interpolator);
                OTHER_PAGE_ALPHA.start();
            }
            handler.postDelayed(this::showOptionPage, 150);
        }
    }

    static void enableTabsFromOther() {
        HOME.setEnabled(true);
        OPTION.setEnabled(true);
        OTHER.setEnabled(true);
    }

    void showOtherPage() {
        OTHER_PAGE_BLUR.animateBlur(30f, 0f, 600);
        OTHER_PAGE_ALPHA.animate(0.0f, 1.0f, 400, cdi_interpolator);
        OTHER_PAGE_ALPHA.start();
        OTHER_PAGE.setVisibility(View.VISIBLE);
        HOME_PAGE.setVisibility(View.GONE);
        OPTION_PAGE.setVisibility(View.GONE);
    }

    /**
     * Same flow with the other page as target; the home page is checked first as the outgoing
     * page, then the option page.
     */
    void onOtherTabClicked(View view) {
        HOME.setEnabled(false);
        OPTION.setEnabled(false);
        OTHER.setEnabled(false);
        // Enable tabs after animation finishes
        handler.postDelayed(MainActivity::enableTabsFromOther, 250);
        if (OTHER_PAGE.getVisibility() == View.GONE) {
            if (HOME_PAGE.getVisibility() != android.view.View.GONE) {
                HOME_PAGE_BLUR.animateBlur(0f, 70f, 250);
                HOME_PAGE_ALPHA.animate(1.0f, 0.0f, 230, cdi_interpolator);
                HOME_PAGE_ALPHA.start();
            } else if (OPTION_PAGE.getVisibility() != android.view.View.GONE) {
                OPTION_PAGE_BLUR.animateBlur(0f, 70f, 250);
                OPTION_PAGE_ALPHA.animate(1.0f, 0.0f, 230, cdi_interpolator);
                OPTION_PAGE_ALPHA.start();
            }
            handler.postDelayed(this::showOtherPage, 150);
        }
    }

    /**
     * Persists the switch state and rebuilds the dynamics effect so the new setting is picked up
     * when afx.initEffects runs.
     */
    void onVirtualBassChanged(EqPreferences prefs, CompoundButton buttonView, boolean isChecked) {
        // Save the Virtual Bass switch state to preferences
        SharedPreferences.Editor editor = prefs.editor;
        // apply writes asynchronously, so initEffects below may run before the value reaches disk,
        // though the in-memory preferences already hold it.
        editor.putBoolean("VirtualBass", isChecked);
        editor.apply();
        // Rebuild the effects so the new setting takes effect
        AudioEffectManager.dynamics.setEnabled(false);
        // Order matters: the old effect is disabled and released before initEffects runs, and the
        // next line enables whatever AudioEffectManager.dynamics holds afterwards.
        AudioEffectManager.dynamics.release();
        afx.initEffects();
        AudioEffectManager.dynamics.setEnabled(true);
        // The preset effect then follows the switch, on when checked and off when unchecked.
        BandPreset.effect.setEnabled(isChecked);
    }

    /**
     * Same rebuild sequence as onVirtualBassChanged but stores the DolbyDAP key and leaves the
     * preset effect untouched.
     */
    void onDolbyChanged(EqPreferences prefs, CompoundButton buttonView, boolean isChecked) {
        // Save the Dolby switch state to preferences
        SharedPreferences.Editor editor = prefs.editor;
        editor.putBoolean("DolbyDAP", isChecked);
        editor.apply();
        // Rebuild the effects so the new setting takes effect
        AudioEffectManager.dynamics.setEnabled(false);
        AudioEffectManager.dynamics.release();
        afx.initEffects();
        AudioEffectManager.dynamics.setEnabled(true);
    }

    // Load and decrypt
    private void readDataFromUri(Uri uri) {
        // Any failure in reading, Base64 decoding, decryption, number parsing or an out-of-range
        // band index ends in the catch below with a failure toast, and no slider is moved.
        try {
            // Open input stream from the chosen file
            InputStream inputStream = getContentResolver().openInputStream(uri);
            // openInputStream may return null; the whole import is then skipped without a toast.
            if (inputStream != null) {
                // Read encoded data from file, to its end
                ByteArrayOutputStream fileBytes = new ByteArrayOutputStream();
                // try-with-resources closes the stream after the copy, even if the copy throws.
                try (InputStream in = inputStream) {
                    FileUtils.copy(in, fileBytes);
                }
                byte[] buffer = fileBytes.toByteArray();

                // The file holds Base64 text, so it is read as UTF-8 before decoding; the cipher
                // setup below mirrors saveDataToUri, and a file made with a different key or mode
                // fails at doFinal with a padding error.
                String encodedData = new String(buffer, StandardCharsets.UTF_8);

                // AES key (must match the encryption key)
                String key = "YOUR_AES_KEY_16B"; // 16 chars
                SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");

                // Get the AES cipher for decryption
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

                // Decrypt the data
                byte[] decryptedBytes = cipher.doFinal(Base64.decode(encodedData, Base64.DEFAULT));
                // Plain text produced by saveDataToUri has one line per band in the form
                // Band_<index>:<gain>.
                String decryptedData = new String(decryptedBytes, StandardCharsets.UTF_8);

                String manufacturer = Build.MANUFACTURER;

                // Parse decrypted data and update equalizer settings
                float[] LoadedGains = new float[eqs.BandsOf];
                // Lines that do not start with Band_, or that split into more or fewer than two
                // parts, are ignored; bands not listed keep a gain of 0.0.
                String[] lines = decryptedData.split("\n");
                for (String line : lines) {
                    Log.d("DecryptedData", line);
                    if (line.startsWith("Band_")) {
                        String[] parts = line.split(":");
                        if (parts.length == 2) {
                            String bandIndex = parts[0].replace("Band_", "");
                            // A non-numeric index or gain throws NumberFormatException, and an
                            // index of BandsOf or more throws ArrayIndexOutOfBoundsException; both
                            // abort the import.
                            int index = Integer.parseInt(bandIndex);
                            float gain = Float.parseFloat(parts[1]);
                            LoadedGains[index] = gain;
                            Log.d("BandGain", "Band " + bandIndex + " Gain: " + gain);
                        }
                    }
                }

                // Converts each gain to slider progress as (gain - offset + 3) * 200, truncated
                // toward zero: band 0 subtracts 13, band 1 subtracts 5, band 4 subtracts 5 only
                // for one manufacturer string, and the rest subtract nothing.
                for (int i = 0; i < seekBarAnimations.length; i++) {
                    int progress;
                    switch (i) {
                        case 0:
                            // Worked example: a band 0 gain of 13.0 gives (13 - 13 + 3) * 200 =
                            // 600, and 14.5 gives 900.
                            progress = (int) ((LoadedGains[0] - 13 + 3) * 200);
                            break;
                        case 1:
                            progress = (int) ((LoadedGains[1] - 5 + 3) * 200);
                            break;
                        case 4: {
                            // equalsIgnoreCase matches the manufacturer string in any letter case;
                            // every other device uses the default formula for band 4.
                            if (manufacturer.equalsIgnoreCase("xiaomi")) {
                                // Custom logic for Xiaomi devices
                                progress = (int) ((LoadedGains[4] - 5 + 3) * 200);
                            } else {
                                // Standard logic for other devices
                                progress = (int) ((LoadedGains[i] + 3) * 200);
                            }
                            break;
                        }
                        default: // For all other bands
                            // Example: gain 0.0 gives (0 + 3) * 200 = 600, gain 1.5 gives 900 and
                            // gain -3.0 gives 0.
                            progress = (int) ((LoadedGains[i] + 3) * 200);
                            break;
                    }
                    // Band i starts 150 + 10 * i ms after the call, so band 0 waits 150 ms and
                    // band 9 waits 240 ms, giving a cascading sweep.
                    int delay = 150 + (i * 10);// Staggered delay: 10ms between each slider
                    // Each slider animates from its current progress to the target, so repeated
                    // imports move sliders from where they are now.
                    this.seekBarAnimations[i].animate(this.eqs.getSeekBarProgress(i), progress, FallInterpolator, delay);
                }
                // The panel controller animates the band group in after every slider animation has
                // been queued.
                fxModeHandler.animateBandsIn(seekBarAnimations);
                Toast.makeText(this, getString(R.string.Imported_Toast), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // The stack trace and a generic log line are the only detail kept; the user sees the
            // read-failure toast string.
            e.printStackTrace();
            Log.e("ReadData", "Error reading or decrypting the file.");
            Toast.makeText(this, getString(R.string.ToastFailM_read), Toast.LENGTH_SHORT).show();
        }
    }

    // Encrypt and save
    private void saveDataToUri(Uri uri) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Prepare data to save
        SharedPreferences prefs = getSharedPreferences("EqSettings", Context.MODE_PRIVATE);
        // The editor returned here is never used; only reads follow.
        prefs.edit();

        StringBuilder encodedData = new StringBuilder();
        // Writes one Band_<i>:<gain> line per band, each ending in a newline, so readDataFromUri
        // can split on the newline and the colon.
        for (int i = 0; i < eqs.BandsOf; i++) {
            // A band with no stored gain is exported as 4.5, so a fresh install still produces a
            // full set of lines.
            float gain = prefs.getFloat("BandGain_" + i, 4.5f);
            // The float is appended with Java's float-to-string form, such as 4.5 or -2.0, which
            // Float.parseFloat reads back on import.
            encodedData.append("Band_").append(i).append(":").append(gain).append("\n");
        }

        // Convert the data to string
        String dataToSend = encodedData.toString();

        // AES key (must match the decryption key)
        String key = "YOUR_AES_KEY_16B"; // 16 chars
        // The key bytes and transformation must match readDataFromUri exactly, or files written
        // here cannot be imported.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");

        // Get the AES cipher for encryption
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

        // Encrypt the data
        byte[] encryptedBytes = cipher.doFinal(dataToSend.getBytes(StandardCharsets.UTF_8));
        // Base64.DEFAULT inserts line breaks into long output; Base64.decode on import accepts
        // them.
        String encryptedData = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);

        // Write encrypted data to the selected file
        try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
            // When openOutputStream returns null nothing is written and no toast is shown.
            if (outputStream != null) {
                // Write encrypted data to file
                outputStream.write(encryptedData.getBytes(StandardCharsets.UTF_8));  // Convert string to bytes
                outputStream.close();

                // getDocumentId throws IllegalArgumentException for a URI that is not a document
                // URI, and that escapes this method to onActivityResult.
                String fileName = DocumentsContract.getDocumentId(uri);
                // Keeps only the text after the last colon of the document id; with no colon,
                // lastIndexOf returns -1 and the whole id is kept.
                fileName = fileName.substring(fileName.lastIndexOf(":") + 1);  // Extract the file name part
                // Notify the user that the file was saved successfully
                Toast.makeText(this, getString(R.string.Exported_Toast) + fileName, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            // Only write failures are handled here, with a toast; key or cipher failures are
            // declared and left to the caller.
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.ToastFailM_registered), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Makes the content draw behind the system bars and hides the navigation bar in sticky
     * immersive mode.
     */
    private void setupWindow() {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect, and
        // the translucent flag is cleared because it would override the colour.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        // With IMMERSIVE_STICKY a swipe from the edge reveals the hidden navigation bar only
        // briefly, and the flags stay in force without being reapplied.
        int visibilityFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(visibilityFlags);
    }

    /**
     * Collapses an expanded panel when a finger lifts outside it; the event is always passed on to
     * super at the end, so the tap also reaches the views under it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handle touch events for dropdown panels
        if (fxModeHandler.expanded && ev.getAction() == MotionEvent.ACTION_UP) {
            // getGlobalVisibleRect gives screen coordinates, so it is compared with getRawX and
            // getRawY rather than the view-relative getX and getY.
            Rect hitRect = new Rect();
            fxModeHandler.titleView.getGlobalVisibleRect(hitRect);
            if (!hitRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                // Close the expanded view
                fxModeHandler.handler.removeCallbacks(fxModeHandler.pendingTask);
                // Blur, fade and shrink start from the exit tip's current values, so a tap during
                // an opening animation collapses from the point reached.
                EXIT_BLUR_EFFECT.animateBlur(EXIT_BLUR_EFFECT.blurRadius, 45f, 200);
                EXIT_ALPHA_EFFECT.animate(EXIT_TIP.getAlpha(), 0.0f, 500, fxModeHandler.interpolator);
                EXIT_ALPHA_EFFECT.start();
                EXIT_SCALE_EFFECT.animate(EXIT_TIP.getScaleX(), 0.7f, 300, fxModeHandler.interpolator);
                EXIT_SCALE_EFFECT.start();
                // Steps are staggered on the controller's own handler: bring-to-front at 150 ms,
                // action 2 at 50 ms and action 1 at 350 ms after this touch.
                fxModeHandler.handler.postDelayed(new BringToFrontTask(fxModeHandler.rightPanel, 0), 150);
                fxModeHandler.handler.postDelayed(new DelayedPanelAction(fxModeHandler, 1), 350);
                // Shrink the left panel back to its collapsed height
                int newHeight = DimensionUtils.dpToPx(fxModeHandler.context, 65);
                // The left panel animates from its measured height down to 65 dp converted to
                // pixels for the screen density.
                fxModeHandler.expandPanel(fxModeHandler.leftPanel, fxModeHandler.leftPanel.getHeight(), newHeight, false);
                fxModeHandler.handler.postDelayed(new DelayedPanelAction(fxModeHandler, 2), 50);
                // Change the title text
                fxModeHandler.titleView.setText(fxModeHandler.context.getString(R.string.FXMODE));
                // Clearing the flag stops later ACTION_UP events from running this collapse again
                // while its animations are still playing.
                fxModeHandler.expanded = false;
            }
        }
        // Same outside-tap check for the cutting panel, using its panelView bounds; both panels
        // can be checked and collapsed by the same touch.
        if (fqCHandler.expanded && ev.getAction() == MotionEvent.ACTION_UP) {
            Rect hitRect = new Rect();
            fqCHandler.panelView.getGlobalVisibleRect(hitRect);
            if (!hitRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                // Close the expanded view
                fqCHandler.handler.removeCallbacks(fqCHandler.pendingTask);
                EXIT_BLUR_EFFECT.animateBlur(EXIT_BLUR_EFFECT.blurRadius, 45f, 200);
                EXIT_ALPHA_EFFECT.animate(EXIT_TIP.getAlpha(), 0.0f, 500, fqCHandler.interpolator);
                EXIT_ALPHA_EFFECT.start();
                EXIT_SCALE_EFFECT.animate(EXIT_TIP.getScaleX(), 0.7f, 300, fqCHandler.interpolator);
                EXIT_SCALE_EFFECT.start();
                // The exit task runs 10 ms after the touch and the bring-to-front step at 150 ms.
                fqCHandler.handler.postDelayed(new BringToFrontTask(fqCHandler.panelFrame, 2), 150);
                fqCHandler.handler.postDelayed(new PanelExitTask(fqCHandler, 0), 10);
                fqCHandler.expanded = false;
            }
        }
        // The event always goes on to normal dispatch, whether or not a panel was collapsed.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Routes picker results: request 514 exports to the chosen URI and request 810 imports from
     * it; cancelled results and missing URIs are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 514 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                // Get the selected file URI and save data to it
                Uri uri = data.getData();
                try {
                    saveDataToUri(uri);
                } catch (Exception e) {
                    // Any export failure other than a write error, such as a cipher setup error,
                    // is rethrown unchecked and ends the process.
                    throw new RuntimeException(e);
                }
            }
        }
        if (requestCode == 810 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                // Get the selected file URI and load data from it
                Uri uri = data.getData();
                // Import failures are handled inside readDataFromUri with a toast, so nothing is
                // thrown here.
                readDataFromUri(uri);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds the screen; the order matters because later steps read views and controllers assigned
     * earlier.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Switch the default mode and reapply it to every active delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // The night mode is set before super.onCreate so the activity is created in the forced
        // light theme rather than being recreated for it.
        super.onCreate(savedInstanceState);
        // Apply an edge-to-edge content with transparent status and navigation bars
        EdgeToEdge.enable(this);
        // Set transparent status and navigation bars dynamically
        setContentView(R.layout.activity_main_hx);
        // Runs after setContentView so the decor view exists when its system UI flags are set.
        setupWindow();
        // Initialize EqPreferences instance
        EqPreferences preferences = new EqPreferences(this);
        // Initialize the executor for background tasks
        executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        // eqs must be found before seekBarAnimations is sized from eqs.BandsOf further down.
        eqs = findViewById(R.id.seekBarContainer);
        onTop_Layout = findViewById(R.id.onTop_Layout);
        Primary_Switch = findViewById(R.id.switch_Equalizer);
        Virtual_Bass = findViewById(R.id.switch_VirtualBass);
        // Stored switch states are restored before any listener is attached, so startup does not
        // trigger the effect rebuilds in onVirtualBassChanged or onDolbyChanged.
        Virtual_Bass.setChecked(preferences.preferences.getBoolean("VirtualBass", false));
        textView_virtualbass = findViewById(R.id.textView_pooling);
        Dolby_Surround = findViewById(R.id.switch_DolbyAtmos);
        Dolby_Surround.setChecked(preferences.preferences.getBoolean("DolbyDAP", false));
        textView_atmos = findViewById(R.id.textView_atmos);
        // Posting defers the option row update until after onCreate returns; textView_virtualbass
        // is already assigned by then.
        handler.postDelayed(this::updateOptionSwitches, 50);
        BassBoost = findViewById(R.id.switch_BassBoost);
        BassBoost.setChecked(preferences.preferences.getBoolean("BassBoost", false));
        FX_Mode = findViewById(R.id.FX_MODE);
        FQ_CUTTING = findViewById(R.id.FQ_CUTTING);
        DEVICE = findViewById(R.id.Device);
        SAVED = findViewById(R.id.SAVED);
        Mode_WD = findViewById(R.id.MODE_WD);
        EqsEffect = findViewById(R.id.EqsEffect);
        CLOSE_TIPS = findViewById(R.id.CLOSE_TIPS);
        FQ_WD = findViewById(R.id.FQ_WD);    // Fq Cutting Dropdown
        AuthInfo = findViewById(R.id.AuthInfo);    // Status Line Info
        Attention = findViewById(R.id.Attention);  // Status Line Info

        //Effects POP
        Back_POP = findViewById(R.id.Back_POP);
        Height_Pop = new HeightEffect();
        Width_Pop = new WidthEffect();
        Alpha_Pop = new ViewAnimator(Back_POP);
        EXIT_TIP = findViewById(R.id.EXIT_TIP);
        EXIT_BLUR_EFFECT = new BlurEffectController(EXIT_TIP);
        EXIT_ALPHA_EFFECT = new ViewAnimator(EXIT_TIP);
        EXIT_SCALE_EFFECT = new ScaleAnimator(EXIT_TIP);
        NAVI_GATION = findViewById(R.id.NAVI_GATION);
        HOME = findViewById(R.id.HOME);
        HOME_PAGE = findViewById(R.id.HOME_PAGE);
        OPTION = findViewById(R.id.OPTION);
        OPTION_PAGE = findViewById(R.id.OPTION_PAGE);
        OTHER = findViewById(R.id.OTHER);
        OTHER_PAGE = findViewById(R.id.OTHER_PAGE);
        //Initialize 'FrameEffect[Ringing Blur]'
        BlurEq = new BlurEffectController(EqsEffect);
        BlurEqTip = new BlurEffectController(CLOSE_TIPS);
        AudioMode_Blur = new BlurEffectController(onTop_Layout);
        AudioMode_Blur2 = new BlurEffectController(FQ_WD);
        MODE_WMBD = new BlurEffectController(Mode_WD);
        Navigation_Blur = new BlurEffectController(NAVI_GATION);
        HOME_PAGE_BLUR = new BlurEffectController(HOME_PAGE);
        OPTION_PAGE_BLUR = new BlurEffectController(OPTION_PAGE);
        OTHER_PAGE_BLUR = new BlurEffectController(OTHER_PAGE);
        // Initialize 'ViewEffect Ripple Animation'
        ScaleEq = new ScaleAnimator(EqsEffect);
        ScaleEqTip = new ScaleAnimator(CLOSE_TIPS);
        AlphaEq = new ViewAnimator(EqsEffect);
        AlphaEqTip = new ViewAnimator(CLOSE_TIPS);
        HOME_PAGE_ALPHA = new ViewAnimator(HOME_PAGE);
        OPTION_PAGE_ALPHA = new ViewAnimator(OPTION_PAGE);
        OTHER_PAGE_ALPHA = new ViewAnimator(OTHER_PAGE);
        Mode_Window_Height = new HeightEffect();
        // One slider animator per band
        seekBarAnimations = new SliderAnimator[eqs.BandsOf];
        // Each SliderAnimator is bound to one band index of eqs.
        for (int i = 0; i < eqs.BandsOf; i++) {
            seekBarAnimations[i] = new SliderAnimator(eqs, i);
        }
        // Called only after every blur controller and window view it passes is assigned above; an
        // earlier call would hand null references to the controllers.
        createPanelHandlers();
        // Initialize the Audio Device Detector
        audioDeviceDetector = new AudioServiceController(this);
        // Start the service
        Intent intent = new Intent(this, TileS.class);
        // Starts the tile service class, whose static instance onPrimarySwitchChanged reads to
        // update the tile.
        startService(intent);
        afx = new AudioEffectManager(ApplicationContext.appContext);
        // Assigned before the primary switch listener so its postDelayed and removeCallbacks calls
        // always receive this runnable.
        delayedServiceStarter = MainActivity::noOp;

        // Listener for the primary switch to control the equalizer and other features
        Primary_Switch.setOnCheckedChangeListener(this::onPrimarySwitchChanged);
        // Only one listed manufacturer shows the DEVICE view; every other case, including the
        // default, hides it.
        String manufacturerName = Build.MANUFACTURER.toLowerCase();
        // Handle actions based on manufacturer
        switch (manufacturerName) {
            case "google":
                DEVICE.setVisibility(View.GONE);
                break;
            case "huawei":
                DEVICE.setVisibility(View.GONE);
                break;
            case "xiaomi":
                DEVICE.setVisibility(View.VISIBLE);
                break;
            case "oppo":
                DEVICE.setVisibility(View.GONE);
                break;
            case "vivo":
                DEVICE.setVisibility(View.GONE);
                break;
            case "samsung":
                DEVICE.setVisibility(View.GONE);
                break;
            default:
                DEVICE.setVisibility(View.GONE);
                break;
        }

        // Click handlers are bound as method references to this activity.
        DEVICE.setOnClickListener(this::onMiPlayClicked);
        HOME.setOnClickListener(this::onHomeClicked);
        OPTION.setOnClickListener(this::onOptionTabClicked);
        OTHER.setOnClickListener(this::onOtherTabClicked);
        // Set listener for Virtual Bass switch
        Virtual_Bass.setOnCheckedChangeListener((buttonView, isChecked) -> onVirtualBassChanged(preferences, buttonView, isChecked));
        Dolby_Surround.setOnCheckedChangeListener((buttonView, isChecked) -> onDolbyChanged(preferences, buttonView, isChecked));
        // The BassBoost switch and the SAVED view are handled by separate listener classes that
        // receive this activity.
        BassBoost.setOnCheckedChangeListener(new BassBoostListener(this, preferences));
        SAVED.setOnClickListener(new ActionClickListener(this, 0));

        // Build AuthInfo text conditionally
        if (BuildFlags.dolbyAtmosSupported) {
            authInfoBuilder.append(getString(R.string.Authorized_A));
        }
        if (BuildFlags.miSoundSupported) {
            // The separator is added only when the first label is already present; with both flags
            // the text is the two strings joined by " | ".
            if (authInfoBuilder.length() > 0) {  // Add separator if there's already content
                authInfoBuilder.append(" | ");
            }
            authInfoBuilder.append(getString(R.string.Authorized_R));
        }
        // When neither flag is set the UnAuthorized string is shown instead of an empty line.
        if (authInfoBuilder.length() == 0) {  // Default message if nothing is authorized
            authInfoBuilder.append(getString(R.string.UnAuthorized));
        }
        // Set the final text once
        AuthInfo.setText(authInfoBuilder.toString());
        Attention.setOnClickListener(new ActionClickListener(this, 1));
        // Published last, so any code reading getInstance never sees a half-built activity.
        instance = this;
    }

    /**
     * Tears down in order: cancels queued UI work, releases audio effects, marks the tile
     * inactive, stops the detector's pending task and the executor, then nulls static view fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // A null token removes every pending runnable and message, so delayed page, panel and tab
        // steps cannot run against destroyed views.
        handler.removeCallbacksAndMessages(null);
        // The shared effect is released and its static reference cleared, so
        // onPrimarySwitchChanged sees null and rebuilds it next time.
        AudioEffect dynamics = AudioEffectManager.dynamics;
        if (dynamics != null) {
            dynamics.release();
            AudioEffectManager.dynamics = null;
        }
        // Mark the quick settings tile inactive
        Tile tile = TileS.qsTile;
        // Only the tile's state value is changed here; no updateTile call follows.
        if (tile != null) {
            tile.setState(Tile.STATE_INACTIVE);
        }
        // A queued stop on the detector's handler is removed and cleared, the same way onStart
        // does.
        if (audioDeviceDetector.pendingStop != null) {
            audioDeviceDetector.handler.removeCallbacks(audioDeviceDetector.pendingStop);
            audioDeviceDetector.pendingStop = null;
        }
        // Clean up executor service
        executorService.shutdown();
        // Clean up equalizers
        if (afx.presetA != null) {
            // The preset effect is released only when afx.presetA is set and the static effect
            // exists.
            AudioEffect presetEffect = BandPreset.effect;
            if (presetEffect != null) {
                presetEffect.release();
            }
        }
        // Clearing these static fields stops them from keeping this activity's views alive after
        // it is destroyed.
        EXIT_TIP = null;
        Back_POP = null;
        Attention = null;
        AuthInfo = null;
        OTHER = null;
        OPTION = null;
        HOME_PAGE = null;
        HOME = null;
        NAVI_GATION = null;
        EXIT_SCALE_EFFECT = null;
        EXIT_ALPHA_EFFECT = null;
        EXIT_BLUR_EFFECT = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs on every resume, so while the overlay permission is still missing the settings page is
     * opened again each time the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Ask for the overlay permission if it is missing
        if (!Settings.canDrawOverlays(this)) {
            // The intent opens the overlay permission page for this package; its result code 1145
            // is not handled in onActivityResult.
            Toast.makeText(this, getString(R.string.ToastOVW), Toast.LENGTH_LONG).show();
            Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(overlayIntent, 1145);
        }
    }

    /**
     * On each start any queued stop of the device detector is cancelled, then the detector step
     * runs on the shared executor and a probe step is posted 50 ms later.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Cancel any pending stop of the device detector
        if (audioDeviceDetector.pendingStop != null) {
            // Removing and clearing the pending stop keeps the detector running when the activity
            // returns before the stop fires.
            audioDeviceDetector.handler.removeCallbacks(audioDeviceDetector.pendingStop);
            audioDeviceDetector.pendingStop = null;
        }
        // Runs off the main thread on the shared executor from ExecutorHolder, not on
        // executorService.
        StateStepTask detectorTask = new StateStepTask(12, audioDeviceDetector);
        ExecutorHolder.instance.executor.execute(detectorTask);
        ActivityStateProbe serviceChecker = new ActivityStateProbe(this);
        // The probe step is posted on the main handler 50 ms after start, so it runs after onStart
        // returns.
        handler.postDelayed(new DelayedStepTask(19, serviceChecker), 50);
    }
}
