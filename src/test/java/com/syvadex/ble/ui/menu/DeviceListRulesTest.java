/*
 * Checks two rules of the left menu away from the main screen. The first is the CRC-16 that guards
 * firmware frames, checked against fixed values. The second is the set of name checks behind Save
 * during a rename, with two same-named lamps stored in both the app and the database.
 */
package com.syvadex.ble.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.database.DatabaseHelper;
import com.syvadex.ble.database.DeviceDao;
import com.syvadex.ble.device.BleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The rules the left menu rests on: the firmware packets' CRC-16 and the checks of a new lamp name. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListRulesTest {

	@Test
	public void crc16IsModbusCrc() {
		DeviceListFragment menu = new DeviceListFragment();
		// 0x4B37 is the well-known Modbus check value for the ASCII digits 1 to 9, and an empty
		// input returns the start value 0xFFFF unchanged.
		assertEquals(0x4B37, menu.crc16("123456789".getBytes()));
		assertEquals(0x3020, menu.crc16(new byte[]{(byte) 0x80, (byte) 0xFF}));
		assertEquals(0xFFFF, menu.crc16(new byte[0]));
	}

	/** Save refuses an empty name, one over 18 bytes and another lamp's name with their hints; 18 bytes is saved. */
	@Test
	public void saveChecksTheName() {
		// Clears DatabaseHelper's static handles so this test gets a fresh database rather than
		// one left open by an earlier test.
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "db", null);
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "dbHelper", null);
		BaseApplication app = BaseApplication.getInstance();
		for (String address : new String[]{"00:11:22:33:44:01", "00:11:22:33:44:02"}) {
			BleDevice lamp = new BleDevice(address, "FBee Light", BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), true);
			app.addDevice(lamp);
			new DeviceDao(app).insertDevice(lamp);
		}
		// A plain FragmentActivity hosts the menu; idling the main looper commits the transaction
		// so that views such as saveBtn exist.
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		DeviceListFragment menu = new DeviceListFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commit();
		shadowOf(Looper.getMainLooper()).idle();
		// Row 0 at the first address is the lamp being renamed, and names holds the typed text per
		// row position, which is set directly instead of typing.
		menu.selectedAddress = "00:11:22:33:44:01";
		menu.selectedPosition = 0;
		// "Lamp in the hall 19" is 19 bytes long, and "FBee Light" is also the second lamp's name.
		String[][] refused = {{"", "Please enter a name"}, {"Lamp in the hall 19", "Name too long (18 bytes at most)"},
				{"FBee Light", "A lamp with this name already exists"}};
		for (String[] name : refused) {
			menu.names.put(0, name[0]);
			menu.saveBtn.performClick();
			assertEquals(name[1], ShadowToast.getTextOfLatestToast());
		}
		// Exactly 18 bytes passes; the new name reaches the in-memory device and the first
		// database row, while the second row keeps its name.
		menu.names.put(0, "Lamp in the hall18");
		menu.saveBtn.performClick();
		assertEquals("Lamp in the hall18", ((BleDevice) app.getDevices().get(0)).name);
		try (Cursor names = DatabaseHelper.getDatabase(app).rawQuery("select name from device_info order by _id", null)) {
			names.moveToFirst();
			assertEquals("Lamp in the hall18", names.getString(0));
			names.moveToNext();
			assertEquals("FBee Light", names.getString(0));
		}
	}
}
