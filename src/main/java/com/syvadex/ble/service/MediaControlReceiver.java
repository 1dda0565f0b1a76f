/*
 * Turns control broadcasts into actions on the owning service's player. It chooses the action from
 * the integer FLAG extra, not from the broadcast's action string.
 */
package com.syvadex.ble.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MediaControlReceiver extends BroadcastReceiver {
	
	final MediaService service;
	
	MediaControlReceiver(MediaService mediaservice) {
		service=mediaservice;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
        // FLAG 1 toggles play/pause, 2 skips forward and 3 goes back. A missing FLAG reads as -1
        // and, like any other value, does nothing.
        switch (intent.getIntExtra("FLAG", -1)) {
        case 1:
            service.player.playPause();
            break;
            
        case 2:
            service.player.next();
            break;
            
        case 3:
            service.player.previous();
            break;
        }
	}

}
