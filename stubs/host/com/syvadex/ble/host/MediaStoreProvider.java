/*
 * Stand-in for Android's media store provider (authority "media"), for the tests and the start.
 * Android's media scanner fills the phone's media store from the audio files on the storage; here
 * install(folder) does that from a folder of small audio files and its tags list tags.csv (file
 * relative to the folder, title, artist, album, duration in ms, size in bytes). Like the real
 * provider it keeps its rows in SQLite (a files table with folder and audio rows, audio_meta as the
 * audio rows of files, artists, albums and album_art tables, and the audio, album_info and
 * artist_info views the content uris read) and wraps a query's selection in brackets as
 * SQLiteQueryBuilder does, so a selection ending in ") group by ( parent" groups the rows. An
 * image file beside an album's tracks is that album's art, opened through
 * content://media/external/audio/albumart/<album id>. Each file's duration also goes to
 * ShadowMediaPlayer, so that the app's MediaPlayer can play the files.
 */
package com.syvadex.ble.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class MediaStoreProvider extends ContentProvider
{
	public static final String AUTHORITY = "media";

	/** Format of a folder row in the files table (MtpConstants.FORMAT_ASSOCIATION). */
	private static final int FORMAT_FOLDER = 0x3001;

	private static final int ALBUM_ART = 4;

	/** What each content uri reads, by its match code. */
	private static final String[] TABLES = { "audio", "album_info", "artist_info", "files" };

	private static final String[] SCHEMA = {
			"CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _size INTEGER,"
					+ " format INTEGER, parent INTEGER, media_type INTEGER, title TEXT, title_key TEXT,"
					+ " artist_id INTEGER, album_id INTEGER, duration INTEGER, is_music INTEGER)",
			"CREATE TABLE artists (artist_id INTEGER PRIMARY KEY, artist_key TEXT UNIQUE, artist TEXT)",
			"CREATE TABLE albums (album_id INTEGER PRIMARY KEY, album_key TEXT UNIQUE, album TEXT)",
			"CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, _data TEXT)",
			"CREATE VIEW audio_meta AS SELECT * FROM files WHERE media_type = 2",
			"CREATE VIEW audio AS SELECT audio_meta.*, artist_key, artist, album_key, album FROM audio_meta"
					+ " LEFT OUTER JOIN artists ON audio_meta.artist_id = artists.artist_id"
					+ " LEFT OUTER JOIN albums ON audio_meta.album_id = albums.album_id",
			"CREATE VIEW album_info AS SELECT audio.album_id AS _id, album, album_key, artist, artist_id,"
					+ " artist_key, count(*) AS numsongs, album_art._data AS album_art FROM audio"
					+ " LEFT OUTER JOIN album_art ON audio.album_id = album_art.album_id"
					+ " WHERE is_music = 1 GROUP BY audio.album_id",
			"CREATE VIEW artist_info AS SELECT artist_id AS _id, artist, artist_key,"
					+ " count(DISTINCT album_key) AS number_of_albums, count(*) AS number_of_tracks"
					+ " FROM audio WHERE is_music = 1 GROUP BY artist_key" };

	private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

	private SQLiteDatabase db;

	/** The folder scanned; folder rows above it are not kept. */
	private File root;

	/**
	 * Registers the provider under "media" with Robolectric and scans folder, whose tags.csv lists
	 * its audio files.
	 */
	public static MediaStoreProvider install(File folder) throws IOException
	{
		MediaStoreProvider provider = Robolectric.buildContentProvider(MediaStoreProvider.class).create(AUTHORITY).get();
		provider.scan(folder);
		return provider;
	}

	@Override
	public boolean onCreate()
	{
		matcher.addURI(AUTHORITY, "*/audio/media", 0);
		matcher.addURI(AUTHORITY, "*/audio/albums", 1);
		matcher.addURI(AUTHORITY, "*/audio/artists", 2);
		matcher.addURI(AUTHORITY, "*/file", 3);
		matcher.addURI(AUTHORITY, "*/audio/albumart/#", ALBUM_ART);
		// The rows live in an in-memory database, so each install starts from an empty store
		// filled only by scan. The phone's store, by contrast, keeps its rows on disk across app
		// runs.
		db = SQLiteDatabase.create(null);
		for (String sql : SCHEMA)
		{
			db.execSQL(sql);
		}
		return true;
	}

	/** Adds a row for each line of folder/tags.csv, as the media scanner does for each file. */
	public void scan(File folder) throws IOException
	{
		root = folder.getAbsoluteFile();
		List<String> lines = Files.readAllLines(new File(root, "tags.csv").toPath(), StandardCharsets.UTF_8);
		for (String line : lines.subList(1, lines.size()))
		{
			String[] tag = line.split(",", 6);
			File file = new File(root, tag[0]);
			int duration = Integer.parseInt(tag[4].trim());
			ContentValues values = new ContentValues();
			values.put("_data", file.getPath());
			values.put("_size", Long.parseLong(tag[5].trim()));
			values.put("parent", folderId(file.getParentFile()));
			values.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
			values.put("title", tag[1]);
			values.put("title_key", MediaStore.Audio.keyFor(tag[1]));
			values.put("artist_id", keyId("artists", "artist", tag[2]));
			long albumId = keyId("albums", "album", tag[3]);
			values.put("album_id", albumId);
			values.put("duration", duration);
			values.put("is_music", 1);
			db.insertOrThrow("files", null, values);
			File[] images = file.getParentFile().listFiles((dir, name) -> name.endsWith(".png") || name.endsWith(".jpg"));
			if (images.length > 0)
			{
				ContentValues art = new ContentValues();
				art.put("album_id", albumId);
				art.put("_data", images[0].getPath());
				db.insertWithOnConflict("album_art", null, art, SQLiteDatabase.CONFLICT_IGNORE);
			}
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(duration, 0));
		}
	}

	/** The files row id of dir, added as a folder row (its parent the same way) when new. */
	private long folderId(File dir)
	{
		Cursor cursor = db.query("files", new String[] { "_id" }, "_data = ?", new String[] { dir.getPath() }, null, null, null);
		try
		{
			if (cursor.moveToFirst())
			{
				return cursor.getLong(0);
			}
		}
		finally
		{
			cursor.close();
		}
		ContentValues values = new ContentValues();
		values.put("_data", dir.getPath());
		values.put("format", FORMAT_FOLDER);
		values.put("parent", dir.equals(root) ? 0 : folderId(dir.getParentFile()));
		values.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
		return db.insertOrThrow("files", null, values);
	}

	/** The id of name in the artists or albums table (column prefix kind), added when new. */
	private long keyId(String table, String kind, String name)
	{
		String key = MediaStore.Audio.keyFor(name);
		Cursor cursor = db.query(table, new String[] { kind + "_id" }, kind + "_key = ?", new String[] { key }, null, null, null);
		try
		{
			if (cursor.moveToFirst())
			{
				return cursor.getLong(0);
			}
		}
		finally
		{
			cursor.close();
		}
		ContentValues values = new ContentValues();
		values.put(kind + "_key", key);
		values.put(kind, name);
		return db.insertOrThrow(table, null, values);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		int match = matcher.match(uri);
		if (match < 0 || match >= TABLES.length)
		{
			throw new IllegalArgumentException("Unknown URL " + uri);
		}
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(TABLES[match]);
		// The builder writes "WHERE (" + selection + ")".
		Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
	{
		if (matcher.match(uri) != ALBUM_ART)
		{
			throw new FileNotFoundException(uri.toString());
		}
		Cursor cursor = db.query("album_art", new String[] { "_data" }, "album_id = ?", new String[] { uri.getLastPathSegment() }, null, null, null);
		try
		{
			if (!cursor.moveToFirst())
			{
				throw new FileNotFoundException("No album art for " + uri);
			}
			return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
		}
		finally
		{
			cursor.close();
		}
	}

	@Override
	public String getType(Uri uri)
	{
		int match = matcher.match(uri);
		return match == ALBUM_ART ? "image/*" : match < 0 ? null : "vnd.android.cursor.dir/" + TABLES[match];
	}

	/** The store is filled by scan(folder) only, as the real one is by its scanner. */
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		// Inserting throws here, whereas Android's media store accepts new rows from apps, such as
		// a saved recording.
		throw new UnsupportedOperationException("Read-only media store: " + uri);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		// Updates throw here, whereas Android's media store lets an app change the rows of its own
		// media.
		throw new UnsupportedOperationException("Read-only media store: " + uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		// Deleting throws here, whereas Android's media store lets an app delete the rows of its
		// own media.
		throw new UnsupportedOperationException("Read-only media store: " + uri);
	}
}
