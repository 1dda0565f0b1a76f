/*
 * Reacts to any message by looking at the activity's mode, not msg.what. Mode 0 ends the scan UI:
 * it shows the hint if the list is empty, hides the loading icon and brings back the scan button.
 * Mode 1 stops the scan unless the activity is finishing.
 */
package com.syvadex.ble.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ScanHandler extends Handler {
    final ScanDeviceActivity activity;

    ScanHandler(ScanDeviceActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (activity.mode == 0) {
            activity.showHintIfEmpty();
            activity.loadingIcon.setVisibility(View.INVISIBLE);
            activity.scanButton.setVisibility(View.VISIBLE);
        } else if (activity.mode == 1 && !activity.isFinishing()) {
            activity.stopScan();
        }
    }
}
