/*
 * Receives the platform's GATT events for every client opened by this controller and turns them
 * into controller state and listener calls. A connection records the connected state and starts an
 * RSSI read, service discovery and the polling loop. Discovery stores the characteristics that the
 * controller's write and read methods use. Reads and notifications are parsed by
 * handleCharacteristic and then passed on with a readable description.
 */
package com.syvadex.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.syvadex.ble.network.Logger;

import java.util.List;
import java.util.Locale;

/**
 * Translate and forward GATT events to the owning controller's callback
 */
class GattEventHandler extends BluetoothGattCallback {

    final BleController owner;

    GattEventHandler(BleController owner) {
        this.owner = owner;
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BluetoothDevice device = gatt.getDevice();
        // Service and characteristic UUIDs are lowercased with the default locale before GattNames
        // looks up their names.
        String deviceInfo = "DeviceInfo: " + device.getName() + " Service: " +
                GattNames.serviceName(characteristic.getService().getUuid().toString().toLowerCase(Locale.getDefault())) + " Characteristic: " +
                GattNames.characteristicName(characteristic.getUuid().toString().toLowerCase(Locale.getDefault()));

        // Reads that fail reach neither handleCharacteristic nor the listener.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            owner.handleCharacteristic(characteristic, gatt);
            owner.callback.onCharacteristicRead(gatt, gatt.getDevice(), owner.gattService, characteristic, deviceInfo);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // A packet the lamp notifies (setNotification above) is handled as a read one.
        onCharacteristicRead(gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // 连接状态变化
        String deviceAddress = gatt.getDevice().getAddress();
        // Taken from the controller's map, so it is null for a device that connect did not store.
        BluetoothDevice device = owner.getDevice(deviceAddress);

        // Any other new state, such as connecting, changes nothing.
        if (newState == BluetoothGatt.STATE_CONNECTED) {
            owner.connectedStates.put(deviceAddress, true);
            // 连接设备事件
            owner.callback.onConnected(gatt, device);
            // 读取设备信号强度
            gatt.readRemoteRssi();
            // 搜索设备所有服务

            owner.discoverServices(deviceAddress);
            // Polling can start here because connectedStates was set above, and pollRssi checks
            // it.
            owner.startPollingRssi(deviceAddress);


        } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            // 已经断开连接事件
            owner.connectedStates.put(deviceAddress, false);
            owner.callback.onDisconnected(gatt, device);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        Logger.log(BleController.TAG, "status  " + status);
        //更新Gatt服务列表
        if (status == BluetoothGatt.GATT_SUCCESS) {
            String deviceAddress = gatt.getDevice().getAddress();
            List<BluetoothGattService> gattServices = gatt.getServices();
            if (gattServices != null) {
                try {
                    // Expects the second service to hold at least three characteristics.
                    // Notifications are enabled on the first and second; the second is stored as
                    // the write characteristic and the third as the notify one. With fewer, the
                    // exception skips the remaining steps, keeps whatever was stored so far, and
                    // the listener is still called.
                    BluetoothGattCharacteristic characteristic =
                            gattServices.get(1).getCharacteristics().get(0);
                    owner.setNotification(characteristic, true, gatt);

                    BluetoothGattCharacteristic writeCharacteristic = gattServices.get(1).getCharacteristics().get(1);
                    owner.writeCharacteristics.put(deviceAddress, writeCharacteristic);
                    owner.setNotification(writeCharacteristic, true, gatt);

                    BluetoothGattCharacteristic notifyCharacteristic = gattServices.get(1).getCharacteristics().get(2);
                    owner.notifyCharacteristics.put(deviceAddress, notifyCharacteristic);
                } catch (Exception ex) {
                }
                owner.callback.onServicesDiscovered(gatt, gatt.getDevice(), gattServices);
            }
        } else {
            owner.callback.onServicesFailed(gatt, gatt.getDevice(), gatt.getServices());
        }
    }
}
