/*
 * Starts a new scan on click. The order is: hide the hint and scan button, show loading, start the
 * BLE scan, then start the scan timer.
 */
package com.syvadex.ble.ui.activity;

import android.view.View;

class ScanRescanClickListener implements View.OnClickListener {
    final ScanDeviceActivity activity;

    ScanRescanClickListener(ScanDeviceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Hidden with INVISIBLE, so the views keep their layout space.
        this.activity.statusHint.setVisibility(View.INVISIBLE);
        this.activity.scanButton.setVisibility(View.INVISIBLE);
        this.activity.showLoading();
        this.activity.bleManager.startScan();
        this.activity.startScanTimer();
    }
}
