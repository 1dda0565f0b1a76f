/*
 * Returns a device to the scan list, marks it disconnected and offers it to the application's
 * addDeviceIfRoom. The adapter skips any address it already lists.
 */
package com.syvadex.ble.ui.activity;

import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.device.BleDevice;

class RemoveDeviceRunnable implements Runnable {
    final ScanDeviceActivity activity;
    private final BleDevice device;

    RemoveDeviceRunnable(ScanDeviceActivity activity, BleDevice device) {
        this.activity = activity;
        this.device = device;
    }

    public void run() {
        this.activity.adapter.addDevice(this.device);
        this.device.setConnected(false);
        BaseApplication.getInstance().addDeviceIfRoom(this.device);
    }
}
