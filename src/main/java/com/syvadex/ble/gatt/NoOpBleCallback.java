/*
 * Implements every listener method as an empty body. BleController keeps one shared instance and
 * uses it when it receives no listener, so events are simply dropped.
 */
package com.syvadex.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * No-op implementation of callback events
 */
public class NoOpBleCallback implements BleCallback {

    @Override
    public void onConnected(BluetoothGatt gatt, BluetoothDevice device) {

    }

    @Override
    public void onDisconnected(BluetoothGatt gatt, BluetoothDevice device) {

    }

    @Override
    public void onScanResult(BluetoothDevice bluetoothDevice, int rssi, byte[] arr) {

    }

    /**
     * Discarding this loses nothing the controller needs, because GattEventHandler stores the
     * write and notify characteristics before calling it.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, BluetoothDevice device, List<BluetoothGattService> gattServices) {

    }

    @Override
    public void onServicesFailed(BluetoothGatt gatt, BluetoothDevice device, List<BluetoothGattService> gattServices) {

    }


    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic characteristic, String characteristicInfo) {

    }
}
