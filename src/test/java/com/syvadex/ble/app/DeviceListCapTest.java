/*
 * Tests BaseApplication's lamp list: how addDeviceIfRoom handles duplicates and the cap, and
 * connectAll when there is no controller.
 */
package com.syvadex.ble.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;

import com.syvadex.ble.device.BleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The add scan's rule: lamps found join the app's lamps once each, seven at most; select all marks the lamps it connects. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListCapTest {

	@Test
	public void addDeviceIfRoomKeepsSevenNewLampsAtMost() {
		BaseApplication app = BaseApplication.getInstance();
		for (int i = 1; i <= 8; i++) {
			String address = "00:11:22:33:44:0" + i;
			// Each address is offered twice, so a second add of the same lamp must be ignored;
			// with eight distinct lamps the eighth is over the cap.
			for (int twice = 0; twice < 2; twice++) {
				app.addDeviceIfRoom(new BleDevice(address, "FBee Light", BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), false));
			}
		}
		assertEquals(7, app.getDevices().size());
		// Insertion order is kept: index 6 holds the seventh address, and 08 is the one dropped.
		assertEquals("00:11:22:33:44:07", ((BleDevice) app.getDevices().get(6)).address);
	}

	@Test
	public void connectAllMarksNoLampItCouldNotConnect() {
		BaseApplication app = BaseApplication.getInstance();
		String address = "00:11:22:33:44:01";
		app.addDevice(new BleDevice(address, "FBee Light", BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), false));
		// no main screen yet, so no controller to connect through
		app.connectAll();
		// Nothing is connected, so allConnected is false and the connected list is empty.
		assertFalse(app.allConnected());
		assertTrue(app.getConnectedDevices().isEmpty());
	}
}
