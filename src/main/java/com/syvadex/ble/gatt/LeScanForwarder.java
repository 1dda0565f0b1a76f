/*
 * Passes each scan hit, with its RSSI and advertisement bytes, unchanged to the controller's
 * listener, which the controller keeps non-null.
 */
package com.syvadex.ble.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Forward scan results to the configured callback
 */
class LeScanForwarder implements BluetoothAdapter.LeScanCallback {
    final BleController owner;

    LeScanForwarder(BleController owner) {
        this.owner = owner;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, byte[] data) {
        owner.callback.onScanResult(device, rssi, data);
    }
}
