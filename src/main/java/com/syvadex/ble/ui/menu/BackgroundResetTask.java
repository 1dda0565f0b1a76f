/*
 * Runs on the UI thread after BleStateCallback sees the color-temperature output switch off, and
 * sets the host's background to the off drawable.
 */
package com.syvadex.ble.ui.menu;

import com.syvadex.ble.R;

class BackgroundResetTask implements Runnable {
    final BleStateCallback callback;

    BackgroundResetTask(BleStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.host.backgroundLayout.setBackgroundResource(R.drawable.bg_control_off);
    }
}
