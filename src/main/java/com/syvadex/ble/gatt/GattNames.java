/*
 * Turns GATT service and characteristic UUID strings, plus two characteristic values, into names
 * for display. The two maps are filled once in the static block and only read afterwards, and
 * every lookup falls back to a fixed string, so callers never get null.
 */
package com.syvadex.ble.gatt;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the org.bluetooth ids the app reads (see GattUuids); "Unknown" for any other id.
 */
public class GattNames {

    private static final String UNKNOWN = "Unknown";

    /**
     * Raw maps from UUID text to name; the casts in the lookups rely on every value being a
     * String.
     */
    private static final Map services = new HashMap();
    private static final Map characteristics = new HashMap();

    static {
        services.put("00001800-0000-1000-8000-00805f9b34fb", "Generic Access");
        services.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information");
        services.put("0000180d-0000-1000-8000-00805f9b34fb", "Heart Rate");
        services.put("0000180f-0000-1000-8000-00805f9b34fb", "Battery Service");

        // Keys are the text of GattUuids' entries, so a lookup has to use exactly the same text
        // form.
        characteristics.put(GattUuids.heartRateMeasurement.toString(), "Heart Rate Measurement");
        characteristics.put(GattUuids.manufacturerName.toString(), "Manufacturer Name String");
        characteristics.put(GattUuids.modelNumber.toString(), "Model Number String");
        characteristics.put(GattUuids.firmwareRevision.toString(), "Firmware Revision String");
        characteristics.put(GattUuids.appearance.toString(), "Appearance");
        characteristics.put(GattUuids.bodySensorLocation.toString(), "Body Sensor Location");
        characteristics.put(GattUuids.batteryLevel.toString(), "Battery Level");
    }

    /**
     * uuid is the lower-case text form, as UUID.toString gives it.
     */
    public static String serviceName(String uuid) {
        String name = (String) services.get(uuid);
        // The match is exact and case-sensitive, so an upper-case form of a known UUID still gives
        // Unknown.
        return name == null ? UNKNOWN : name;
    }

    public static String characteristicName(String uuid) {
        String name = (String) characteristics.get(uuid);
        return name == null ? UNKNOWN : name;
    }

    /**
     * The appearance categories of the Bluetooth assigned numbers (the category is the value's
     * upper ten bits).
     */
    public static String appearanceName(int appearance) {
        // Shifting out the low six sub-category bits leaves the category, e.g. 193 (3 * 64 + 1) >>
        // 6 = 3 gives Watch and 832 >> 6 = 13 gives Heart Rate Sensor; category 0, anything above
        // 15 or a negative value falls to Unknown.
        switch (appearance >> 6) {
            case 1:
                return "Phone";
            case 2:
                return "Computer";
            case 3:
                return "Watch";
            case 4:
                return "Clock";
            case 5:
                return "Display";
            case 6:
                return "Remote Control";
            case 7:
                return "Eye-glasses";
            case 8:
                return "Tag";
            case 9:
                return "Keyring";
            case 10:
                return "Media Player";
            case 11:
                return "Barcode Scanner";
            case 12:
                return "Thermometer";
            case 13:
                return "Heart Rate Sensor";
            case 14:
                return "Blood Pressure";
            case 15:
                return "Human Interface Device";
            default:
                return UNKNOWN;
        }
    }

    /**
     * The Body Sensor Location values of the heart rate profile.
     */
    public static String bodySensorLocationName(int location) {
        // Only 0 to 6 are named; any other value, such as 7 or -1, gives Unknown.
        switch (location) {
            case 0:
                return "Other";
            case 1:
                return "Chest";
            case 2:
                return "Wrist";
            case 3:
                return "Finger";
            case 4:
                return "Hand";
            case 5:
                return "Ear Lobe";
            case 6:
                return "Foot";
            default:
                return UNKNOWN;
        }
    }
}
