/*
 * Public constants for standard Bluetooth GATT characteristic UUIDs. Each is a 16-bit assigned
 * number placed into the Bluetooth base UUID, so 0x2A19 becomes
 * 00002a19-0000-1000-8000-00805f9b34fb.
 */
package com.syvadex.ble.gatt;

import java.util.UUID;

/**
 * 相关 org.bluetooth 服务
 */
public class GattUuids {
    /**
     * HeartRate
     */
    public static final UUID heartRateMeasurement/* 心率测量值 */ = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");

    /**
     * DeviceInformationService
     */
    public static final UUID manufacturerName/* 制造商 */ = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
    /**
     * Model Number String characteristic 0x2A24 of the Device Information service.
     */
    public static final UUID modelNumber/* model */ = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    /**
     * Firmware Revision String characteristic 0x2A26, also in the Device Information service.
     */
    public static final UUID firmwareRevision/* 固件 */ = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

    /**
     * 服务GAP
     */
    public static final UUID appearance/* 设备外观 */ = UUID.fromString("00002a01-0000-1000-8000-00805f9b34fb");

    /**
     * HeartRateMonitor 心率测量
     */
    public static final UUID bodySensorLocation/* 传感器位置 */ = UUID.fromString("00002a38-0000-1000-8000-00805f9b34fb");

    /**
     * BatteryService 电池服务
     */
    public static final UUID batteryLevel/* 电池电量 */ = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");


}
