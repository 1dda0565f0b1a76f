/*
 * Caches media-store songs as rows of music_info. save turns each MusicInfo into a row with
 * toValues, and getAll and query turn rows back with readMusic; FavoriteDao uses the same two
 * helpers, so favorite_info rows are written and read the same way. setStatus changes only the
 * favorite column of rows already saved.
 */
package com.syvadex.ble.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.syvadex.ble.media.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The song cache in music_info, with each song's favourite flag.
 */
public class FavoriteStatusStore {
	private Context context;

	public FavoriteStatusStore(Context context) {
		this.context = context;
	}

	/**
	 * The cache counts as loaded once it holds a song.
	 */
	public boolean isLoaded() {
		return DatabaseUtils.queryNumEntries(DatabaseHelper.getDatabase(context), "music_info") > 0;
	}

	public List getAll() {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		return readMusic(db.rawQuery("select * from music_info", null));
	}

	/**
	 * Only inserts, one row per element; rows already present stay, and an element that is not a
	 * MusicInfo makes the cast throw.
	 */
	public void save(List list) {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		for (Object o : list) {
			db.insert("music_info", null, toValues((MusicInfo) o));
		}
	}

	/**
	 * Type 1 matches the artist, 2 the album id and 4 the folder path.
	 */
	public List query(String arg, int type) {
		// Any type but 1 or 2 falls to the folder match, so 3 or 0 behave like 4; e.g. query(path,
		// 4) returns the songs whose folder column equals path exactly, so songs in its subfolders
		// are not included.
		String where = type == 1 ? "artist=?" : type == 2 ? "albumid=?" : "folder=?";
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		// The argument is bound, not spliced into the SQL, so quotes in an artist name need no
		// escaping.
		return readMusic(db.query("music_info", null, where, new String[]{arg}, null, null, null));
	}

	/**
	 * Sets the favourite flag (1 favourite, 0 not) of every cached row of the song.
	 */
	public void setStatus(int id, int favorite) {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		ContentValues values = new ContentValues();
		values.put("favorite", favorite);
		// The id is bound as text; a song that is not cached updates nothing and raises no error.
		db.update("music_info", values, "songid=?", new String[]{id + ""});
	}

	/**
	 * music_info and favorite_info share these columns.
	 */
	static ContentValues toValues(MusicInfo music) {
		ContentValues values = new ContentValues();
		values.put("songid", music.id);
		values.put("albumid", music.albumId);
		values.put("duration", music.duration);
		values.put("musicname", music.musicName);
		values.put("artist", music.artist);
		values.put("data", music.path);
		values.put("folder", music.folder);
		values.put("musicnamekey", music.musicNameKey);
		values.put("artistkey", music.artistKey);
		values.put("favorite", music.favorite);
		return values;
	}

	/**
	 * Reads the cursor to the end and closes it.
	 */
	static List readMusic(Cursor cursor) {
		// Column indexes are looked up by name for every row, so the query's column order does not
		// matter.
		List result = new ArrayList();
		while (cursor.moveToNext()) {
			MusicInfo music = new MusicInfo();
			music.id = cursor.getInt(cursor.getColumnIndex("songid"));
			music.albumId = cursor.getInt(cursor.getColumnIndex("albumid"));
			music.duration = cursor.getInt(cursor.getColumnIndex("duration"));
			music.musicName = cursor.getString(cursor.getColumnIndex("musicname"));
			music.artist = cursor.getString(cursor.getColumnIndex("artist"));
			music.path = cursor.getString(cursor.getColumnIndex("data"));
			music.folder = cursor.getString(cursor.getColumnIndex("folder"));
			music.musicNameKey = cursor.getString(cursor.getColumnIndex("musicnamekey"));
			music.artistKey = cursor.getString(cursor.getColumnIndex("artistkey"));
			music.favorite = cursor.getInt(cursor.getColumnIndex("favorite"));
			result.add(music);
		}
		cursor.close();
		return result;
	}
}
