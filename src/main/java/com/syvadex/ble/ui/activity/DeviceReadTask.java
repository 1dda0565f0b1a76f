package com.syvadex.ble.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import com.syvadex.ble.gatt.BleCommands;

/**
 * Posted to the activity's handler; the value is taken from the characteristic when run()
 * executes, not when the task was created.
 */
class DeviceReadTask implements Runnable {
    final DeviceCallback owner;
    private final BluetoothDevice device;
    private final BluetoothGattCharacteristic characteristic;

    DeviceReadTask(DeviceCallback callback, BluetoothDevice device, BluetoothGattCharacteristic ch) {
        this.owner = callback;
        this.device = device;
        this.characteristic = ch;
    }

    @Override
    public void run() {
        BleCommands.parsePacket(device.getAddress(), characteristic.getValue());
    }
}
