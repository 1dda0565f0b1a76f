/*
 * Checks BleDevice.isInRange at the 230 boundary and before any reading.
 */
package com.syvadex.ble.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A lamp is in range (offered a firmware update) once its RSSI packet gave a value under 230. */
public class DeviceListRangeTest {

	@Test
	public void inRangeBelow230AfterAReading() {
		BleDevice lamp = new BleDevice();
		// A lamp with no RSSI reading is not in range.
		assertFalse(lamp.isInRange());
		lamp.setRssi(229);
		assertTrue(lamp.isInRange());
		lamp.setRssi(230);
		assertFalse(lamp.isInRange());
	}
}
