package com.syvadex.ble.device;

import android.bluetooth.BluetoothDevice;

import com.syvadex.ble.firmware.FirmwareInfo;

public class BleDevice {

    public int state;

    public String address;

    public String name;

    public boolean rendered;

    private boolean connected;

    private boolean selected;

    private BluetoothDevice device;

    private int rssi;

    /**
     * Leaves device null, so getObject returns null and address lookups in BaseApplication would
     * fail on it.
     */
    public BleDevice() {}

    public BleDevice(String address, String name, BluetoothDevice device, boolean connected) {
        this.device = device;
        this.connected = connected;
        this.rendered = false;
        this.address = address;
        this.name = name;
    }

    public BluetoothDevice getObject() {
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
    public String getRssi() {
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
        // True only for a nonzero reading below FirmwareInfo.chunkSize.
        if (rssi != 0 && FirmwareInfo.chunkSize > rssi) {
            return true;
        }
        return false;
    }

}
