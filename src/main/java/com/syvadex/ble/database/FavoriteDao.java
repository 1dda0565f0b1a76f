/*
 * Keeps favourite songs as rows of favorite_info, reusing FavoriteStatusStore's toValues and
 * readMusic so a favourite row has the same columns as a music_info row. getAll reads all rows,
 * add appends one and delete removes by song id.
 */
package com.syvadex.ble.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syvadex.ble.media.model.MusicInfo;

import java.util.List;

/**
 * The favourites in favorite_info; they are the player's playlist.
 */
public class FavoriteDao {
	private Context context;

	public FavoriteDao(Context context) {
		this.context = context;
	}

	public List getAll() {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		return FavoriteStatusStore.readMusic(db.rawQuery("select * from favorite_info", null));
	}

	public void add(MusicInfo music) {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		db.insert("favorite_info", null, FavoriteStatusStore.toValues(music));
	}

	/**
	 * id is the song id; an unknown id deletes nothing.
	 */
	public void delete(int id) {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		// The match is on songid alone, so every row of that song is deleted.
		db.delete("favorite_info", "songid=?", new String[]{id + ""});
	}
}
