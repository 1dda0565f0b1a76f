/*
 * Checks MediaQuery against the media folder under stubs/media. With either the time filter or the
 * size filter turned on in the app preferences, every query comes back empty, and queryMusic by
 * folder comes back null. With the filters off, the queries build songs, folders, artists and
 * albums. Once built, these lists are cached, and turning the filters on again no longer changes
 * them. The order of steps matters: the filtered checks must run before the first unfiltered load,
 * because the first load fills the caches for the rest of the test.
 */
package com.syvadex.ble.media.audio;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvadex.ble.host.Host;
import com.syvadex.ble.media.model.AlbumInfo;
import com.syvadex.ble.media.model.ArtistInfo;
import com.syvadex.ble.media.model.FolderInfo;
import com.syvadex.ble.media.model.MusicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** MediaQuery over the media store stand-in: its where clauses, list builders and load-once caches. */
@RunWith(RobolectricTestRunner.class)
public class MediaQueryTest {

	@Test
	public void filtersApplyUntilTheCachesAreLoadedThenTheCachesAnswer() throws Exception {
		Context c = new Host().context;
		SharedPreferences prefs = c.getSharedPreferences("com.syvadex.ble_preference", 0);
		// Absolute path, because the folder and path fields of each song are compared against it
		// as full strings.
		String store = new File("stubs/media").getAbsolutePath();
		// every song is under a minute and under 1 MiB
		for (String filter : new String[] { "filter_time", "filter_size" }) {
			// clear() first, so only one of the two filters is on in each round; commit() writes
			// at once, so the next query reads the new value.
			prefs.edit().clear().putBoolean(filter, true).commit();
			assertEquals(0, MediaQuery.queryMusicByType(c, 3).size());
			assertEquals(0, MediaQuery.queryFolders(c).size());
			assertEquals(0, MediaQuery.queryAlbums(c).size());
			// Type 4 looks up by folder path; when the filter rules out every song it gives null
			// rather than an empty list.
			assertNull(MediaQuery.queryMusic(c, null, store + "/a", 4));
		}
		// Both filters are off from here, so this first unfiltered query loads every song and
		// fills the caches.
		prefs.edit().clear().commit();
		List songs = MediaQuery.queryMusicByType(c, 3);
		assertEquals(3, songs.size());
		MusicInfo song = null;
		for (Object s : songs) {
			// The song is picked by title rather than by position, so the test does not depend on
			// list order.
			song = ((MusicInfo) s).musicName.equals("小河") ? (MusicInfo) s : song;
		}
		// The key fields hold the pinyin of the Chinese title and artist, and folder is the parent
		// directory of the file.
		assertEquals("小河 周云蓬 XiaoHe ZhouYunPeng 1500 " + store + "/b", song.musicName + " " + song.artist + " "
				+ song.musicNameKey + " " + song.artistKey + " " + song.duration + " " + song.folder);
		assertEquals(store + "/b/xiaohe.mp3", song.path);
		List folders = MediaQuery.queryFolders(c);
		assertEquals("a " + store + "/a", ((FolderInfo) folders.get(0)).folderName + " " + ((FolderInfo) folders.get(0)).folderPath);
		assertEquals("b", ((FolderInfo) folders.get(1)).folderName);
		List artists = MediaQuery.queryArtists(c);
		assertEquals("Tone Lab 2", ((ArtistInfo) artists.get(0)).artistName + " " + ((ArtistInfo) artists.get(0)).trackCount);
		assertEquals(2, artists.size());
		for (Object a : MediaQuery.queryAlbums(c)) {
			AlbumInfo album = (AlbumInfo) a;
			// Test Tones holds both songs in folder a and takes that folder's cover.png; the other
			// album has one song and no art.
			assertEquals(album.albumName.equals("Test Tones") ? "2 " + store + "/a/cover.png" : "1 null", album.songCount + " " + album.albumArt);
		}
		assertEquals(2, MediaQuery.queryMusic(c, null, store + "/a", 4).size());
		// Type 1 matches by artist, so the Chinese artist name finds its one song.
		assertEquals(1, MediaQuery.queryMusic(c, null, "周云蓬", 1).size());
		assertEquals(songs.indexOf(song), MediaQuery.indexOfMusic(songs, song.id));
		// An id that no song has gives -1.
		assertEquals(-1, MediaQuery.indexOfMusic(songs, -1));
		// loaded once: the filters no longer change what the caches give
		prefs.edit().putBoolean("filter_time", true).putBoolean("filter_size", true).commit();
		assertEquals(3, MediaQuery.queryMusicByType(c, 3).size());
		assertEquals(2, MediaQuery.queryFolders(c).size());
		assertEquals(2, MediaQuery.queryAlbums(c).size());
	}
}
