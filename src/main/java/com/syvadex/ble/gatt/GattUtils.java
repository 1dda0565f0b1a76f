/*
 * Declares no members, so it is only an empty class that can be instantiated.
 */
package com.syvadex.ble.gatt;

public class GattUtils {
}
