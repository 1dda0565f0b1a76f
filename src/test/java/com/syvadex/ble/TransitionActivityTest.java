/*
 * Runs the app from its launcher activity through the scan screen to the main screen under
 * Robolectric. It then checks the main pager: three pages in music, temperature and colour order,
 * each added and with a view, opening on the middle page, with the three tab titles on screen.
 */
package com.syvadex.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.syvadex.ble.host.Host;
import com.syvadex.ble.ui.activity.MainActivity;
import com.syvadex.ble.ui.activity.ScanDeviceActivity;
import com.syvadex.ble.ui.menu.ColorTempFragment;
import com.syvadex.ble.ui.menu.MusicFragment;
import com.syvadex.ble.ui.menu.RgbFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransitionActivityTest {

	@Test
	public void launcherReachesMainScreenWithItsThreePages() throws Exception {
		Host host = new Host();
		TransitionActivity splash = host.launch(new Intent(host.context, TransitionActivity.class));
		// After 2100 ms of idle time the splash must be finishing and must have started the scan
		// screen.
		host.idle(2100);
		assertTrue(splash.isFinishing());
		ScanDeviceActivity scan = host.next(splash);
		// Once one lamp advertises, the scan screen must have started MainActivity.
		host.lamp("FBee Light", "00:11:22:33:44:01").advertise();
		MainActivity main = host.next(scan);
		host.idle(500);

		ViewPager pager = (ViewPager) main.findViewById(R.id.main_body);
		FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
		assertEquals(3, pages.getCount());
		assertTrue(pages.getItem(0) instanceof MusicFragment);
		assertTrue(pages.getItem(1) instanceof ColorTempFragment);
		assertTrue(pages.getItem(2) instanceof RgbFragment);
		for (int i = 0; i < 3; i++) {
			// Each page must be added and have a view, not only the page that shows.
			assertTrue(pages.getItem(i).isAdded() && pages.getItem(i).getView() != null);
		}
		// Page 1, the temperature page, is the one shown first.
		assertEquals(1, pager.getCurrentItem());
		List<String> texts = Host.texts(main.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("Music", "Temperature", "Colour")));
	}
}
