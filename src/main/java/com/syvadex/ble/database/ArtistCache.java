/*
 * Copies ArtistInfo objects to and from rows of artist_info, where artist_name and
 * number_of_tracks hold its two fields. save writes a list row by row, getAll rebuilds every row,
 * and isLoaded reports whether any row exists.
 */
package com.syvadex.ble.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.syvadex.ble.media.model.ArtistInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The artist cache in artist_info.
 */
public class ArtistCache {
	private Context context;

	public ArtistCache(Context context) {
		this.context = context;
	}

	public boolean isLoaded() {
		// One row is enough to make this true.
		return DatabaseUtils.queryNumEntries(DatabaseHelper.getDatabase(context), "artist_info") > 0;
	}

	public List getAll() {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		List result = new ArrayList();
		Cursor cursor = db.rawQuery("select * from artist_info", null);
		while (cursor.moveToNext()) {
			ArtistInfo artist = new ArtistInfo();
			artist.artistName = cursor.getString(cursor.getColumnIndex("artist_name"));
			artist.trackCount = cursor.getInt(cursor.getColumnIndex("number_of_tracks"));
			result.add(artist);
		}
		cursor.close();
		return result;
	}

	/**
	 * Only inserts, so earlier rows stay; a failed insert returns -1 and the loop goes on.
	 */
	public void save(List list) {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		for (Object o : list) {
			ArtistInfo artist = (ArtistInfo) o;
			ContentValues values = new ContentValues();
			values.put("artist_name", artist.artistName);
			values.put("number_of_tracks", artist.trackCount);
			db.insert("artist_info", null, values);
		}
	}
}
