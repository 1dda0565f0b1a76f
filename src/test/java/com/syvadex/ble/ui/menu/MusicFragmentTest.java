/*
 * Walks the music page of the main screen with one lamp. Each test builds a fresh Host, stores the
 * favourites it asks for in FavoriteDao before the main screen opens, then taps the music tab. The
 * tests drive the player through its buttons, slider, broadcasts, phone-call states and
 * accelerometer. They read back the page's texts and icons, the player state, the stored
 * favourites and the tail bytes of frames the lamp gets. Playing reads as state 2 and paused as 3.
 * pauseMusic runs after every test so the player's timer thread stops.
 */
package com.syvadex.ble.ui.menu;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvadex.ble.R;
import com.syvadex.ble.database.AlbumCache;
import com.syvadex.ble.database.ArtistCache;
import com.syvadex.ble.database.FavoriteDao;
import com.syvadex.ble.database.FavoriteStatusStore;
import com.syvadex.ble.database.FolderCache;
import com.syvadex.ble.host.Host;
import com.syvadex.ble.host.Lamp;
import com.syvadex.ble.host.VisualizerShadow;
import com.syvadex.ble.media.audio.MediaQuery;
import com.syvadex.ble.media.audio.AudioVisualizerTest;
import com.syvadex.ble.media.model.MusicInfo;
import com.syvadex.ble.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 7: the music page, from the first scan to the main screen and its music tab. */
@RunWith(RobolectricTestRunner.class)
public class MusicFragmentTest {
	Host host;
	Lamp lamp;
	MainActivity main;
	MusicFragment music;

	/** The main screen on its music page, the songs titled here kept as favourites by an earlier run. */
	void open(String... favourites) throws Exception {
		host = new Host();
		// frames every 16 ms of the looper's time: the turning cover is an endless animation
		ShadowChoreographer.setPaused(true);
		// The paused Choreographer with a 16 ms frame delay makes animation frames follow the
		// looper's clock rather than run unbounded.
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		lamp = host.lamp("FBee Light", "00:11:22:33:44:06");
		if (favourites.length > 0) {
			// Every song MediaQuery returns for type 3 is matched by title, and only the titles
			// passed in are stored as favourites.
			for (Object song : MediaQuery.queryMusicByType(host.context, 3)) {
				if (asList(favourites).contains(((MusicInfo) song).musicName)) {
					new FavoriteDao(host.context).add((MusicInfo) song);
				}
			}
		}
		// Favourites are written before the main screen opens so the page sees them on its first
		// load.
		main = host.main(lamp);
		tap(((ViewGroup) main.findViewById(R.id.main_footer)).getChildAt(0));
		// The fragment is found by the tag a FragmentPagerAdapter gives page 0 of main_body.
		music = (MusicFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_body + ":0");
	}

	/** Paused music stops the app's progress timer, whose thread would tick into the next test. */
	@After
	public void pauseMusic() {
		// musicService is the player the page binds; pausing it here stops the timer before the
		// next test's Host starts.
		music.musicService.pause();
		host.idle(100);
	}

	void tap(View v) {
		v.performClick();
		host.idle(200);
	}

	void tap(int id) {
		tap(music.getView().findViewById(id));
	}

	ListView list(PopupWindow popup, int id) {
		// A popup's list is read only while that popup is showing.
		assertTrue(popup.isShowing());
		return (ListView) popup.getContentView().findViewById(id);
	}

	/** Title/pinyin key of each song. */
	static String keys(List songs) {
		List<String> names = new ArrayList<>();
		for (Object s : songs) {
			names.add(((MusicInfo) s).musicName + "/" + ((MusicInfo) s).musicNameKey);
		}
		return names.toString();
	}

	List<String> favourites() {
		List<String> names = new ArrayList<>();
		for (Object s : new FavoriteDao(host.context).getAll()) {
			names.add(((MusicInfo) s).musicName);
		}
		return names;
	}

	/** Title, artist, time, total time. */
	List<String> playing() {
		List<String> texts = new ArrayList<>();
		for (int id : new int[] { R.id.tv_music_title, R.id.tv_music_artist, R.id.tv_music_time_current, R.id.tv_music_time_tatal }) {
			texts.add(((TextView) music.getView().findViewById(id)).getText().toString());
		}
		return texts;
	}

	String shown() {
		return playing().toString();
	}

	boolean shows(int id) {
		return music.getView().findViewById(id).getVisibility() == View.VISIBLE;
	}

	int icon(int id) {
		return shadowOf(((ImageView) music.getView().findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Bytes 11 to 15 of each frame the lamp got after the ones given. */
	String sent(int from) {
		StringBuilder text = new StringBuilder();
		List<byte[]> frames = lamp.getFrames();
		for (byte[] f : frames.subList(from, frames.size())) {
			// Formatter prints a negative byte as unsigned, for example -2 as fe, so each frame
			// gives exactly 10 hex digits.
			text.append(String.format("%02x%02x%02x%02x%02x ", f[11], f[12], f[13], f[14], f[15]));
		}
		return text.toString().trim();
	}

	@Test
	public void favouritesArePickedFromTheFoldersAndPlayed() throws Exception {
		open();
		// On opening, the page already holds the service's remote side.
		assertNotNull(music.musicService.remoteService);
		// The first start found three songs, spread over two albums, two artists and two folders.
		assertEquals("[小河/XiaoHe, Morning Tone/Morning Tone, Evening Tone/Evening Tone]", keys(new FavoriteStatusStore(host.context).getAll()));
		assertEquals(2, new AlbumCache(host.context).getAll().size());
		assertEquals(2, new ArtistCache(host.context).getAll().size());
		assertEquals(2, new FolderCache(host.context).getAll().size());
		tap(R.id.imgBtn_music_menu);
		// No favourites yet, so the queue in the menu popup is empty.
		assertEquals(0, list(music.menuPopup, R.id.lv_pop_music_queue).getCount());
		tap(music.menuPopup.getContentView().findViewById(R.id.imgBtn_pop_music_add));
		// Add swaps the menu popup for the folder list.
		assertFalse(music.menuPopup.isShowing());
		ListView folders = list(music.folderListPopup, R.id.lv_pop_folder);
		String store = new File("stubs/media").getAbsolutePath();
		// Each folder row gives its name and then its full path under stubs/media, so two folders
		// yield four texts.
		assertEquals("[a, " + store + "/a, b, " + store + "/b]", Host.texts(folders).toString());
		folders.performItemClick(folders.getChildAt(0), 0, 0);
		host.idle(200);
		ListView songs = list(music.folderPopup, R.id.lv_pop_music_check_queue);
		// Folder a holds two songs, each row giving title, artist and the Fav label.
		assertEquals("[Evening Tone, Tone Lab, Fav, Morning Tone, Tone Lab, Fav]", Host.texts(songs).toString());
		// the icon adds and removes, and so does the row
		ImageView star = songs.getChildAt(1).findViewById(R.id.iv_item_music_favorite);
		// Two taps on the star add and then remove the favourite, leaving the stored list empty.
		tap(star);
		assertEquals(R.drawable.icon_favourite_checked, shadowOf(star.getDrawable()).getCreatedFromResId());
		tap(star);
		assertEquals(R.drawable.icon_favourite_normal, shadowOf(star.getDrawable()).getCreatedFromResId());
		assertEquals("[]", favourites().toString());
		// Tapping the row toggles too: row 1 and then row 0 are stored in tap order, and a second
		// tap on row 0 removes it.
		tap(songs.getChildAt(1));
		tap(songs.getChildAt(0));
		assertEquals("[Morning Tone, Evening Tone]", favourites().toString());
		tap(songs.getChildAt(0));
		assertEquals("[Morning Tone]", favourites().toString());
		tap(music.folderPopup.getContentView().findViewById(R.id.imgBtn_pop_music_check_back));
		// In folder b the first song is starred by its icon, and Back returns to the folder list.
		folders.performItemClick(folders.getChildAt(1), 1, 1);
		host.idle(200);
		tap(songs.getChildAt(0).findViewById(R.id.iv_item_music_favorite));
		tap(music.folderPopup.getContentView().findViewById(R.id.imgBtn_pop_music_check_back));
		assertEquals("[Morning Tone, 小河]", favourites().toString());
		// closing the folders reopens the favourites, sorted by initial
		tap(music.folderListPopup.getContentView().findViewById(R.id.imgBtn_pop_folder_close));
		ListView list = list(music.menuPopup, R.id.lv_pop_music_queue);
		// Each queue row gives position, title, artist and Remove; Morning Tone sorts before 小河
		// because M comes before the X of its key.
		assertEquals("[1, Morning Tone, Tone Lab, Remove, 2, 小河, 周云蓬, Remove]", Host.texts(list).toString());
		// a long press shows the remove button
		View row = list.getChildAt(1), remove = row.findViewById(R.id.imgBtn_item_music_remove);
		assertEquals(View.INVISIBLE, remove.getVisibility());
		long t = SystemClock.uptimeMillis();
		// The up event shares the down time and comes 800 later, so the list sees one long press
		// at that row.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, row.getTop() + 10, 0));
		host.idle(800);
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, row.getTop() + 10, 0));
		host.idle(200);
		assertEquals(View.VISIBLE, remove.getVisibility());
		tap(remove);
		assertEquals("[Morning Tone]", favourites().toString());
		assertEquals("[1, Morning Tone, Tone Lab, Remove]", Host.texts(list).toString());
		// Tapping the remaining row plays it, with 00:00 of 00:01 shown.
		list.performItemClick(list.getChildAt(0), 0, 0);
		host.idle(200);
		assertEquals(2, music.musicService.getState());
		assertEquals("[Morning Tone, Tone Lab, 00:00, 00:01]", shown());
		// the removed song has left the playlist
		tap(R.id.imgBtn_music_skip_next);
		assertEquals("[Morning Tone, Tone Lab, 00:00, 00:01]", shown());
	}

	@Test
	public void playerPlaysPausesSkipsSeeksAndGoesOnByTheMode() throws Exception {
		open("Evening Tone", "Morning Tone", "小河");
		// With three favourites the first queued song is shown but not playing, and the play
		// button is visible.
		assertEquals("[Evening Tone, Tone Lab, 00:00, 00:01]", shown());
		assertTrue(shows(R.id.imgBtn_music_play));
		// defaultCover is the player's fallback bitmap; Evening Tone shows another, while 小河 shows
		// this one.
		Object cover = ReflectionHelpers.getField(music.playerView, "defaultCover");
		ImageView album = music.getView().findViewById(R.id.iv_music_album);
		tap(R.id.imgBtn_music_play);
		assertEquals(2, music.musicService.getState());
		assertTrue(shows(R.id.imgBtn_music_pause) && !shows(R.id.imgBtn_music_play));
		// Playing starts the cover animation, and pausing clears it.
		assertNotNull(album.getAnimation());
		assertNotSame(cover, ((BitmapDrawable) album.getDrawable()).getBitmap());
		tap(R.id.imgBtn_music_skip_next);
		assertEquals("[Morning Tone, Tone Lab, 00:00, 00:01]", shown());
		// Two skips back from Morning Tone pass Evening Tone and wrap to 小河 at the end of the
		// queue.
		tap(R.id.imgBtn_music_skip_prev);
		tap(R.id.imgBtn_music_skip_prev);
		assertEquals("[小河, 周云蓬, 00:00, 00:01]", shown());
		assertSame(cover, ((BitmapDrawable) album.getDrawable()).getBitmap());
		// pause, then play resumes where it was
		int sent = lamp.getFrames().size();
		tap(R.id.imgBtn_music_pause);
		int position = music.musicService.getPosition();
		assertEquals(3, music.musicService.getState());
		assertTrue(shows(R.id.imgBtn_music_play) && !shows(R.id.imgBtn_music_pause));
		assertNull(album.getAnimation());
		// Pausing sends exactly one frame, whose bytes 11 to 15 read as given.
		assertEquals("4000000000", sent(sent));
		tap(R.id.imgBtn_music_play);
		// Play resumes from the pause point, so the 200 waited after the tap shows as at least 200
		// more of position.
		assertTrue(music.musicService.getPosition() >= position + 200);
		assertEquals("小河", playing().get(0));
		// the seek slider seeks; the labels follow at the next second's tick
		View slider = music.getView().findViewById(R.id.slider_music_song);
		long t = SystemClock.uptimeMillis();
		// A down and an up at 70% of the width set the slider's value, and the position must then
		// be 1500 * value / 100; for example, value 70 gives 1050.
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth() * 0.7f, 10, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, slider.getWidth() * 0.7f, 10, 0));
		int value = ReflectionHelpers.getField(slider, "value");
		host.idle(0);
		assertEquals(1500 * value / 100, music.musicService.getPosition());
		// the app's one-second timer runs in real time: let it tick while the song stands still
		Thread.sleep(1300);
		host.idle(0);
		// The labels now read 00:01 of 00:01, and the slider has moved to 100.
		assertEquals("[小河, 周云蓬, 00:01, 00:01]", shown());
		assertEquals(100, (int) ReflectionHelpers.getField(slider, "value"));
		// at its end, mode 0 goes on to the next song, mode 2 plays it again
		host.idle(600);
		assertEquals("Evening Tone", playing().get(0));
		// The mode button cycles 0, 1, 2 and back to 0, showing loop_all, loop_random and
		// loop_single, and mode 2 is stored as mpm_mode.
		tap(R.id.imgBtn_music_mode);
		assertEquals(R.drawable.ic_music_mode_loop_random, icon(R.id.imgBtn_music_mode));
		tap(R.id.imgBtn_music_mode);
		assertEquals(R.drawable.ic_music_mode_loop_single, icon(R.id.imgBtn_music_mode));
		assertEquals(2, host.context.getSharedPreferences("com.syvadex.ble_preference", 0).getInt("mpm_mode", -1));
		// In mode 2 the end of Evening Tone replays it, and the player keeps playing.
		host.idle(1200);
		assertEquals("Evening Tone", playing().get(0));
		assertEquals(2, music.musicService.getState());
		tap(R.id.imgBtn_music_mode);
		assertEquals(R.drawable.ic_music_mode_loop_all, icon(R.id.imgBtn_music_mode));
		assertEquals(0, music.musicService.getMode());
		// mute saves the volume and unmute brings it back
		AudioManager audio = (AudioManager) host.context.getSystemService(Context.AUDIO_SERVICE);
		// A volume of 7 is set first so that its return after unmute can be told apart from 0.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		tap(R.id.imgBtn_music_vol);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.ic_music_volume_off, icon(R.id.imgBtn_music_vol));
		tap(R.id.imgBtn_music_vol);
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.ic_music_volume_on, icon(R.id.imgBtn_music_vol));
	}

	@Test
	public void playingMusicMovesTheBarsAndTheLamps() throws Exception {
		open("小河");
		tap(R.id.imgBtn_music_play);
		int sent = lamp.getFrames().size();
		// A captured spectrum is fed through VisualizerShadow; the wait lets the bars update and
		// two frames reach the lamp.
		VisualizerShadow.capture(AudioVisualizerTest.spectrum(8, 60, 30, 100));
		host.idle(300);
		byte[] levels = ReflectionHelpers.getField(music.visualizerView, "levels");
		// Bar 8 rises to 7 on the spectrum and falls by one to 6 on 1024 zero bytes, which sends
		// no frame.
		assertEquals(7, levels[8]);
		String[] frames = sent(sent).split(" ");
		assertEquals(2, frames.length);
		// Only some digits are pinned: the fourth digit of the first frame and two middle digits
		// of the second vary with the spectrum.
		assertTrue(frames[0], frames[0].matches("400[0-9]fea001"));
		assertTrue(frames[1], frames[1].matches("40..fe3e01"));
		VisualizerShadow.capture(new byte[1024]);
		host.idle(300);
		assertEquals(6, levels[8]);
		assertEquals(sent + 2, lamp.getFrames().size());
		// Pausing sends the same single frame as in the player test, and later captures move
		// neither the bars nor the lamp.
		tap(R.id.imgBtn_music_pause);
		assertEquals("4000000000", sent(sent + 2));
		VisualizerShadow.capture(AudioVisualizerTest.spectrum(8, 60, 30, 100));
		host.idle(300);
		assertEquals(6, levels[8]);
		assertEquals(sent + 3, lamp.getFrames().size());
	}

	@Test
	public void callsShakesAndControlBroadcastsActOnThePlayer() throws Exception {
		open("Evening Tone", "Morning Tone", "小河");
		tap(R.id.imgBtn_music_play);
		TelephonyManager phone = (TelephonyManager) host.context.getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing and off-hook each pause the playing song (state 3), and idle resumes it (state
		// 2).
		int[] calls = { TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE, TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE };
		int[] states = { 3, 2, 3, 2 };
		for (int i = 0; i < calls.length; i++) {
			shadowOf(phone).setCallState(calls[i]);
			host.idle(100);
			assertEquals(states[i], music.musicService.getState());
		}
		String[] actions = { "next", "pre", "pause", "pause" };
		String[] shown = { "Morning Tone 2", "Evening Tone 2", "Evening Tone 3", "Evening Tone 2" };
		for (int i = 0; i < actions.length; i++) {
			// FLAG is 2 for next, 3 for pre and 1 for both pause broadcasts; the two pause
			// broadcasts toggle, pausing and then playing again.
			host.context.sendBroadcast(new Intent("com.syvadex.ble.music." + actions[i] + ".broadcast").putExtra("FLAG", i < 2 ? 2 + i : 1));
			host.idle(100);
			assertEquals(shown[i], playing().get(0) + " " + music.musicService.getState());
		}
		// the phone's accelerometer shaken after the shake broadcast
		SensorManager sensors = (SensorManager) host.context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// After the shake broadcast, a reading of 15 on x moves Evening Tone on to Morning Tone.
		host.context.sendBroadcast(new Intent("com.syvadex.ble.music.shake"));
		host.idle(100);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 15, 0, 0 }).build());
		host.idle(100);
		assertEquals("Morning Tone", playing().get(0));
		// music the user paused stays paused after a call, and when a new view of the page registers
		tap(R.id.imgBtn_music_pause);
		// A song the user paused must stay paused when a call ends, even with ringing and idle
		// sent back to back.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		host.idle(100);
		assertEquals(3, music.musicService.getState());
		// Detaching and reattaching rebuilds the page's view; the player stays paused, and exactly
		// one MusicReceiver remains registered for the music broadcast.
		main.getSupportFragmentManager().beginTransaction().detach(music).commit();
		host.idle(100);
		main.getSupportFragmentManager().beginTransaction().attach(music).commit();
		host.idle(100);
		assertEquals(3, music.musicService.getState());
		int receivers = 0;
		for (Object r : shadowOf(host.context).getReceiversForIntent(new Intent("com.syvadex.ble.music.broadcast"))) {
			receivers += r instanceof MusicReceiver ? 1 : 0;
		}
		assertEquals(1, receivers);
	}
}
