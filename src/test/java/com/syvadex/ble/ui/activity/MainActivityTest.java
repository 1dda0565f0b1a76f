/*
 * Tests the main screen with a simulated Lamp connected: the handshake frames, the three pages
 * (music 0, colour temperature 1, RGB 2), power, colour rings, brightness, menus, the back key and
 * RSSI packets. start() builds a fresh Host and lamp before each test and keeps the colour
 * temperature and RGB page views. The helpers read these views (power, level) or drive them with
 * clicks and touches, then let time pass. Frames sent to the lamp are checked with
 * BleRulesTest.frame, taking the sequence byte from the lamp's last frame. noExit() resets the
 * static exitOnDestroy field, so its value does not carry over into later tests.
 */
package com.syvadex.ble.ui.activity;

import static com.syvadex.ble.gatt.BleRulesTest.frame;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.syvadex.ble.R;
import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.device.BleDevice;
import com.syvadex.ble.gatt.BleCommands;
import com.syvadex.ble.host.Host;
import com.syvadex.ble.host.Lamp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Jobs 3 and 4: the main screen with a lamp connected, and lamp control on its pages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	Host host;
	Lamp lamp;
	MainActivity main;
	/**
	 * Background layouts of the colour temperature page and the RGB page; each holds its own power
	 * toggle, ring and slider.
	 */
	View ct, rgb;

	@Before
	public void start() throws Exception {
		host = new Host();
		lamp = host.lamp("FBee Light", "00:11:22:33:44:01");
		main = host.main(lamp);
		ct = main.findViewById(R.id.rl_control_ct_background);
		rgb = main.findViewById(R.id.rl_control_rgb_background);
	}

	@After
	public void noExit() {
		ReflectionHelpers.setStaticField(MainActivity.class, "exitOnDestroy", false);
	}

	int color(int id) {
		// Works only while the view's background is a ColorDrawable.
		return ((ColorDrawable) main.findViewById(id).getBackground()).getColor();
	}

	int title() {
		return color(R.id.main_titlebar);
	}

	static CompoundButton power(View page) {
		return page.findViewById(R.id.tglBtn_control_state);
	}

	static int level(View page) {
		// Reads the slider's private field "value" by reflection.
		return ReflectionHelpers.getField(page.findViewById(R.id.slider_control_level), "value");
	}

	static byte[] last(Lamp lamp) {
		List<byte[]> frames = lamp.getFrames();
		// The frame the lamp received last; throws if it has received none.
		return frames.get(frames.size() - 1);
	}

	void tap(View view) {
		// Sets pressed state around the click, the way a finger would, then runs what the click
		// posted.
		view.setPressed(true);
		view.performClick();
		view.setPressed(false);
		host.idle(200);
	}

	void touch(View view, double x, double y) {
		// DOWN then UP at the same point, each stamped with the current uptime.
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			long now = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (float) x, (float) y, 0));
		}
		host.idle(200);
	}

	/** A touch on a page's ring at the given progress (0 at 12 o'clock, clockwise, 6 degrees a step). */
	void ring(View page, int progress) {
		View arc = page.findViewById(R.id.skArc_control_color);
		// Radius of the ring's track: half the arc width less half of 67 dp in pixels. For
		// example, width 600 px at density 2 gives 300 - 67 = 233.
		double r = arc.getWidth() / 2.0 - main.getResources().getDisplayMetrics().density * 67 / 2;
		// 6 degrees a step. x = cx + r·sin and y = cy - r·cos put 0 straight up and turn
		// clockwise, so progress 15 (90 degrees) lands at (cx + r, cy).
		double a = Math.toRadians(progress * 6);
		touch(arc, arc.getWidth() / 2.0 + r * Math.sin(a), arc.getHeight() / 2.0 - r * Math.cos(a));
	}

	void page(int index) {
		// Clicks the footer tab at index, then idles so the pager and its listeners catch up.
		main.footerGroup.getChildAt(index).performClick();
		host.idle(200);
	}

	void back() {
		// A DOWN and UP pair makes one back press.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		host.idle(100);
	}

	BleDevice device(int index) {
		return (BleDevice) BaseApplication.getInstance().getDevices().get(index);
	}

	@Test
	public void connectsHandshakesFollowsTheLampAndReconnectsIt() {
		assertTrue(lamp.isConnected());
		// raw frame at 50 ms, code frame at 400 ms; the status reads between them report on at 100 %
		List<byte[]> frames = lamp.getFrames();
		// frames.get(0)[0] is the first sequence byte; the second frame carries the next one.
		assertTrue(frames.size() >= 2); // onCreate and the first onResume may each open a connection
		assertArrayEquals(frame(frames.get(0)[0], true), frames.get(0));
		assertArrayEquals(frame(frames.get(0)[0] + 1, true), frames.get(1));
		assertTrue(power(ct).isChecked() && power(rgb).isChecked());
		assertEquals(View.VISIBLE, ct.findViewById(R.id.skArc_control_color).getVisibility());
		assertEquals(1, BaseApplication.powerState);
		assertEquals(View.VISIBLE, main.footerGroup.getVisibility());
		assertEquals(main.getColor(R.color.bg_defalut_ct), title());
		assertEquals(100, level(ct));
		assertEquals(100, level(rgb));

		// Dropping the link must lead to a reconnect and two new handshake frames within 10 s,
		// with the lamp's row still selected.
		int before = frames.size();
		lamp.drop();
		host.until(() -> lamp.isConnected() && lamp.getFrames().size() >= before + 2, 10000);
		assertTrue(lamp.isConnected());
		assertTrue(device(0).getSelected());
		assertTrue(lamp.getFrames().size() >= before + 2);
	}

	@Test
	public void pagesFollowTabsAndPager() {
		View more = main.findViewById(R.id.imgBtn_main_more);
		// The screen opens on page 1, the colour temperature page; the more button is hidden only
		// on the music page.
		assertEquals(1, main.bodyPager.getCurrentItem());
		assertEquals(1, main.footerGroup.getCheckedIndex());
		assertEquals(View.VISIBLE, more.getVisibility());
		page(0);
		assertEquals(0, main.bodyPager.getCurrentItem());
		assertEquals(0, BaseApplication.currentPage);
		assertEquals(View.INVISIBLE, more.getVisibility());
		assertEquals(main.getColor(R.color.bg_defalut_music), title());
		// Moving the pager directly also checks the matching footer tab and sets the title colour.
		main.bodyPager.setCurrentItem(2);
		host.idle(500);
		assertEquals(2, main.footerGroup.getCheckedIndex());
		assertEquals(2, BaseApplication.currentPage);
		assertEquals(View.VISIBLE, more.getVisibility());
		assertEquals(main.getColor(R.color.bg_defalut_rgb), title());
		page(1);
		assertEquals(1, BaseApplication.currentPage);
		assertEquals(main.getColor(R.color.bg_defalut_ct), title());
	}

	/** A second lamp as a user adds it: "+" in the left menu, the add-mode scan, back, its row checked. */
	Lamp secondLamp() {
		// Same name, new address, so it is a different lamp.
		Lamp second = host.lamp("FBee Light", "00:11:22:33:44:02");
		main.findViewById(R.id.imgBtn_main_menu).performClick();
		main.findViewById(R.id.imgBtn_left_add).performClick();
		Intent add = shadowOf(main).peekNextStartedActivity();
		// ScanDevice=1 is the add-mode scan.
		assertEquals(1, add.getIntExtra("ScanDevice", 0));
		Activity scan = host.next(main);
		second.advertise();
		// The lamp advertises while the scan is open; toolbar Back then returns to the main
		// screen, and 1500 ms lets the list refresh.
		SettingActivityTest.tap(host, scan, R.id.toolbarLeft);
		host.idle(1500);
		ListView list = main.findViewById(R.id.lv_device_list);
		// Row 1 is the new lamp; checking it connects it.
		tap(list.getChildAt(1).findViewById(R.id.chk_item_device));
		host.idle(1500);
		main.findViewById(R.id.imgBtn_main_menu).performClick();
		assertTrue(second.isConnected());
		return second;
	}

	@Test
	public void powerToggleSwitchesEveryLamp() {
		Lamp second = secondLamp();
		tap(power(ct));
		for (Lamp l : List.of(lamp, second)) {
			// Both lamps receive the same frame with the same sequence byte: command 0x11 turns
			// them off.
			assertArrayEquals(frame(last(lamp)[0], false, 0x11, 0, 0, 0, 0, 0, 0, 0), last(l));
			assertFalse(l.isOn());
		}
		assertFalse(power(rgb).isChecked());
		// Power on one page updates the other page's toggle, ring visibility, the global
		// powerState and the footer.
		assertEquals(View.INVISIBLE, rgb.findViewById(R.id.skArc_control_color).getVisibility());
		assertEquals(0, BaseApplication.powerState);
		assertEquals(View.INVISIBLE, main.footerGroup.getVisibility());
		int off = main.getColor(R.color.bg_control_off_bottom);
		assertEquals(off, title());
		assertEquals(off, color(R.id.rl_main_background));

		// The next command takes sequence + 1; 0x10 turns the lamps on, and the title takes the
		// RGB colour because page 2 is current.
		int sequence = last(lamp)[0];
		main.bodyPager.setCurrentItem(2);
		host.idle(200);
		tap(power(rgb));
		for (Lamp l : List.of(lamp, second)) {
			assertArrayEquals(frame(sequence + 1, false, 0x10, 0, 0, 0, 0, 0, 0, 0), last(l));
			assertTrue(l.isOn());
		}
		assertTrue(power(ct).isChecked());
		assertEquals(View.VISIBLE, ct.findViewById(R.id.skArc_control_color).getVisibility());
		assertEquals(1, BaseApplication.powerState);
		assertEquals(View.VISIBLE, main.footerGroup.getVisibility());
		assertEquals(main.getColor(R.color.bg_defalut_rgb), title());
	}

	@Test
	public void colourRingsTintTheTitleAndSendTheirFrames() {
		int frames = lamp.getFrames().size();
		// Progress 10 on the colour temperature ring: one frame per touch, and the title is tinted
		// with that hue and saturation at full value.
		ring(ct, 10);
		int tint = Color.HSVToColor(new float[]{BleCommands.temperatureHue(10), BleCommands.saturation(10), 1});
		assertEquals(tint, title());
		assertEquals(tint, color(R.id.rl_control_ct_background));
		assertEquals(frames + 1, lamp.getFrames().size());
		assertArrayEquals(frame(last(lamp)[0], false), last(lamp));

		page(2);
		ring(rgb, 50);
		// The RGB ring sends 0x13 with the hue byte for progress 50, then 0xFF.
		assertArrayEquals(frame(last(lamp)[0], false, 0x13, BleCommands.hueByte(50), 0xFF, 0, 0, 0, 0, 0), last(lamp));
		int hue = Color.HSVToColor(new float[]{BleCommands.hue(50), 1, 1});
		assertEquals(hue, title());
		assertEquals(hue, color(R.id.rl_control_rgb_background));
	}

	@Test
	public void brightnessSliderSendsTheLevelAndMovesTheOtherSlider() {
		View slider = ct.findViewById(R.id.slider_control_level);
		// A touch at the slider's middle gives level 50, sent six times in a 0x12 frame; the RGB
		// page's slider follows.
		touch(slider, slider.getWidth() / 2.0, slider.getHeight() / 2.0);
		assertArrayEquals(frame(last(lamp)[0], false, 0x12, 50, 50, 50, 50, 50, 50, 0), last(lamp));
		assertEquals(50, lamp.getBrightness());
		assertEquals(50, level(rgb));
	}

	@Test
	public void menuButtonsOpenMenusAndBackClosesThemOrExits() {
		View left = main.findViewById(R.id.imgBtn_left_add), right = main.findViewById(R.id.imgBtn_scene_add);
		// The menu button toggles the left menu; more opens the right one, and back closes it and
		// broadcasts reset to both fragments.
		main.findViewById(R.id.imgBtn_main_menu).performClick();
		assertTrue(left.isShown());
		main.findViewById(R.id.imgBtn_main_menu).performClick();
		assertFalse(left.isShown());
		main.findViewById(R.id.imgBtn_main_more).performClick();
		assertTrue(right.isShown());
		back();
		assertFalse(right.isShown());
		List<String> actions = new ArrayList<>();
		for (Intent i : shadowOf(host.context).getBroadcastIntents()) actions.add(i.getAction());
		assertTrue(actions.containsAll(List.of("com.syvadex.ble.ui.fragment.SceneFragment.reset",
				"com.syvadex.ble.ui.fragment.MenuFragment.reset")));
		assertFalse(main.isFinishing());

		// The first back only shows a toast; after 2100 ms it has expired, so the next back shows
		// it again, and the back right after that finishes.
		back();
		assertEquals(main.getString(R.string.str_hint_again_to_exit), ShadowToast.getTextOfLatestToast());
		host.idle(2100);
		back();
		assertFalse(main.isFinishing());
		back();
		assertTrue(main.isFinishing());
	}

	@Test
	public void rssiPacketSetsTheLampsRssiAndRefreshesTheList() {
		main.findViewById(R.id.imgBtn_main_menu).performClick();
		host.idle(200);
		ListView list = main.findViewById(R.id.lv_device_list);
		// The hint icon is hidden before any reading and shows after an RSSI of -75.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_item_device_hint).getVisibility());
		lamp.setRssi(-75);
		lamp.notifyRssi();
		host.idle(200);
		assertEquals(75, device(0).getRssiValue());
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_item_device_hint).getVisibility());
	}

	@Test
	public void rssiPacketsArrivingTogetherAreEachRead() {
		List<Integer> readings = new ArrayList<>();
		// Two packets arrive before any time passes; the listener records the first value (75) and
		// the device ends at 90, so neither packet is lost.
		BaseApplication.getInstance().taskListeners.addListener(() -> readings.add(device(0).getRssiValue()));
		lamp.setRssi(-75);
		lamp.notifyRssi();
		lamp.setRssi(-90);
		lamp.notifyRssi();
		host.idle(200);
		assertEquals(75, (int) readings.get(0));
		assertEquals(90, device(0).getRssiValue());
	}
}
