package com.syvadex.ble.device;

/**
 * index starts at -1 and editing at false; the remaining fields default to zero or null.
 */
public class DeviceConfig {

    public int type;

    public String name;

    public boolean editing = false;

    public int index = -1;

    public int level;
    public int state;
    public int colorValue;
}
