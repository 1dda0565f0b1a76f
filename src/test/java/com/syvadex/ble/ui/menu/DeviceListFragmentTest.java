/*
 * Drives the left device menu of the main screen as a user would. Each test starts with the menu
 * opened over one connected lamp, then taps, swipes and types through the list rows. It checks the
 * lamps' connection state, the rows saved in the database and the frames the lamp received. The
 * touch helpers turn a view into coordinates inside its parent and dispatch down, move and up
 * events there, so the list's own swipe and click handling runs rather than a listener called
 * directly. addByScan brings in a second lamp through the scan screen for the tests that need two
 * rows.
 */
package com.syvadex.ble.ui.menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvadex.ble.R;
import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.database.DatabaseHelper;
import com.syvadex.ble.device.BleDevice;
import com.syvadex.ble.host.Host;
import com.syvadex.ble.host.Lamp;
import com.syvadex.ble.ui.activity.MainActivity;
import com.syvadex.ble.ui.activity.ScanDeviceActivity;
import com.syvadex.ble.ui.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** Job 5: the left menu, opened on the main screen, as a user works it. A phone-sized screen, so a row's three 90dp menu buttons fit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DeviceListFragmentTest {
	/**
	 * Bluetooth addresses of the first lamp and of the lamp addByScan adds; the settings test
	 * expects the app's devices in this order.
	 */
	static final String A = "00:11:22:33:44:01", B = "00:11:22:33:44:02";
	Host host;
	Lamp lamp;
	MainActivity main;
	DeviceListFragment menu;
	ListView list;

	@Before
	public void openMenu() throws Exception {
		host = new Host();
		lamp = host.lamp("FBee Light", A);
		main = host.main(lamp);
		// The fragment and the list are looked up only after the open click and the wait, so both
		// refer to the menu that the click opened.
		main.findViewById(R.id.imgBtn_main_menu).performClick();
		host.idle(300);
		menu = (DeviceListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		list = (ListView) main.findViewById(R.id.lv_device_list);
	}

	@Test
	public void checkBoxesConnectAndSelectAllFollows() throws Exception {
		Lamp b = addByScan();
		assertEquals(List.of("FBee Light", "FBee Light"), Host.texts(list));
		// Only the lamp the main screen connected starts checked, and selectAll stays unchecked
		// while any row is not.
		assertTrue(box(0).isChecked() && !box(1).isChecked() && !menu.selectAll.isChecked());
		// Checking a row connects its lamp, and once every row is checked selectAll becomes
		// checked too; unchecking one row clears it again.
		tap(list, box(1));
		assertTrue(b.isConnected() && menu.selectAll.isChecked());
		tap(list, box(0));
		assertTrue(!lamp.isConnected() && !menu.selectAll.isChecked());
		// A tap on an unchecked selectAll checks and connects every row; a second tap unchecks and
		// disconnects them all.
		tap(menu.selectAll, menu.selectAll);
		assertTrue(lamp.isConnected() && b.isConnected() && box(0).isChecked() && box(1).isChecked());
		tap(menu.selectAll, menu.selectAll);
		assertTrue(!lamp.isConnected() && !b.isConnected() && !box(0).isChecked() && !box(1).isChecked());
	}

	@Test
	public void swipeShowsEditDeleteAndUpdateForALampInRange() {
		// Before any swipe the row menu shows no texts; out of range it offers only Edit and
		// Delete, and Update appears once the lamp reports an in-range RSSI.
		assertEquals(List.of(), Host.texts(rowMenu()));
		swipe();
		assertEquals(List.of("Edit", "Delete"), Host.texts(rowMenu()));
		inRange();
		swipe();
		assertEquals(List.of("Edit", "Delete", "Update"), Host.texts(rowMenu()));
	}

	@Test
	public void editSavesTheNameAndResetLeavesEditMode() {
		// An empty name is refused with a toast and leaves the stored name as it was.
		edit("");
		assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
		assertEquals("FBee Light", savedName(A));
		edit("Desk");
		assertEquals("Desk", savedName(A));
		assertEquals(List.of("Desk"), Host.texts(list));
		// A successful save also leaves edit mode, so the Save button is hidden again.
		assertFalse(menu.saveBtn.isShown());
		// A rename is opened but not saved, then Back closes the menu; on reopening the row shows
		// its checkbox and no edit field, so edit mode does not outlive the close.
		edit(null);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		host.idle(300);
		assertFalse(menu.saveBtn.getVisibility() == View.VISIBLE || list.isShown());
		main.findViewById(R.id.imgBtn_main_menu).performClick();
		host.idle(300);
		assertTrue(box(0).isShown() && !edit().isShown());
	}

	@Test
	public void deleteDisconnectsAndRemovesTheLamp() {
		// The lamp connected at setup makes selectAll checked; deleting the only row must turn it
		// off.
		assertTrue(menu.selectAll.isChecked());
		swipe();
		// The second button of the swiped row's menu is Delete.
		tap(list, rowMenu().getChildAt(1));
		assertFalse(lamp.isConnected());
		assertEquals(0, list.getCount());
		assertTrue(BaseApplication.getInstance().getDevices().isEmpty());
		assertFalse(menu.selectAll.isChecked());
	}

	@Test
	public void deletingALampEndsTheRenameInProgress() {
		// Two rows are needed so one row is left after the delete while the unsaved rename on row
		// 0 is open.
		addByScan();
		edit(null);
		swipe();
		tap(list, rowMenu().getChildAt(1));
		assertEquals(1, list.getCount());
		assertFalse(menu.saveBtn.isShown());
	}

	@Test
	public void updateStreamsTheFirmwareThenReconnects() throws Exception {
		byte[] bin;
		try (InputStream in = main.getAssets().open("blelight.bin")) {
			bin = in.readAllBytes();
		}
		// Each data frame carries 16 bytes of the file, so packets counts whole 16-byte blocks.
		// For example, a 4100-byte file gives 256. The frame count taken beforehand marks where
		// the update's frames begin.
		int packets = bin.length / 16, before = lamp.getFrames().size();
		inRange();
		swipe();
		long start = System.currentTimeMillis();
		// The third row-menu button, Update, exists only after inRange.
		tap(list, rowMenu().getChildAt(2));
		Dialog loading = ShadowDialog.getLatestDialog();
		// The dialog text is a bare percentage; right after the tap it must be partway, above 0
		// and below 100.
		int percent = Integer.parseInt(((TextView) loading.findViewById(R.id.tv_dialog_load)).getText().toString());
		assertTrue(loading.isShowing() && percent > 0 && percent < 100);
		// Waits at most 100 rounds of 200 and stops as soon as the dialog closes.
		for (int t = 0; t < 100 && loading.isShowing(); t++) {
			host.idle(200);
		}
		assertFalse(loading.isShowing() || lamp.isConnected());
		// Sending is paced at no less than 50 ms of wall time per packet; for example, 256 packets
		// take at least 12.8 s.
		assertTrue(System.currentTimeMillis() - start >= packets * 50);
		// each 16 bytes of the file: sequence (low byte first), data, CRC-16 of both; then sequence and its CRC
		List<byte[]> frames = lamp.getFrames().subList(before, lamp.getFrames().size());
		// The first frame's sequence is read low byte first and serves as the base that later
		// frames count up from by one.
		int seq = (frames.get(0)[0] & 255) | (frames.get(0)[1] & 255) << 8;
		assertEquals(packets + 1, frames.size());
		for (int i = 0; i <= packets; i++) {
			byte[] f = frames.get(i);
			// Data frames hold 2 sequence bytes and 16 data bytes before the CRC, while the
			// closing frame holds only the 2 sequence bytes.
			int end = i < packets ? 18 : 2;
			// Both sides are cast to short, so a sequence that wraps past 0xFFFF still matches.
			assertEquals((short) (seq + i), (short) ((f[0] & 255) | (f[1] & 255) << 8));
			if (i < packets) {
				assertArrayEquals(Arrays.copyOfRange(bin, 16 * i, 16 * i + 16), Arrays.copyOfRange(f, 2, 18));
			}
			assertEquals(end + 2, f.length);
			// The two bytes after the covered part are its CRC, low byte first, and must equal
			// menu.crc16 over those bytes.
			assertEquals(menu.crc16(Arrays.copyOf(f, end)), (f[end] & 255) | (f[end + 1] & 255) << 8);
		}
		// the reconnect is posted to the main looper 8 s on: its clock alone moves on
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7800));
		// At 7.8 s the lamp is still disconnected; the next 0.3 s crosses the 8 s mark.
		assertFalse(lamp.isConnected());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		host.idle(1000);
		assertTrue(lamp.isConnected() && BaseApplication.getInstance().allConnected());
	}

	@Test
	public void settingsAndAddModeScan() throws Exception {
		main.findViewById(R.id.imgBtn_left_setting).performClick();
		assertTrue(host.next(main) instanceof SettingActivity);
		addByScan();
		// The scanned lamp is appended after the first one.
		assertEquals(List.of(A, B), BaseApplication.getInstance().getDevices().stream().map(d -> ((BleDevice) d).address).toList());
		// The added lamp is stored in the database under its advertised name.
		assertEquals("FBee Light", savedName(B));
	}

	/** "+" opens the scan screen in add mode, which lists lamp b (found twice) once and stops after 5 s; then back. */
	Lamp addByScan() {
		Lamp b = host.lamp("FBee Light", B);
		main.findViewById(R.id.imgBtn_left_add).performClick();
		Intent intent = shadowOf(main).peekNextStartedActivity();
		// The "+" button must pass ScanDevice=1; a missing extra reads back as the default 0 and
		// fails the check.
		assertEquals(1, intent.getIntExtra("ScanDevice", 0));
		// The started scan screen does not cover the main screen by itself here, so the main
		// screen's pause is called by hand.
		instrumentation().callActivityOnPause(main);
		// Snapshot of the LE scan callbacks before scanning, copied so that later checks compare
		// against it rather than against the live collection.
		List<?> scans = List.copyOf(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks());
		ScanDeviceActivity scan = host.next(main);
		b.advertise();
		b.advertise();
		host.idle(200);
		// Two advertisements of the same lamp give a single row made of the name, two spaces and
		// the address.
		assertEquals(List.of("FBee Light  " + B), Host.texts(scan.findViewById(R.id.lv_scan_device)));
		// While scanning, the callback set differs from the snapshot; after 5000 more it equals
		// the snapshot again, so the scan has ended.
		assertNotEquals(Set.copyOf(scans), shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks());
		host.idle(5000);
		assertEquals(Set.copyOf(scans), shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks());
		scan.finish();
		// Resuming the main screen once the scan screen finishes lets it list the new lamp before
		// the lamp is returned.
		instrumentation().callActivityOnResume(main);
		host.idle(300);
		return b;
	}

	/** What Android does to the main screen when another screen covers it or closes. */
	Instrumentation instrumentation() {
		// mInstrumentation is a private field of Activity, so it is read by reflection.
		return ReflectionHelpers.getField(main, "mInstrumentation");
	}

	void inRange() {
		// An RSSI of -60 followed by a notify is what puts the lamp in range for Update.
		lamp.setRssi(-60);
		lamp.notifyRssi();
		host.idle(200);
	}

	String savedName(String address) {
		try (android.database.Cursor c = DatabaseHelper.getDatabase(main).rawQuery(
				"select name from device_info where address=?", new String[]{address})) {
			// moveToLast takes the last matching row; an address with no row gives null.
			return c.moveToLast() ? c.getString(0) : null;
		}
	}

	/** Swipes the first row left, taps Edit, types the name (unless null) and taps Save. */
	void edit(String name) {
		swipe();
		tap(list, rowMenu().getChildAt(0));
		// Edit mode shows Save and the name field and hides the row's checkbox.
		assertTrue(menu.saveBtn.isShown() && edit().isShown() && !box(0).isShown());
		if (name != null) {
			edit().setText(name);
			menu.saveBtn.performClick();
			host.idle(100);
		}
	}

	CheckBox box(int row) {
		// Rows are children of the list by visible position, not by adapter position.
		return (CheckBox) list.getChildAt(row).findViewById(R.id.chk_item_device);
	}

	EditText edit() {
		return (EditText) list.getChildAt(0).findViewById(R.id.edtTxt_item_device);
	}

	ViewGroup rowMenu() {
		// The second child of a row holds its swipe-menu buttons.
		return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
	}

	void swipe() {
		// Drags the first row 120 px left from its centre in two 60 px moves, which is enough to
		// open its menu.
		float[] p = at(list, list.getChildAt(0));
		touch(list, MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(list, MotionEvent.ACTION_MOVE, p[0] - 60, p[1]);
		touch(list, MotionEvent.ACTION_MOVE, p[0] - 120, p[1]);
		touch(list, MotionEvent.ACTION_UP, p[0] - 120, p[1]);
		host.idle(100);
	}

	/** A finger down and up on view v, dispatched to the given parent as the screen does. */
	void tap(View parent, View v) {
		float[] p = at(parent, v);
		touch(parent, MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(parent, MotionEvent.ACTION_UP, p[0], p[1]);
		host.idle(1000);
	}

	static float[] at(View parent, View v) {
		int[] a = new int[2], b = new int[2];
		v.getLocationInWindow(a);
		parent.getLocationInWindow(b);
		// Centre of v in parent coordinates. For example, v at window (40,200), parent at (0,100)
		// and v 100x60 give (90,130).
		return new float[]{a[0] - b[0] + v.getWidth() / 2f, a[1] - b[1] + v.getHeight() / 2f};
	}

	static void touch(View target, int action, float x, float y) {
		// Down time and event time are both now; the event is recycled after dispatch because it
		// came from obtain.
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		target.dispatchTouchEvent(e);
		e.recycle();
	}
}
