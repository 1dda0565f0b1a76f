/*
 * Tests the scan screen with simulated lamps advertising. In mode 0, the first scan, it stores the
 * lamps it sees and opens the main screen with the first known one. In mode 1, the add scan, it
 * lists and stores each lamp it finds exactly once. table() reads the DeviceDao rows as "address
 * name", so tests can see which names were stored. Also covers the no-lamp timeout with its rescan
 * button, and closing with a hint when BLE is missing or Bluetooth stays off.
 */
package com.syvadex.ble.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.syvadex.ble.R;
import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.database.DeviceDao;
import com.syvadex.ble.device.BleDevice;
import com.syvadex.ble.host.Host;
import com.syvadex.ble.host.Lamp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 2: the first scan (ScanDevice=0), and the add scan (ScanDevice=1) that lists what it finds. */
@RunWith(RobolectricTestRunner.class)
public class ScanDeviceActivityTest {

	static ScanDeviceActivity scan(Host host) {
		// Mode 0 is the first scan.
		return host.launch(new Intent(host.context, ScanDeviceActivity.class).putExtra("ScanDevice", 0));
	}

	static List<String> table(Host host) {
		List<String> rows = new ArrayList<>();
		// One string per stored device, in the DAO's order.
		for (BleDevice d : new DeviceDao(host.context).getDevices()) rows.add(d.address + " " + d.name);
		return rows;
	}

	@Test
	public void firstLampIsStoredAndOpensTheMainScreen() throws Exception {
		Host host = new Host();
		BleDevice saved = new BleDevice();
		saved.address = "00:11:22:33:44:01";
		saved.name = "Desk";
		// Stored in advance as "Desk", so the stored name wins over the advertised one.
		new DeviceDao(host.context).insertDevice(saved);
		Lamp other = host.lamp("Other Light", "00:11:22:33:44:09");
		Lamp known = host.lamp("FBee Light", "00:11:22:33:44:01");
		Lamp unknown = host.lamp("FBee Light", "00:11:22:33:44:02");
		ScanDeviceActivity scan = scan(host);
		// A lamp with another name is ignored: no screen opens and no row is added.
		other.advertise();
		assertNull(shadowOf(scan).getNextStartedActivity());
		assertEquals(List.of("00:11:22:33:44:01 Desk"), table(host));
		// The scan finishes, and the app's device list holds only the known lamp under its stored
		// name; the unknown lamp is still saved with its advertised name.
		known.advertise();
		unknown.advertise();
		assertTrue(scan.isFinishing());
		List devices = BaseApplication.getInstance().getDevices();
		assertEquals(1, devices.size());
		assertEquals("Desk", ((BleDevice) devices.get(0)).name);
		assertEquals(List.of("00:11:22:33:44:01 Desk", "00:11:22:33:44:02 FBee Light"), table(host));
		// next() takes the main screen's start; nothing else is started, and after 1500 ms only
		// the known lamp is connected.
		host.next(scan);
		assertNull(shadowOf(scan).getNextStartedActivity());
		host.idle(1500);
		assertTrue(known.isConnected());
		assertFalse(unknown.isConnected());
	}

	@Test
	public void noLampShowsTheHintAndRescanScansAgain() throws Exception {
		Host host = new Host();
		ScanDeviceActivity scan = scan(host);
		// 5300 ms with no lamp shows the hint and the rescan button and hides the loading icon;
		// rescan flips all three.
		host.idle(5300);
		assertEquals(View.VISIBLE, scan.statusHint.getVisibility());
		assertEquals(View.VISIBLE, scan.scanButton.getVisibility());
		assertEquals(View.INVISIBLE, scan.loadingIcon.getVisibility());
		scan.scanButton.performClick();
		assertEquals(View.INVISIBLE, scan.statusHint.getVisibility());
		assertEquals(View.INVISIBLE, scan.scanButton.getVisibility());
		assertEquals(View.VISIBLE, scan.loadingIcon.getVisibility());
		host.idle(5300);
		assertEquals(View.VISIBLE, scan.statusHint.getVisibility());
		host.lamp("FBee Light", "00:11:22:33:44:01").advertise();
		// A lamp found after a rescan still opens the main screen.
		assertTrue(host.next(scan) instanceof MainActivity);
	}

	@Test
	public void addScanListsAndStoresEachLampOnce() throws Exception {
		Host host = new Host();
		Lamp a = host.lamp("FBee Light", "00:11:22:33:44:01"), b = host.lamp("FBee Light", "00:11:22:33:44:02");
		ScanDeviceActivity scan = host.launch(new Intent(host.context, ScanDeviceActivity.class).putExtra("ScanDevice", 1));
		a.advertise();
		b.advertise();
		// A repeat advertisement adds no second row and no second record.
		a.advertise();
		host.idle(0);
		// List rows are the name, two spaces, then the address.
		assertEquals(List.of("FBee Light  00:11:22:33:44:01", "FBee Light  00:11:22:33:44:02"), Host.texts(scan.findViewById(R.id.lv_scan_device)));
		assertEquals(List.of("00:11:22:33:44:01 FBee Light", "00:11:22:33:44:02 FBee Light"), table(host));
	}

	@Test
	public void bluetoothOffOrNoBleClosesWithAHint() throws Exception {
		Host host = new Host();
		// Without the BLE feature, the screen shows a toast and finishes at once.
		shadowOf(host.context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
		Activity scan = scan(host);
		assertEquals(host.context.getString(R.string.str_hint_ble_not_available), ShadowToast.getTextOfLatestToast());
		assertTrue(scan.isFinishing());

		shadowOf(host.context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		// With the adapter off, the screen asks to enable it and stays open; a cancelled result
		// shows a toast and finishes.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		scan = scan(host);
		ShadowActivity.IntentForResult request = shadowOf(scan).getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
		assertFalse(scan.isFinishing());
		shadowOf(scan).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals(host.context.getString(R.string.str_hint_ble_turn_on), ShadowToast.getTextOfLatestToast());
		assertTrue(scan.isFinishing());
	}
}
