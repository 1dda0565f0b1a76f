package com.syvadex.ble.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syvadex.ble.R;
import com.syvadex.ble.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/** Settings lists About then Help, each with its icon (the Command rows stand at their type), and opens each; the toolbar's left button goes back. */
	@Test
	public void settingsListsAboutAndHelpAndOpensEach() throws Exception {
		Host host = new Host();
		SettingActivity setting = host.launch(new Intent(host.context, SettingActivity.class));
		assertEquals("Settings", AboutAppActivityTest.text(setting, R.id.toolbarText));
		ListView rows = setting.findViewById(R.id.lv_setting_list);
		assertEquals("[About, Help]", Host.texts(rows).toString());
		int[] icons = {R.drawable.ic_setting_about, R.drawable.ic_setting_help};
		for (int i = 0; i < 2; i++) {
			TextView head = rows.getChildAt(i).findViewById(R.id.tv_item_menu_setting_head);
			assertEquals(icons[i], shadowOf(head.getCompoundDrawables()[0]).getCreatedFromResId());
		}
		shadowOf(rows).performItemClick(0);
		assertEquals("About", AboutAppActivityTest.text(host.next(setting), R.id.toolbarText));
		shadowOf(rows).performItemClick(1);
		assertEquals("Help", AboutAppActivityTest.text(host.next(setting), R.id.toolbarText));
		assertTrue(setting.findViewById(R.id.toolbarLeft).performClick());
	}
}
