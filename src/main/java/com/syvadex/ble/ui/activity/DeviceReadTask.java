package com.syvadex.ble.ui.activity;

import android.bluetooth.BluetoothDevice;

import com.syvadex.ble.gatt.BleCommands;

/**
 * Posted to the activity's handler with the value of the read or notification that created it.
 */
class DeviceReadTask implements Runnable {
    final DeviceCallback owner;
    private final BluetoothDevice device;
    private final byte[] value;

    DeviceReadTask(DeviceCallback callback, BluetoothDevice device, byte[] value) {
        this.owner = callback;
        this.device = device;
        this.value = value;
    }

    @Override
    public void run() {
        BleCommands.parsePacket(device.getAddress(), value);
    }
}
