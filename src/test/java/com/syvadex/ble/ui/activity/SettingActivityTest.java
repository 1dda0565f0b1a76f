/*
 * Opens Settings from the main screen's left menu and checks its two rows, their icons, and the
 * screens they open. tap() sends a real touch to the window at the view's centre rather than
 * calling performClick, so the toolbar's touch handling runs. It then waits until the activity is
 * destroyed or 3000 ms pass, which lets Back finish its screen before the caller checks.
 * MainActivityTest uses the same helper for the scan screen's Back.
 */
package com.syvadex.ble.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvadex.ble.R;
import com.syvadex.ble.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/** A finger's tap on the window where the view is drawn, then time for what it starts. */
	static void tap(Host host, Activity activity, int id) {
		View view = activity.findViewById(id);
		int[] at = new int[2];
		// Window coordinates of the view's top-left corner; half the width and height are added to
		// hit its centre.
		view.getLocationInWindow(at);
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			long now = SystemClock.uptimeMillis();
			activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
					at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
		}
		// Returns as soon as the activity is destroyed, or after 3000 ms.
		host.until(activity::isDestroyed, 3000);
	}

	/** Settings, opened from the left menu, lists About then Help, each with its icon (the Command rows stand at their type), and opens each; the toolbar's Back closes each screen and shows the one below. */
	@Test
	public void settingsListsAboutAndHelpAndOpensEach() throws Exception {
		Host host = new Host();
		MainActivity main = host.main(host.lamp("FBee Light", "00:11:22:33:44:01"));
		main.findViewById(R.id.imgBtn_main_menu).performClick();
		// 300 ms lets the left menu open before its settings button is clicked.
		host.idle(300);
		main.findViewById(R.id.imgBtn_left_setting).performClick();
		SettingActivity setting = host.next(main);
		assertEquals("Settings", AboutAppActivityTest.text(setting, R.id.toolbarText));
		ListView rows = setting.findViewById(R.id.lv_setting_list);
		assertEquals("[About, Help]", Host.texts(rows).toString());
		int[] icons = {R.drawable.ic_setting_about, R.drawable.ic_setting_help};
		String[] titles = {"About", "Help"};
		for (int i = 0; i < 2; i++) {
			TextView head = rows.getChildAt(i).findViewById(R.id.tv_item_menu_setting_head);
			// Index 0 is the left compound drawable; its resource id identifies the icon.
			assertEquals(icons[i], shadowOf(head.getCompoundDrawables()[0]).getCreatedFromResId());
			shadowOf(rows).performItemClick(i);
			Activity row = host.next(setting);
			assertEquals(titles[i], AboutAppActivityTest.text(row, R.id.toolbarText));
			tap(host, row, R.id.toolbarLeft);
			// Back destroys the row's screen and shows the settings list again.
			assertTrue(row.isDestroyed() && rows.isShown());
		}
		tap(host, setting, R.id.toolbarLeft);
		// Back from Settings returns to the main screen with its footer showing.
		assertTrue(setting.isDestroyed() && !main.isFinishing() && main.findViewById(R.id.main_footer).isShown());
	}
}
