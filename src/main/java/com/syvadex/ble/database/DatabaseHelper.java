/*
 * Opens the app's single SQLite file and defines its seven-table schema. Both DAOs reach it
 * through getDatabase. That method lazily builds one shared helper and caches one writable
 * connection in static fields, so every later caller reuses them and only the Context passed first
 * is kept. SQLiteOpenHelper drives schema creation and upgrades by calling onCreate and onUpgrade.
 */
package com.syvadex.ble.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static String DB_NAME = "musicstore_new";// 数据库名称
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, and onUpgrade wipes
	 * every table.
	 */
	private static int DB_VERSION = 1; // 数据库版本
	private static DatabaseHelper dbHelper = null;
	/**
	 * Cached writable connection. It is never closed here, so one handle serves the whole process.
	 */
	private static SQLiteDatabase db = null;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static SQLiteDatabase getDatabase(Context context) {
		if (db == null) {
			// getWritableDatabase opens or creates the file. It triggers onCreate on first run, or
			// onUpgrade when the stored version is lower.
			db = getInstance(context).getWritableDatabase();
		}
		return db;
	}

	public static DatabaseHelper getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table music_info (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "songid integer, " + "albumid integer, " + "duration integer, "
				+ "musicname varchar(10), " + "artist char, " + "data char, "
				+ "folder char, " + "musicnamekey char, " + "artistkey char, "
				+ "favorite integer)");

		db.execSQL("create table album_info("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "album_name char, "
				+ "album_id integer, " + "number_of_songs integer, " + "album_art char)");

		db.execSQL("create table artist_info("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "artist_name char, "
				+ "number_of_tracks integer)");

		db.execSQL("create table folder_info("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "folder_name char, "
				+ "folder_path char)");

		// Unlike music_info, _id here is a plain integer rather than a key, so the same song can
		// be stored more than once.
		db.execSQL("create table favorite_info (" + "_id integer, " + "songid integer, "
				+ "albumid integer, " + "duration integer, " + "musicname varchar(10), "
				+ "artist char, " + "data char, " + "folder char, " + "musicnamekey char, "
				+ "artistkey char, " + "favorite integer)");

		// scene_info and device_info are the tables that SceneDao and DeviceDao read and write.
		db.execSQL("create table scene_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " name char, " + "state integer, " + "levelValue integer, "
				+ "type integer, " + "colorValue integer)");
		db.execSQL("create table device_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " address char, " + "name char)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every table is dropped and recreated, so all stored devices and scenes are lost. For
		// example, moving from version 1 to 2 leaves all seven tables empty.
		if (newVersion > oldVersion) {
			db.execSQL("DROP TABLE IF EXISTS artist_info");
			db.execSQL("DROP TABLE IF EXISTS album_info");
			db.execSQL("DROP TABLE IF EXISTS music_info");
			db.execSQL("DROP TABLE IF EXISTS folder_info");
			db.execSQL("DROP TABLE IF EXISTS favorite_info");
			db.execSQL("DROP TABLE IF EXISTS scene_info");
			db.execSQL("DROP TABLE IF EXISTS device_info");
			onCreate(db);
		}
	}
}
