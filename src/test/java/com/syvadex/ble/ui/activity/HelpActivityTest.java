/*
 * Opens the Help screen and checks that its three rows, in order, open the lamp, scene and music
 * explanation pages, and that each page's toolbar title is the row's label. Its submit button
 * opens the suggestions page, and that page's own submit button finishes it.
 */
package com.syvadex.ble.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.syvadex.ble.R;
import com.syvadex.ble.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	/** Help's three topics open the three explanation pages; its button opens the suggestion page, whose button closes it. */
	@Test
	public void helpOpensExplanationsAndSuggestion() throws Exception {
		Host host = new Host();
		HelpActivity help = host.launch(new Intent(host.context, HelpActivity.class));
		ListView rows = help.findViewById(R.id.lv_help_list);
		assertEquals("[Lamps, Scenes, Music]", Host.texts(rows).toString());
		// Same order as the rows: row i opens pages[i].
		Class[] pages = {ExplainDeviceActivity.class, ExplainSceneActivity.class, ExplainMusicActivity.class};
		for (int i = 0; i < 3; i++) {
			shadowOf(rows).performItemClick(i);
			Activity page = host.next(help);
			assertEquals(pages[i], page.getClass());
			// Each page's toolbar title is the label of the row that opened it.
			assertEquals(Host.texts(rows).get(i), AboutAppActivityTest.text(page, R.id.toolbarText));
		}
		help.findViewById(R.id.btn_help_submit).performClick();
		Activity suggest = host.next(help);
		assertEquals("Suggestions", AboutAppActivityTest.text(suggest, R.id.toolbarText));
		suggest.findViewById(R.id.btn_idea_submit).performClick();
		// The suggestion submit finishes its page.
		assertTrue(suggest.isFinishing());
	}
}
