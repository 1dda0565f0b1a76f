/*
 * Receives the events that BleController relays. Connection changes and service discovery come
 * from GattEventHandler, and scan hits come from LeScanForwarder. Characteristic reads and
 * notifications arrive after handleCharacteristic has parsed them. BleController.disconnect also
 * reports onDisconnected directly, without waiting for the platform's state change.
 */
package com.syvadex.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * Define an interface to handle potentially asynchronous callback events
 */
public interface BleCallback {

    void onConnected(BluetoothGatt gatt, BluetoothDevice device);
    void onDisconnected(BluetoothGatt gatt, BluetoothDevice device);

    void onScanResult(BluetoothDevice bluetoothDevice, int rssi, byte[] arr);

    void onServicesDiscovered(BluetoothGatt gatt, BluetoothDevice device, List<BluetoothGattService> gattServices);
    void onServicesFailed(BluetoothGatt gatt, BluetoothDevice device, List<BluetoothGattService> gattServices);

    /**
     * characteristicInfo holds the device name and the looked-up service and characteristic names
     * built in GattEventHandler.
     */
    void onCharacteristicRead(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic characteristic, String characteristicInfo);

}
