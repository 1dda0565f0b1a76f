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

/**
 * Holds the app-wide device list and the listener lists that UI controls notify.
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static BaseApplication instance;

    public static MediaServiceClient service = null;

    public static int primaryColor = 0xffCB7E2D;
    public static int accentColor = 0xffCB7E2D;

    public static int mode = 0;

    /**
     * Holds BleDevice entries only; every method casts elements to BleDevice.
     */
    private ArrayList devices = new ArrayList();

    public StateListenerList sender;

    public ConnectionListenerList powerController;

    public MediaListenerList scheduler;

    public TaskListenerList configStore;

    public static int maxDevices = 10;

    public static int defaultState = 1;

    public static int pendingCount = 0;
    private short code;
    private BleController callback;

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * The listener lists are created here, so they exist before onCreate runs.
     */
    public BaseApplication () {
        sender = new StateListenerList();
        powerController = new ConnectionListenerList();
        scheduler = new MediaListenerList();
        configStore = new TaskListenerList();
    }

    private void setDeviceEnabled(String address, boolean enabled) {
        int idx = findIndexByBluetoothAddress(address);
        if (idx > -1) {
            try {
                BleDevice temp = (BleDevice) devices.get(idx);
                temp.setConnected(enabled);
            } catch (Exception e) {
            }
        }
    }

    private void setDeviceSelectable(String address, boolean value) {
        int idx = findIndexByBluetoothAddress(address);
        if (idx > -1) {
            try {
                BleDevice temp = (BleDevice) devices.get(idx);
                temp.setSelected(value);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Full from 7 entries on, so addDeviceIfRoom stops at 7 devices.
     */
    private boolean deviceListFull() {
        boolean isFull = false;
        if (devices.size() > 6) {
            isFull = true;
        }
        return isFull;
    }

    /**
     * Matches on the BluetoothDevice address, so every stored entry needs a non-null device. Empty
     * or null addresses give -1.
     */
    private int findIndexByBluetoothAddress(String address) {
        int index = -1;
        if (!TextUtils.isEmpty(address)) {
            BleDevice obj;
            for (int idx = 0; idx < devices.size(); idx++) {
                obj = (BleDevice)devices.get(idx);
                if (address.equals(obj.getObject().getAddress())) {
                    index = idx;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Matches on the address field instead, which can differ from the BluetoothDevice address.
     */
    private int findIndexByAddress(String address) {
        int index = -1;
        if (!TextUtils.isEmpty(address)) {
            BleDevice obj;
            for (int idx = 0; idx < devices.size(); idx++) {
                obj = (BleDevice)devices.get(idx);
                if (address.equals(obj.address)) {
                    index = idx;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Skips entries whose address field is already stored, with no size limit.
     */
    public void addDevice(BleDevice device) {
        if (findIndexByAddress(device.address) < 0) {
            devices.add(device);
        }
    }

    public void setCallback(BleController callback) {
        this.callback = callback;
    }

    public void removeDevice(String address) {
        int idx = findIndexByBluetoothAddress(address);
        if (idx > -1) {
            try {
                devices.remove(idx);
            } catch (Exception e) {}
        }
    }

    public void setDeviceRssi(String address, int rssi) {
        int idx = findIndexByBluetoothAddress(address);
        if (idx > -1) {
            try {
                BleDevice temp = (BleDevice) devices.get(idx);
                temp.setRssi(rssi);
            } catch (Exception e) {
            }
        }
    }

    public short getCode() {
        return code;
    }

    /**
     * Unlike addDevice, checks for a duplicate by comparing against stored BluetoothDevice
     * addresses.
     */
    public void addDeviceIfRoom(BleDevice device) {
        if (!deviceListFull() && (findIndexByBluetoothAddress(device.address) < 0)) {
            devices.add(device);
        }
    }

    public void markConnected(String address) {
        setDeviceEnabled(address, true);
    }

    /**
     * Returns the live list; changes made by callers alter the shared state.
     */
    public ArrayList getDevices() {
        return devices;
    }

    public void markDisconnected(String address) {
        setDeviceEnabled(address, false);
    }

    /**
     * Builds a new list, so callers can change it without touching devices.
     */
    public ArrayList getConnectedDevices() {
        BleDevice obj;
        ArrayList connectedDevices = new ArrayList();
        for (int i = 0; i < devices.size(); i++) {
            obj = (BleDevice)devices.get(i);
            if (obj.getConnected()) {
                connectedDevices.add(obj);
            }
        }
        return connectedDevices;
    }

    // Unknown devices count as selected
    public boolean isDeviceSelected(String address) {
        int idx = findIndexByBluetoothAddress(address);
        if (idx > -1) {
            try {
                BleDevice temp = (BleDevice) devices.get(idx);
                return temp.getSelected();
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * An entry not yet marked connected is marked so only when tryConnect starts its connection.
     */
    public void connectAll() {
        BleDevice obj;
        for (int i = 0; i < devices.size(); i++) {
            obj = (BleDevice)devices.get(i);
            if (obj.getConnected() == false) {
                obj.setConnected(tryConnect(obj.getObject().getAddress()));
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

    public void markSelected(String address) {
        setDeviceSelectable(address, true);
    }

    /**
     * Every entry ends up marked disconnected, even ones already marked so.
     */
    public void disconnectAll() {
        BleDevice obj;
        for (int i = 0; i < devices.size(); i++) {
            obj = (BleDevice)devices.get(i);
            if (obj.getConnected() == true) {
                disconnect(obj.getObject().getAddress());
            }
            obj.setConnected(false);
        }
    }

    public void markDeselected(String address) {
        setDeviceSelectable(address, false);
    }

    /**
     * An empty list counts as all connected.
     */
    public boolean allConnected() {
        boolean isAllEnabled = true;
        BleDevice obj;
        for (int i = 0; i < devices.size(); i++) {
            obj = (BleDevice)devices.get(i);
            if (!obj.getConnected()) {
                isAllEnabled = false;
                break;
            }
        }
        return isAllEnabled;
    }

    /**
     * Returns false when no callback has been set.
     */
    public boolean tryConnect(String address) {
        boolean isEnabled = false;
        if (callback != null) {
            isEnabled = callback.connect(address);
        }
        return isEnabled;
    }

    public void disconnect(String address) {
        // Marked first, so that the disconnect event it raises queues no reconnect.
        markDisconnected(address);
        if (callback != null) {
            // disconnect runs before close; with no callback set, nothing happens.
            callback.disconnect(address);
            callback.close(address);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.enabled = true;
        // instance is set only after logging is enabled; code is read once at startup.
        instance = this;
        service = new MediaServiceClient(getApplicationContext());
        code = FirmwareInfo.getBlockCount(getApplicationContext());
    }
}
