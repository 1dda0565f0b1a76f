/*
 * Tracks playback state and the shake setting from two broadcasts and starts the service's shake
 * detector only while a track is playing.
 */
package com.syvadex.ble.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayStateReceiver extends BroadcastReceiver{

	final MediaService service;
	
	PlayStateReceiver(MediaService mediaservice) {
		service=mediaservice;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.syvadex.ble.music.broadcast")){
            // State 2 counts as playing and starts the detector if the stored preference allows
            // it. Any other value, including a missing extra read as -1, marks playback stopped
            // and stops detection.
            switch (intent.getIntExtra("PLAY_STATE_NAME", -1)) {
            case 2:
            	service.playing=true;
            	if(service.prefs.isShakeChangeSong())
            		service.shakeDetector.start();
                break;
                
            default:
            	service.playing=false;
            	service.shakeDetector.stop();
                break;
            }
        }else if(intent.getAction().equals("com.syvadex.ble.music.shake")){
        	// A missing extra turns shake on. Turning it on starts the detector only if a track is
        	// already playing; turning it off stops the detector in any state.
        	service.shakeEnabled=intent.getBooleanExtra("SHAKE_ON_OFF", true);
        	if(service.shakeEnabled&&service.playing)
        		service.shakeDetector.start();
        	else if(!service.shakeEnabled)
        		service.shakeDetector.stop();
        }
    }
}
