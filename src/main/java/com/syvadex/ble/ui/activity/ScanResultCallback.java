/*
 * Passes each scan hit's BluetoothDevice to the activity and drops the RSSI and scan record. Every
 * other BLE event keeps NoOpBleCallback's behaviour.
 */
package com.syvadex.ble.ui.activity;

import android.bluetooth.BluetoothDevice;

import com.syvadex.ble.gatt.NoOpBleCallback;

class ScanResultCallback extends NoOpBleCallback {
    final ScanDeviceActivity activity;

    ScanResultCallback(ScanDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.activity.onDeviceFound(device);
    }
}
