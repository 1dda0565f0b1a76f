/*
 * Receives BLE events for MainActivity and routes them through the activity's shared handler and
 * helpers. A connect marks the device address selected in BaseApplication, and a characteristic
 * read posts a DeviceReadTask carrying the value, so parsing runs on the handler's thread. Service
 * discovery schedules frames and status reads, and a disconnect deselects the address and may
 * queue a reconnect.
 */
package com.syvadex.ble.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.gatt.NoOpBleCallback;
import com.syvadex.ble.network.ByteUtils;
import com.syvadex.ble.network.Logger;

import java.util.List;

class DeviceCallback extends NoOpBleCallback {
    final MainActivity activity;

    DeviceCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected(BluetoothGatt gatt, BluetoothDevice device) {
        Logger.d(MainActivity.TAG, "BleWrapper uiDeviceConnected");
        BaseApplication.getInstance().markSelected(device.getAddress());
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic ch, String strValue) {
        activity.handler.post(new DeviceReadTask(this, device, ch.getValue()));
        Logger.d(MainActivity.TAG, "Address  " + device.getAddress() + " read  " + ByteUtils.bytesToString(ch.getValue()));
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, BluetoothDevice device, List services) {
        // Staggered delays interleave the steps for this address: update frame at 50 ms, status
        // read at 200 ms, connect frame at 400 ms, then a status read at 550 ms.
        activity.postUpdateFrame(50L);
        activity.postStatusRead(device.getAddress(), 200L);
        activity.postConnectFrame(400L);
        activity.postStatusRead(device.getAddress(), 550L);
    }

    @Override
    public void onDisconnected(BluetoothGatt gatt, BluetoothDevice device) {
        Logger.d(MainActivity.TAG, "BleWrapper uiDeviceDisconnected");
        if (device != null) {
            BaseApplication.getInstance().markDeselected(device.getAddress());
            // Only a lamp still meant to be connected is reconnected: one the app disconnects is
            // marked disconnected first.
            if (!activity.destroyed && BaseApplication.getInstance().isDeviceConnected(device.getAddress())) {
                // Skipped once the activity's destroyed flag is set; otherwise a ConnectDeviceTask
                // is handed to runTask.
                activity.runTask(new ConnectDeviceTask(this, device));
            }
        }
    }
}
