/*
 * Connects a lamp with RSSI -70, lets it send its RSSI packet, and checks that the lamp info
 * screen lists the lamp's name with the magnitude 70. The packet is sent only after host.main()
 * has connected the lamp, and the 100 ms idle lets the app read it before the screen opens.
 */
package com.syvadex.ble.ui.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.syvadex.ble.R;
import com.syvadex.ble.host.Host;
import com.syvadex.ble.host.Lamp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutDeviceActivityTest {

	/** The connected lamp with a reading is listed with its name and RSSI (the 0x38 packet's magnitude). */
	@Test
	public void listsConnectedLampsWithRssi() throws Exception {
		Host host = new Host();
		Lamp lamp = host.lamp("FBee Light", "00:11:22:33:44:55");
		lamp.setRssi(-70);
		host.main(lamp);
		lamp.notifyRssi();
		host.idle(100);
		Activity info = host.launch(new Intent(host.context, AboutDeviceActivity.class));
		assertEquals("Lamp info", AboutAppActivityTest.text(info, R.id.toolbarText));
		// The list shows the RSSI as a positive number: -70 becomes 70.
		assertEquals("[FBee Light, 70]", Host.texts(info.findViewById(R.id.lv_about_device)).toString());
	}
}
