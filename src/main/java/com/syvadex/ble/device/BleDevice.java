package com.syvadex.ble.device;

import android.bluetooth.BluetoothDevice;

import com.syvadex.ble.firmware.FirmwareInfo;

public class BleDevice {

    public int id;

    public String address;

    public String name;

    public boolean editing;

    private boolean connected;

    private boolean selected;

    private BluetoothDevice device;

    private int rssi;

    /**
     * Leaves device null, so getDevice returns null and address lookups in BaseApplication would
     * fail on it.
     */
    public BleDevice() {}

    public BleDevice(String address, String name, BluetoothDevice device, boolean connected) {
        this.device = device;
        this.connected = connected;
        this.editing = false;
        this.address = address;
        this.name = name;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getRssiValue() {
        return rssi;
    }

    /**
     * Text form of the stored reading, e.g. -70 gives "-70".
     */
    public String getRssiText() {
        return String.valueOf(rssi);
    }

    public boolean getConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // A value of 0 means no reading yet
    public boolean isInRange() {
        // True only for a nonzero reading below FirmwareInfo.maxRssi.
        if (rssi != 0 && FirmwareInfo.maxRssi > rssi) {
            return true;
        }
        return false;
    }

}
