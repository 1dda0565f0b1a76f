/*
 * Application singleton holding shared app state: static color, power and brightness values, four
 * listener lists that carry UI and connection events, and a list of known BLE devices with
 * connected and selected flags. Devices are found either by their BluetoothDevice address or by
 * their own address field. Connect and disconnect calls go to a BleController once
 * setBleController has supplied one. getInstance returns null until onCreate runs. Device updates
 * that find no match do nothing, while the lookups that return a value fall back to a default.
 */
package com.syvadex.ble.app;

import android.app.Application;
import android.text.TextUtils;

import com.syvadex.ble.callback.ConnectionListenerList;
import com.syvadex.ble.callback.MediaListenerList;
import com.syvadex.ble.callback.StateListenerList;
import com.syvadex.ble.callback.TaskListenerList;
import com.syvadex.ble.device.BleDevice;
import com.syvadex.ble.firmware.FirmwareInfo;
import com.syvadex.ble.gatt.BleController;
import com.syvadex.ble.network.Logger;
import com.syvadex.ble.service.MediaServiceClient;

import java.util.ArrayList;

public class BaseApplication extends Application {

    /**
     * Set in onCreate. It is static so listeners and activities can reach the application through
     * getInstance.
     */
    private static BaseApplication instance;

    public static MediaServiceClient service = null;

    /**
     * Color values are ARGB ints, and both start with the same opaque value.
     */
    public static int ctColor = 0xffCB7E2D;
    public static int rgbColor = 0xffCB7E2D;

    public static int powerState = 0;

    /**
     * Raw list of BleDevice entries. Every accessor casts its elements back to BleDevice.
     */
    private ArrayList devices = new ArrayList();

    public StateListenerList stateListeners;

    public ConnectionListenerList connectionListeners;

    public MediaListenerList mediaListeners;

    public TaskListenerList taskListeners;

    public static int brightness = 10;

    public static int currentPage = 1;

    public static int colorValue = 0;
    private short blockCount;
    private BleController bleController;

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * The listener lists are built here, so they already exist when onCreate publishes the
     * instance.
     */
    public BaseApplication () {
        stateListeners = new StateListenerList();
        connectionListeners = new ConnectionListenerList();
        mediaListeners = new MediaListenerList();
        taskListeners = new TaskListenerList();
    }

    /**
     * Changes the connected flag of the entry whose BluetoothDevice address matches. An unknown
     * address changes nothing, and exceptions from the get or set are caught and dropped.
     */
    private void setDeviceConnected(String address, boolean connected) {
        int idx = findIndexByBluetoothAddress(address);
        if (idx > -1) {
            try {
                BleDevice device = (BleDevice) devices.get(idx);
                device.setConnected(connected);
            } catch (Exception e) {
            }
        }
    }

    private void setDeviceSelected(String address, boolean selected) {
        int idx = findIndexByBluetoothAddress(address);
        if (idx > -1) {
            try {
                BleDevice device = (BleDevice) devices.get(idx);
                device.setSelected(selected);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Full means more than six entries, so the list can reach seven. At size 6 the check is false
     * and a seventh entry is added; at size 7 it is true.
     */
    private boolean deviceListFull() {
        boolean isFull = false;
        if (devices.size() > 6) {
            isFull = true;
        }
        return isFull;
    }

    /**
     * Compares against device.getDevice().getAddress(), so every entry needs a non-null
     * BluetoothDevice. A null or empty address returns -1 without scanning.
     */
    private int findIndexByBluetoothAddress(String address) {
        int index = -1;
        if (!TextUtils.isEmpty(address)) {
            BleDevice device;
            for (int idx = 0; idx < devices.size(); idx++) {
                device = (BleDevice)devices.get(idx);
                if (address.equals(device.getDevice().getAddress())) {
                    index = idx;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Matches on the BleDevice's own address field instead of its BluetoothDevice. addDevice uses
     * this to check for duplicates.
     */
    private int findIndexByAddress(String address) {
        int index = -1;
        if (!TextUtils.isEmpty(address)) {
            BleDevice device;
            for (int idx = 0; idx < devices.size(); idx++) {
                device = (BleDevice)devices.get(idx);
                if (address.equals(device.address)) {
                    index = idx;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Adds the device unless an entry with the same address field exists. Unlike addDeviceIfRoom,
     * it has no size limit.
     */
    public void addDevice(BleDevice device) {
        if (findIndexByAddress(device.address) < 0) {
            devices.add(device);
        }
    }

    /**
     * Until this is called, tryConnect returns false and disconnect only clears the flag.
     */
    public void setBleController(BleController bleController) {
        this.bleController = bleController;
    }

    /**
     * Removes the first entry whose BluetoothDevice address matches. An unknown address leaves the
     * list unchanged.
     */
    public void removeDevice(String address) {
        int idx = findIndexByBluetoothAddress(address);
        if (idx > -1) {
            try {
                devices.remove(idx);
            } catch (Exception e) {}
        }
    }

    /**
     * Stores the latest signal reading on the matching entry, where BleDevice.isInRange reads it.
     */
    public void setDeviceRssi(String address, int rssi) {
        int idx = findIndexByBluetoothAddress(address);
        if (idx > -1) {
            try {
                BleDevice device = (BleDevice) devices.get(idx);
                device.setRssi(rssi);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Read from FirmwareInfo in onCreate, and zero before that.
     */
    public short getBlockCount() {
        return blockCount;
    }

    public void addDeviceIfRoom(BleDevice device) {
        // The duplicate check here compares the new device's address field with the
        // BluetoothDevice addresses of existing entries, while addDevice compares address fields.
        if (!deviceListFull() && (findIndexByBluetoothAddress(device.address) < 0)) {
            devices.add(device);
        }
    }

    public void markConnected(String address) {
        setDeviceConnected(address, true);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers change app state.
     */
    public ArrayList getDevices() {
        return devices;
    }

    public void markDisconnected(String address) {
        setDeviceConnected(address, false);
    }

    /**
     * Builds a new list on each call, holding only entries whose connected flag is set, in list
     * order.
     */
    public ArrayList getConnectedDevices() {
        BleDevice device;
        ArrayList connectedDevices = new ArrayList();
        for (int i = 0; i < devices.size(); i++) {
            device = (BleDevice)devices.get(i);
            if (device.getConnected()) {
                connectedDevices.add(device);
            }
        }
        return connectedDevices;
    }

    // Unknown devices count as selected
    public boolean isDeviceSelected(String address) {
        int idx = findIndexByBluetoothAddress(address);
        if (idx > -1) {
            try {
                BleDevice device = (BleDevice) devices.get(idx);
                return device.getSelected();
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * An entry not yet marked connected is marked so only when tryConnect starts its connection.
     */
    public void connectAll() {
        BleDevice device;
        for (int i = 0; i < devices.size(); i++) {
            device = (BleDevice)devices.get(i);
            if (device.getConnected() == false) {
                // The flag becomes tryConnect's result. A failed attempt or a missing controller
                // leaves it false, so a later connectAll tries that device again.
                device.setConnected(tryConnect(device.getDevice().getAddress()));
            }
        }
    }

    /**
     * Whether the device is marked connected, i.e. meant to stay connected; unknown devices are not.
     */
    public boolean isDeviceConnected(String address) {
        int idx = findIndexByBluetoothAddress(address);
        return idx > -1 && ((BleDevice) devices.get(idx)).getConnected();
    }

    /**
     * The selected flag is separate from the connected flag; isDeviceSelected reads it.
     */
    public void markSelected(String address) {
        setDeviceSelected(address, true);
    }

    /**
     * Each entry flagged connected is disconnected through disconnect, which also clears the flag.
     * Every entry ends with the flag false.
     */
    public void disconnectAll() {
        BleDevice device;
        for (int i = 0; i < devices.size(); i++) {
            device = (BleDevice)devices.get(i);
            if (device.getConnected() == true) {
                disconnect(device.getDevice().getAddress());
            }
            device.setConnected(false);
        }
    }

    public void markDeselected(String address) {
        setDeviceSelected(address, false);
    }

    /**
     * An empty device list counts as all connected and returns true.
     */
    public boolean allConnected() {
        boolean allConnected = true;
        BleDevice device;
        for (int i = 0; i < devices.size(); i++) {
            device = (BleDevice)devices.get(i);
            if (!device.getConnected()) {
                allConnected = false;
                break;
            }
        }
        return allConnected;
    }

    /**
     * Returns false when no controller has been set.
     */
    public boolean tryConnect(String address) {
        boolean connected = false;
        if (bleController != null) {
            connected = bleController.connect(address);
        }
        return connected;
    }

    /**
     * The device is marked disconnected even when no controller is set.
     */
    public void disconnect(String address) {
        // Marked first, so that the disconnect event it raises queues no reconnect.
        markDisconnected(address);
        if (bleController != null) {
            // disconnect runs before close; with no controller set, nothing happens.
            bleController.disconnect(address);
            bleController.close(address);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.enabled = true;
        // instance is set only after logging is enabled; blockCount is read once at startup.
        instance = this;
        // A new client is created with the application context each time onCreate runs, which
        // happens once per process.
        service = new MediaServiceClient(getApplicationContext());
        blockCount = FirmwareInfo.getBlockCount(getApplicationContext());
    }
}
