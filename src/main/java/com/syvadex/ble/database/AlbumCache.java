/*
 * Copies AlbumInfo objects to and from rows of album_info, whose columns album_name, album_id,
 * number_of_songs and album_art match its fields. save writes a list row by row, getAll reads
 * every row back in the order the query returns them, and isLoaded tells whether anything has been
 * saved yet. Every call gets the database from DatabaseHelper afresh.
 */
package com.syvadex.ble.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.syvadex.ble.media.model.AlbumInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The album cache in album_info.
 */
public class AlbumCache {
	private Context context;

	public AlbumCache(Context context) {
		this.context = context;
	}

	public boolean isLoaded() {
		// Any single row makes this true; it does not check that the cache is complete.
		return DatabaseUtils.queryNumEntries(DatabaseHelper.getDatabase(context), "album_info") > 0;
	}

	public List getAll() {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		List result = new ArrayList();
		Cursor cursor = db.rawQuery("select * from album_info", null);
		while (cursor.moveToNext()) {
			AlbumInfo album = new AlbumInfo();
			album.albumName = cursor.getString(cursor.getColumnIndex("album_name"));
			album.albumId = cursor.getInt(cursor.getColumnIndex("album_id"));
			album.songCount = cursor.getInt(cursor.getColumnIndex("number_of_songs"));
			album.albumArt = cursor.getString(cursor.getColumnIndex("album_art"));
			result.add(album);
		}
		cursor.close();
		return result;
	}

	/**
	 * Only inserts, so rows already in the table stay; a failed insert returns -1 without stopping
	 * the loop, and an element that is not an AlbumInfo makes the cast throw.
	 */
	public void save(List list) {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		for (Object o : list) {
			AlbumInfo album = (AlbumInfo) o;
			ContentValues values = new ContentValues();
			values.put("album_name", album.albumName);
			values.put("album_id", album.albumId);
			values.put("number_of_songs", album.songCount);
			values.put("album_art", album.albumArt);
			db.insert("album_info", null, values);
		}
	}
}
