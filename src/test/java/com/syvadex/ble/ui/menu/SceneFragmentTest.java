/*
 * Exercises the scene menu opened from the main screen with one lamp. Each test seeds scene_info
 * through SceneDao with rows of name, state, level, type and value. It then opens the main screen
 * on a footer page and taps the more button to show the custom scene list. Taps, swipes and typed
 * names arrive as touch events on the list. Results are read back from the stored scenes, the list
 * texts, toasts and bytes 11 to 13 of the frames the lamp gets.
 */
package com.syvadex.ble.ui.menu;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;

import com.syvadex.ble.R;
import com.syvadex.ble.database.DatabaseHelper;
import com.syvadex.ble.database.SceneDao;
import com.syvadex.ble.device.DeviceConfig;
import com.syvadex.ble.host.Host;
import com.syvadex.ble.host.Lamp;
import com.syvadex.ble.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SceneFragmentTest {
	Host host;
	Lamp lamp;
	MainActivity main;
	SceneDao dao;
	ViewGroup list;

	/** Scene table holding the scenes given (name, state, level, type, value each), main screen on the page, scene menu opened. */
	void open(int page, Object... scenes) throws Exception {
		host = new Host();
		lamp = host.lamp("FBee Light", "00:11:22:33:44:05");
		dao = new SceneDao(host.context);
		// scene_info is emptied first so that only the rows given here are listed; the varargs are
		// read five at a time, so their count must be a multiple of five.
		DatabaseHelper.getDatabase(host.context).delete("scene_info", null, null);
		for (int i = 0; i < scenes.length; i += 5) {
			DeviceConfig s = new DeviceConfig();
			s.name = (String) scenes[i];
			s.state = (Integer) scenes[i + 1];
			s.level = (Integer) scenes[i + 2];
			s.type = (Integer) scenes[i + 3];
			s.colorValue = (Integer) scenes[i + 4];
			dao.insertScene(s);
		}
		main = host.main(lamp);
		// The page index only picks the active footer page, and page 2 is the one rgbPage reads
		// its controls from.
		tap(((ViewGroup) main.findViewById(R.id.main_footer)).getChildAt(page));
		tap(main.findViewById(R.id.imgBtn_main_more));
		list = (ViewGroup) main.findViewById(R.id.lv_scene_custom);
	}

	void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	void tap(View v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
		host.idle(300);
	}

	void tap(View v) {
		tap(v, v.getWidth() / 2f, v.getHeight() / 2f);
	}

	/** A tap on a row of a list. */
	void tapRow(int id, int row) {
		View list = main.findViewById(id), r = ((ViewGroup) list).getChildAt(row);
		// The tap goes to the list itself, at x 20 and the row's vertical centre, so the list's
		// own item handling picks the row.
		tap(list, 20, r.getTop() + r.getHeight() / 2f);
	}

	/** Swipes the scene row left and taps its menu button (0 Edit, 1 Delete). */
	void swipe(int row, int button) {
		View r = list.getChildAt(row);
		float y = r.getTop() + r.getHeight() / 2f, w = list.getWidth();
		// Drags from 10 px inside the right edge to the list's middle, then taps the chosen button
		// in the row's second child, which holds its menu.
		touch(list, MotionEvent.ACTION_DOWN, w - 10, y);
		touch(list, MotionEvent.ACTION_MOVE, w / 2, y);
		touch(list, MotionEvent.ACTION_UP, w / 2, y);
		host.idle(100);
		tap(((ViewGroup) ((ViewGroup) r).getChildAt(1)).getChildAt(button));
	}

	void save(int row, String name) {
		((EditText) list.getChildAt(row).findViewById(R.id.edtTxt_item_scene_name)).setText(name);
		tap(main.findViewById(R.id.btn_scene_save));
	}

	/** Stored scenes as "name state level type value". */
	String stored() {
		List<String> texts = new ArrayList<>();
		for (DeviceConfig s : dao.getScenes()) {
			texts.add(s.name + " " + s.state + " " + s.level + " " + s.type + " " + s.colorValue);
		}
		return texts.toString();
	}

	/** Command and first two values (bytes 11 to 13) of each frame the lamp got after the ones given. */
	String sent(int from) {
		StringBuilder text = new StringBuilder();
		List<byte[]> frames = lamp.getFrames();
		for (byte[] f : frames.subList(from, frames.size())) {
			// Negative bytes print unsigned, for example -2 as fe, so each frame gives six hex
			// digits.
			text.append(String.format("%02x%02x%02x ", f[11], f[12], f[13]));
		}
		return text.toString().trim();
	}

	View rgbPage(int id) {
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_body + ":2").getView().findViewById(id);
	}

	@Test
	public void storedScenesAreListedAndReplayedOnTheLamp() throws Exception {
		open(2, "Reading", 1, 50, 1, 3000, "Evening", 1, 80, 2, 190, "Off", 0, 60, 1, 3000);
		assertEquals("[Reading, Evening, Off]", Host.texts(list).toString());
		View power = rgbPage(R.id.tglBtn_control_state), footer = main.findViewById(R.id.main_footer);

		int from = lamp.getFrames().size();
		// Row 2 is the scene with state 0: it sends one frame, and the lamp, the power toggle and
		// the footer all end off or hidden.
		tapRow(R.id.lv_scene_custom, 2);
		assertEquals("110000", sent(from));
		assertEquals(false, lamp.isOn() || ((Checkable) power).isChecked() || footer.isShown());

		from = lamp.getFrames().size();
		tapRow(R.id.lv_scene_custom, 1);
		// A scene with state 1 sends its frames in steps: one at once, one after 1500 and one
		// after 400 more.
		assertEquals("100000", sent(from));
		host.idle(1500);
		assertEquals("100000 125050", sent(from));
		host.idle(400);
		assertEquals("100000 125050 13befe", sent(from));
		assertEquals(true, lamp.isOn() && ((Checkable) power).isChecked() && footer.isShown());
		// Brightness follows the scene's level of 80.
		assertEquals(80, lamp.getBrightness());

		// a colour temperature scene ends with its CT frame, which carries no value
		from = lamp.getFrames().size();
		tapRow(R.id.lv_scene_custom, 0);
		host.idle(2000);
		assertEquals("100000 123232 0b0000", sent(from));
	}

	@Test
	public void addStoresTheCurrentStateAndCancelDropsTheUnsavedRow() throws Exception {
		open(2);
		View ring = rgbPage(R.id.skArc_control_color);
		// Taps the colour ring 2 px inside its bottom edge, so Add has a set colour to capture,
		// stored as 1 100 2 190.
		tap(ring, ring.getWidth() / 2f, ring.getHeight() / 2f + Math.min(ring.getWidth(), ring.getHeight()) / 2f - 2);
		View add = main.findViewById(R.id.imgBtn_scene_add), save = main.findViewById(R.id.btn_scene_save);
		tap(add);
		// Add inserts an unsaved row named New scene and swaps the Add button for Save.
		assertEquals("[New scene]", Host.texts(list).toString());
		assertEquals(true, save.isShown() && !add.isShown());
		save(0, "Evening");
		assertEquals("[Evening 1 100 2 190]", stored());
		assertEquals("[Evening]", Host.texts(list).toString());
		assertEquals(true, !save.isShown() && add.isShown());
		tap(add);
		save(1, "Porch");
		assertEquals("[Evening 1 100 2 190, Porch 1 100 2 190]", stored());

		// the menu's Back and the phone's each close the menu, and the unsaved row is gone when it opens again
		tap(add);
		tap(main.findViewById(R.id.toolbarLeft));
		// Waits until the list is hidden, for at most 3000.
		host.until(() -> !list.isShown(), 3000);
		assertEquals(false, list.isShown());
		tap(main.findViewById(R.id.imgBtn_main_more));
		assertEquals("[Evening, Porch]", Host.texts(list).toString());
		tap(add);
		host.back();
		assertEquals(false, list.isShown());
		tap(main.findViewById(R.id.imgBtn_main_more));
		assertEquals("[Evening, Porch]", Host.texts(list).toString());
		assertEquals("[Evening 1 100 2 190, Porch 1 100 2 190]", stored());
	}

	@Test
	public void swipeEditRenamesAndDeleteRemoves() throws Exception {
		open(1, "Reading", 1, 50, 1, 3000, "Evening", 1, 80, 2, 190);
		// a name typed, then left by the menu's Back, is not what a later Save of the shown name stores
		swipe(0, 0);
		((EditText) list.getChildAt(0).findViewById(R.id.edtTxt_item_scene_name)).setText("Night");
		tap(main.findViewById(R.id.toolbarLeft));
		host.until(() -> !list.isShown(), 3000);
		tap(main.findViewById(R.id.imgBtn_main_more));
		// A fresh Edit shows the stored name again, and saving it stores that name unchanged.
		swipe(0, 0);
		tap(main.findViewById(R.id.btn_scene_save));
		assertEquals("[Reading 1 50 1 3000, Evening 1 80 2 190]", stored());
		swipe(0, 0);
		save(0, "Night");
		assertEquals("[Night 1 50 1 3000, Evening 1 80 2 190]", stored());
		assertEquals("[Night, Evening]", Host.texts(list).toString());
		// Delete on row 1 removes Evening from both the table and the list.
		swipe(1, 1);
		assertEquals("[Night 1 50 1 3000]", stored());
		assertEquals("[Night]", Host.texts(list).toString());
	}

	@Test
	public void namesMustBeFilledUniqueAndAtMost18Bytes() throws Exception {
		open(1, "Reading", 1, 50, 1, 3000);
		tap(main.findViewById(R.id.imgBtn_scene_add));
		save(1, "");
		assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
		save(1, "Reading");
		assertEquals("A scene with this name already exists", ShadowToast.getTextOfLatestToast());
		// 19 ASCII letters are 19 bytes, one over the limit; the 18-letter name after it passes.
		save(1, "abcdefghijklmnopqrs");
		assertEquals("Name too long (18 bytes at most)", ShadowToast.getTextOfLatestToast());
		// None of the three refusals stored a row.
		assertEquals(1, dao.getScenes().size());
		save(1, "abcdefghijklmnopqr");
		assertEquals("[Reading, abcdefghijklmnopqr]", Host.texts(list).toString());

		// a rename may keep the scene's own name, not take another's
		swipe(0, 0);
		// Scene 0 may not take the new scene's name, but saving its own name passes without adding
		// a row.
		save(0, "abcdefghijklmnopqr");
		assertEquals("A scene with this name already exists", ShadowToast.getTextOfLatestToast());
		save(0, "Reading");
		assertEquals(2, dao.getScenes().size());
		assertEquals("[Reading, abcdefghijklmnopqr]", Host.texts(list).toString());
	}

	@Test
	public void fixedScenesSendTheirFramesAndLabelOrToggleHidesThem() throws Exception {
		open(1);
		int from = lamp.getFrames().size();
		// Each of the three fixed rows sends one frame, in row order.
		for (int row = 0; row < 3; row++) {
			tapRow(R.id.lv_scene_fixed, row);
		}
		assertEquals("306464 132cbf 1386b5", sent(from));
		View fixed = main.findViewById(R.id.lv_scene_fixed), toggle = main.findViewById(R.id.tglBtn_scene_fixed);
		// Tapping the label hides the fixed list and unchecks the toggle; either the toggle or the
		// label brings it back.
		tap(main.findViewById(R.id.tv_scene_fixed));
		assertEquals(false, fixed.isShown() || ((Checkable) toggle).isChecked());
		tap(toggle);
		assertEquals(true, fixed.isShown() && ((Checkable) toggle).isChecked());
		tap(toggle);
		assertEquals(false, fixed.isShown());
		tap(main.findViewById(R.id.tv_scene_fixed));
		assertEquals(true, fixed.isShown() && ((Checkable) toggle).isChecked());
	}
}
