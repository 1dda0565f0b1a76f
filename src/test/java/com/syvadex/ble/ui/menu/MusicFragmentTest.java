package com.syvadex.ble.ui.menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvadex.ble.R;
import com.syvadex.ble.database.FavoriteDao;
import com.syvadex.ble.database.FavoriteStatusStore;
import com.syvadex.ble.host.Host;
import com.syvadex.ble.host.Lamp;
import com.syvadex.ble.media.model.MusicInfo;
import com.syvadex.ble.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 7: the music page, run as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class MusicFragmentTest {
	Host host;
	Lamp lamp;
	MainActivity main;
	MusicFragment music;

	@Before
	public void open() throws Exception {
		host = new Host();
		lamp = host.lamp("FBee Light", "00:11:22:33:44:06");
		main = host.main(lamp);
		tap(((ViewGroup) main.findViewById(R.id.main_footer)).getChildAt(0));
		music = (MusicFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_body + ":0");
	}

	void tap(View v) {
		v.performClick();
		host.idle(200);
	}

	ListView list(PopupWindow popup, int id) {
		assertTrue(popup.isShowing());
		return (ListView) popup.getContentView().findViewById(id);
	}

	static List<String> titles(List songs) {
		List<String> names = new ArrayList<>();
		for (Object s : songs) {
			names.add(((MusicInfo) s).musicName + "/" + ((MusicInfo) s).musicNameKey + "/" + ((MusicInfo) s).favorite);
		}
		return names;
	}

	@Test
	public void favouritesArePickedFromTheFolders() throws Exception {
		System.out.println("cache " + titles(new FavoriteStatusStore(host.context).getAll()));
		tap(music.getView().findViewById(R.id.imgBtn_music_menu));
		ListView favourites = list(music.menuPopup, R.id.lv_pop_music_queue);
		System.out.println("fav " + Host.texts(favourites));
		tap(music.menuPopup.getContentView().findViewById(R.id.imgBtn_pop_music_add));
		assertFalse(music.menuPopup.isShowing());
		ListView folders = list(music.volumePopup, R.id.lv_pop_folder);
		System.out.println("folders " + Host.texts(folders) + " " + folders.getChildCount());
		folders.performItemClick(folders.getChildAt(0), 0, 0);
		host.idle(200);
		ListView songs = list(music.folderPopup, R.id.lv_pop_music_check_queue);
		System.out.println("songs " + Host.texts(songs) + " " + songs.getChildCount());
		tap(songs.getChildAt(1).findViewById(R.id.iv_item_music_favorite));
		tap(songs.getChildAt(0));
		System.out.println("favs " + titles(new FavoriteDao(host.context).getAll()));
		tap(songs.getChildAt(0));
		System.out.println("favs " + titles(new FavoriteDao(host.context).getAll()));
		tap(music.folderPopup.getContentView().findViewById(R.id.imgBtn_pop_music_check_back));
		folders.performItemClick(folders.getChildAt(1), 1, 1);
		host.idle(200);
		System.out.println("songs " + Host.texts(songs) + " " + songs.getChildCount());
		tap(songs.getChildAt(0).findViewById(R.id.iv_item_music_favorite));
		tap(music.folderPopup.getContentView().findViewById(R.id.imgBtn_pop_music_check_back));
		tap(music.volumePopup.getContentView().findViewById(R.id.imgBtn_pop_folder_close));
		favourites = list(music.menuPopup, R.id.lv_pop_music_queue);
		System.out.println("fav " + Host.texts(favourites));
		View row = favourites.getChildAt(1);
		long t = SystemClock.uptimeMillis();
		favourites.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, row.getTop() + 10, 0));
		host.idle(800);
		favourites.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, row.getTop() + 10, 0));
		host.idle(200);
		System.out.println("remove " + row.findViewById(R.id.imgBtn_item_music_remove).getVisibility());
		tap(row.findViewById(R.id.imgBtn_item_music_remove));
		System.out.println("fav " + Host.texts(favourites) + titles(new FavoriteDao(host.context).getAll()));
		favourites.performItemClick(favourites.getChildAt(0), 0, 0);
		host.idle(200);
		System.out.println("player " + Host.texts(music.getView()) + " " + music.musicService.getState());
	}
}
