/*
 * Copies FolderInfo objects to and from rows of folder_info, naming both columns by FolderInfo's
 * key constants. save writes a list row by row, getAll rebuilds every row as a name and path pair,
 * and isLoaded reports whether any row exists.
 */
package com.syvadex.ble.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.syvadex.ble.media.model.FolderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder cache in folder_info.
 */
public class FolderCache {
	private Context context;

	public FolderCache(Context context) {
		this.context = context;
	}

	public boolean isLoaded() {
		return DatabaseUtils.queryNumEntries(DatabaseHelper.getDatabase(context), "folder_info") > 0;
	}

	public List getAll() {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		List result = new ArrayList();
		Cursor cursor = db.rawQuery("select * from folder_info", null);
		while (cursor.moveToNext()) {
			FolderInfo folder = new FolderInfo();
			// These are the same keys FolderInfo writes into its parcel Bundle.
			folder.folderName = cursor.getString(cursor.getColumnIndex(FolderInfo.KEY_FOLDER_NAME));
			folder.folderPath = cursor.getString(cursor.getColumnIndex(FolderInfo.KEY_FOLDER_PATH));
			result.add(folder);
		}
		cursor.close();
		return result;
	}

	public void save(List list) {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		for (Object o : list) {
			FolderInfo folder = (FolderInfo) o;
			ContentValues values = new ContentValues();
			values.put(FolderInfo.KEY_FOLDER_NAME, folder.folderName);
			values.put(FolderInfo.KEY_FOLDER_PATH, folder.folderPath);
			// Only inserts, so earlier rows stay; a failed insert returns -1 and the loop goes on.
			db.insert("folder_info", null, values);
		}
	}
}
