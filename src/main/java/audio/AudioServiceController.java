/*
 * Holds the context, a handler, the system audio manager and an effect manager built on the
 * application context. It also keeps flags for the paused, muted, recording and enabled states.
 * restartService stops and then starts FWS.
 */
package audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

import com.Context.ApplicationContext;
import com.SOLRANIX.floating.FWS;

import app.effects.AudioEffectManager;

public final class AudioServiceController {

    public final Context context;
    public final Handler handler;
    public final AudioManager audioManager;
    public final AudioEffectManager effectController = new AudioEffectManager(ApplicationContext.appContext);
    /**
     * This is a delayed task held for the handler; callers remove it from the handler and then set
     * this field to null.
     */
    public Runnable pendingStop;

    public boolean paused;

    public boolean muted;

    public boolean recording;

    public boolean enabled;


    public AudioServiceController(Context context) {
        Log.isLoggable("AudioManager", Log.WARN);
        this.paused = false;
        this.muted = false;
        this.recording = false;
        this.enabled = false;

        this.context = context;
        // A Handler built with no arguments binds to the calling thread's looper, so the
        // constructor must run on a thread that has one.
        this.handler = new Handler();
        this.audioManager = (AudioManager) context.getSystemService(
                Context.AUDIO_SERVICE);
    }

    public final void restartService() {
        context.stopService(
                new Intent(context, FWS.class));
        context.startService(
                new Intent(context, FWS.class));
    }
}
