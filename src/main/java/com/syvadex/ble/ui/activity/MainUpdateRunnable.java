/*
 * Sends the empty raw command through BleCommands, using the static MainActivity.instance rather
 * than the stored activity.
 */
package com.syvadex.ble.ui.activity;

import com.syvadex.ble.gatt.BleCommands;

class MainUpdateRunnable implements Runnable {
    final MainActivity activity;

    MainUpdateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        BleCommands.sendEmptyRaw(MainActivity.instance);
    }
}
