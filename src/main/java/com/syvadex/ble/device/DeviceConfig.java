package com.syvadex.ble.device;

/**
 * index starts at -1 and isLocked at false; the remaining fields default to zero or null.
 */
public class DeviceConfig {

    public int type;

    public String name;

    public boolean isLocked = false;

    public int index = -1;

    public int maxValue;
    public int minValue;
    public int value;
}
