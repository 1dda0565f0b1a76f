/*
 * Each time the timer fires, sends message 1 to the activity's handler, so the response runs on
 * that handler's thread rather than the Timer thread.
 */
package com.syvadex.ble.ui.activity;

import java.util.TimerTask;

class ScanTimerTask extends TimerTask {
    final ScanDeviceActivity activity;

    ScanTimerTask(ScanDeviceActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.handler.sendEmptyMessage(1);
    }
}
