package com.syvadex.ble.app;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;

import com.syvadex.ble.device.BleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The add scan's rule: lamps found join the app's lamps once each, seven at most. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListCapTest {

	@Test
	public void addDeviceIfRoomKeepsSevenNewLampsAtMost() {
		BaseApplication app = BaseApplication.getInstance();
		for (int i = 1; i <= 8; i++) {
			String address = "00:11:22:33:44:0" + i;
			for (int twice = 0; twice < 2; twice++) {
				app.addDeviceIfRoom(new BleDevice(address, "FBee Light", BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), false));
			}
		}
		assertEquals(7, app.getDevices().size());
		assertEquals("00:11:22:33:44:07", ((BleDevice) app.getDevices().get(6)).address);
	}
}
