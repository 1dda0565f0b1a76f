/*
 * Bound Android service that owns a PlayerController and routes three kinds of input into it:
 * binder calls through MediaServiceBinder, control broadcasts through MediaControlReceiver, and
 * shake events through ShakeDetector. PlayStateReceiver watches play-state and shake-toggle
 * broadcasts and starts or stops the detector, sharing the playing and shakeEnabled flags and
 * prefs with it. player, prefs and shakeDetector are set only in onCreate, so every binder and
 * receiver call depends on onCreate having run first.
 */
package com.syvadex.ble.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.syvadex.ble.media.prefs.MediaPrefs;
import com.syvadex.ble.shake.ShakeDetector;
import com.syvadex.ble.shake.ShakeListener;

public class MediaService extends Service implements ShakeListener {

    /**
     * Built at field initialisation, before onCreate, but its methods reach service.player, which
     * is set only in onCreate.
     */
    private final IBinder binder = new MediaServiceBinder(this);
    
    PlayerController player;
    
    private MediaControlReceiver controlReceiver;
    
    private PlayStateReceiver playStateReceiver;
    
    /**
     * Written by PlayStateReceiver so that turning shake on restarts detection only while a track
     * is playing.
     */
    boolean playing;
    
    /**
     * Written from the shake-toggle broadcast and false until one arrives.
     */
    public boolean shakeEnabled;
    
    MediaPrefs prefs;
    
    ShakeDetector shakeDetector;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    
    void removeNotification() {
      stopForeground(true);  
    }
    
    /**
     * Each detected shake skips to the next track.
     */
    @Override
    public void onShake() {
        player.next();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        // create player
        player = new PlayerController(this);
        
        prefs=new MediaPrefs(this);
        
        // shake detector
        shakeDetector=new ShakeDetector(this);
        shakeDetector.setListener(this);
        
        // control broadcast filter
        controlReceiver = new MediaControlReceiver(this);
        IntentFilter controlFilter = new IntentFilter();
        // The receiver ignores which of these three actions arrived and acts only on the FLAG
        // extra.
        controlFilter.addAction("com.syvadex.ble.music.pause.broadcast");
        controlFilter.addAction("com.syvadex.ble.music.next.broadcast");
        controlFilter.addAction("com.syvadex.ble.music.pre.broadcast");
        registerReceiver(controlReceiver, controlFilter);
        
        // play state broadcast filter
        playStateReceiver = new PlayStateReceiver(this);
        // Play-state and shake-toggle broadcasts share one receiver, which tells them apart by
        // action.
        IntentFilter stateFilter = new IntentFilter("com.syvadex.ble.music.broadcast");
        stateFilter.addAction("com.syvadex.ble.music.shake");
        registerReceiver(playStateReceiver, stateFilter);
        
    }
    
    /**
     * Both receivers registered in onCreate are unregistered here, and the shake detector is
     * stopped, so none outlives the service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        shakeDetector.stop();
        if (controlReceiver != null) {
            unregisterReceiver(controlReceiver);
        }
        if (playStateReceiver != null) {
            unregisterReceiver(playStateReceiver);
        }
    }
}
