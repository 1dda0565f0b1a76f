package com.syvadex.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import java.util.TimerTask;

/**
 * Connect to the given device
 */
class ConnectTask extends TimerTask {

    private final BluetoothDevice device;
    private final String address;
    final BleController owner;

    ConnectTask(BleController owner, BluetoothDevice device, String address) {
        this.owner = owner;
        this.device = device;
        this.address = address;
    }

    @Override
    public void run() {
        //连接蓝牙设备
        BluetoothGatt gatt = device.connectGatt(owner.activity,
                false, owner.gattCallback);
        //保存该设备的gatt
        // A client that an earlier connect opened for the address is closed, not lost.
        BluetoothGatt earlier = (BluetoothGatt) owner.gatts.put(address, gatt);
        if (earlier != null) {
            earlier.close();
        }
    }
}
