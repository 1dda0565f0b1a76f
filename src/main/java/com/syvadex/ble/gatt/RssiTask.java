/*
 * Runs on the controller's Handler 1.5 s after pollRssi posts it. It reads the remote RSSI, then
 * calls pollRssi with the controller's current flag, so the loop continues until that flag is
 * cleared or the device is no longer connected.
 */
package com.syvadex.ble.gatt;

import android.bluetooth.BluetoothGatt;

/**
 * Read the remote RSSI and schedule the next poll
 */
class RssiTask implements Runnable {

    private final BluetoothGatt gatt;
    private final String address;
    private final boolean polling;
    final BleController owner;

    RssiTask(BleController owner, BluetoothGatt gatt, boolean polling, String address) {
        this.owner = owner;
        this.gatt = gatt;
        this.polling = polling;
        this.address = address;
    }

    @Override
    public void run() {
        // polling holds the connected state seen when the task was posted. If it is false, or the
        // client or adapter is missing, the shared flag is cleared instead of reading.
        if (gatt != null && owner.bluetoothAdapter != null && polling) {
            gatt.readRemoteRssi();
            owner.pollRssi(owner.rssiPolling, address);
        } else {
            owner.rssiPolling = false;
        }
    }
}
