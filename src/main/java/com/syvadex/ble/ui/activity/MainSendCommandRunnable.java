/*
 * Sends a single timed light command built from the LightParams given at construction.
 */
package com.syvadex.ble.ui.activity;

import com.syvadex.ble.gatt.BleCommands;
import com.syvadex.ble.media.model2.LightParams;

class MainSendCommandRunnable implements Runnable {
    final MainActivity activity;
    private final LightParams params;

    MainSendCommandRunnable(MainActivity a, LightParams p) {
        this.activity = a;
        this.params = p;
    }

    public void run() {
        // The casts to byte keep only the low 8 bits, so an index of 300 goes out as 44.
        BleCommands.setTimed(MainActivity.instance, (byte) this.params.index, (byte) this.params.offset, this.params.intensity);
    }
}
