/*
 * Checks that PlayerView shows song times as two-digit minutes and seconds and sets the slider to
 * a whole percent, using the fragment_music layout inflated in a Robolectric activity.
 */
package com.syvadex.ble.ui.player;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvadex.ble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewTest {
	View root;

	/** Time, total time and the slider's value. */
	String shown() {
		// Joins the current time, the total time and the slider's value field (read by reflection)
		// with spaces, so that one string checks all three.
		return ((TextView) root.findViewById(R.id.tv_music_time_current)).getText() + " "
				+ ((TextView) root.findViewById(R.id.tv_music_time_tatal)).getText() + " "
				+ ReflectionHelpers.getField(root.findViewById(R.id.slider_music_song), "value");
	}

	@Test
	public void timesShowMinutesAndSecondsAndTheSliderThePercent() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		root = LayoutInflater.from(activity).inflate(R.layout.fragment_music, null);
		PlayerView player = new PlayerView(activity, root);
		// 125400 ms is 125 s, shown as 02:05, and 250000 ms is 04:10; 125400/250000 is 50.16
		// percent, so the slider shows 50.
		player.updateSongInfo(125400, 250000, null);
		assertEquals("02:05 04:10 50", shown());
		// Seconds are cut, not rounded: 59999 ms gives 00:59. 3725000 ms gives 62:05, so minutes
		// run past an hour. 59999/3725000 is about 1.6 percent, so the slider shows 1.
		player.updateSongInfo(59999, 3725000, null);
		assertEquals("00:59 62:05 1", shown());
		// updateProgress sets the current time (61000 ms as 01:01) and keeps the total from the
		// last song info; with 0 as its second argument, the slider shows 0.
		player.updateProgress(61000, 0);
		assertEquals("01:01 62:05 0", shown());
	}
}
