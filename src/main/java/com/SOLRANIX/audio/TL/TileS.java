/*
 * Quick-settings tile that shows and toggles the shared audio effect. onCreate builds an
 * AudioServiceController and takes its effect manager. onStartListening reads
 * AudioEffectManager.dynamics into the tile state, and a tap runs TileToggleTask step 0 at once.
 */
package com.SOLRANIX.audio.TL;

import android.os.Handler;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import app.effects.AudioEffectManager;
import audio.AudioServiceController;
import tile.TileToggleTask;

/**
 * The quick-settings tile: it shows whether the effect is on, and a tap turns it on or off.
 */
public class TileS extends TileService {
    public static TileS instance;
    public static Tile qsTile;
    public AudioEffectManager effectManager;
    public AudioServiceController controller;
    public final Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept static so other classes can reach the running tile service.
        instance = this;
        controller = new AudioServiceController(this);
        effectManager = controller.effectController;
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        qsTile = getQsTile();
        // A dynamics object that does not exist yet counts as off.
        boolean on = AudioEffectManager.dynamics != null && AudioEffectManager.dynamics.getEnabled();
        qsTile.setState(on ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        qsTile.updateTile();
    }

    @Override
    public void onClick() {
        new TileToggleTask(this, 0).run();
    }
}
