/*
 * Reads songs, albums, artists and folders from the Android MediaStore and keeps each list in a
 * database-backed cache. Once a cache reports it is loaded, the cached list is returned instead of
 * querying again. Size and duration filters come from MediaPrefs and are added to the query text.
 * Each build method turns a cursor into model objects and closes it. Album art is decoded at a
 * requested size and kept in a static map by album id.
 */
package com.syvadex.ble.media.audio;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.syvadex.ble.database.AlbumCache;
import com.syvadex.ble.database.ArtistCache;
import com.syvadex.ble.database.FavoriteDao;
import com.syvadex.ble.database.FavoriteStatusStore;
import com.syvadex.ble.database.FolderCache;
import com.syvadex.ble.media.prefs.MediaPrefs;
import com.syvadex.ble.media.model.AlbumInfo;
import com.syvadex.ble.media.model.ArtistInfo;
import com.syvadex.ble.media.model.FolderInfo;
import com.syvadex.ble.media.model.MusicInfo;
import com.syvadex.ble.network.Logger;
import com.syvadex.ble.network.MusicComparators;
import com.syvadex.ble.network.PinyinUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MediaQuery
{
	/**
	 * This store and the four below are created on the first call that needs them, from that
	 * call's Context, and are kept in static fields for later calls.
	 */
	private static FavoriteStatusStore musicCache;
	
	private static AlbumCache albumCache;
	
	private static ArtistCache artistCache;
	
	private static FolderCache folderCache;
	
	private static FavoriteDao favoriteDao;

	
	/**
	 * buildMusicList looks columns up by name, so their order is free, but each column it reads
	 * must be listed here or its index is -1.
	 */
	private static String[] songProjection =
	{ MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DURATION };
	
	private static String[] albumProjection =
	{ MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.NUMBER_OF_SONGS, MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART };

	private static String[] artistProjection =
	{ MediaStore.Audio.Artists.ARTIST, MediaStore.Audio.Artists.NUMBER_OF_TRACKS };

	private static String[] folderProjection =
	{ MediaStore.Files.FileColumns.DATA };
	
	private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

	private static final BitmapFactory.Options decodeOptionsRgb = new BitmapFactory.Options();
	
	/**
	 * Raw map keyed by the boxed long album id; every access locks the map itself.
	 */
	private final static HashMap bitmapCache = new HashMap();
	
	/**
	 * decodeAlbumArt appends the album id to this URI.
	 */
	private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
	
	static
	{
		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		decodeOptions.inDither = false;
		
		decodeOptionsRgb.inPreferredConfig = Bitmap.Config.ARGB_8888;
		decodeOptionsRgb.inDither = false;
		
		
	}
	
	

	/**
	 * Returns the first position whose id equals music_id. Returns -1 for id -1, a null list or no
	 * match. Every element must be a MusicInfo.
	 */
	public static int indexOfMusic(List list, int music_id)
	{
		int index = -1;

		if (music_id != -1 && list != null)
		{
			for (int i = 0; i < list.size(); i++)
			{
				MusicInfo info = (MusicInfo) list.get(i);
				if (music_id == info.id)
				{
					index = i;
					break;
				}
			}
		}
		
		return index;

	}
	
	/**
	 * Targets (width - 1) by height. Reads the bounds first, then decodes at a power-of-two sample
	 * size, halving while both halves still exceed the target. A 1000x1000 image for a 200x200
	 * request halves twice to 250x250, then is scaled to 199x200. Synchronized, as every call
	 * sets and reads the one static decodeOptions.
	 */
	public static synchronized Bitmap decodeAlbumArt(Context context, long albumId, int width, int height)
	{
		int w = width - 1;
		int h = height;
		Bitmap bitmap = null;
		boolean widthLarger = (w > h);

		int bigSide = widthLarger ? w : h;
		int smallSide = widthLarger ? h : w;

		ParcelFileDescriptor fd = null;
		ContentResolver res = context.getContentResolver();
		Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
		if (uri != null)
		{
			try
			{
				// Throws FileNotFoundException when the album has no art, and the catch below
				// turns that into a null result.
				fd = res.openFileDescriptor(uri, "r");
				decodeOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, decodeOptions);
				int bigDimension = decodeOptions.outWidth;
				int smallDimension = decodeOptions.outHeight;
				// Image sides are paired by the target's orientation: for a 199x200 target, image
				// height is compared with 200 and width with 199.
				if (!widthLarger)
				{
					bigDimension = decodeOptions.outHeight;
					smallDimension = decodeOptions.outWidth;
				}
				// Figure out how much to scale down
				// by to fit within the requested bounds.
				int scale = 1;
				while ((bigDimension >> 1) > bigSide && (smallDimension >> 1) > smallSide)
				{
					scale = scale << 1;
					bigDimension = bigDimension >> 1;
					smallDimension = smallDimension >> 1;
				}

				decodeOptions.inSampleSize = scale;
				decodeOptions.inJustDecodeBounds = false;

				bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, decodeOptions);

				// After the second decode, these hold the sampled size.
				w = decodeOptions.outWidth;
				h = decodeOptions.outHeight;
				// Any size mismatch stretches the bitmap to exactly (width - 1) by height, without
				// keeping the aspect ratio.
				if (bitmap != null && (w != width - 1 || h != height))
				{
					Bitmap tmp = Bitmap.createScaledBitmap(bitmap, width - 1, height, true);
					// createScaledBitmap may return the same bitmap when no scaling is needed, so
					// the old one is recycled only when a new one was made.
					if (tmp != bitmap)
					{
						bitmap.recycle();
					}
					bitmap = tmp;
				}
			}
			catch (FileNotFoundException e)
			{
				bitmap = null;
			}
			finally
			{
				if (fd != null)
				{
					try
					{
						fd.close();
					}
					catch (IOException e)
					{

					}
				}
			}
		}

		
		return bitmap;
	}
	
	/**
	 * Uses the cached bitmap for album_id, or else decodes one at the passed bitmap's size.
	 * Returns null for a null context, and returns the passed bitmap unchanged when decoding
	 * fails, so that bitmap must be non-null whenever nothing is cached.
	 */
	public static Bitmap getAlbumArt(Context context, long album_id, Bitmap bitmap)
	{
		Bitmap cached;
		synchronized (bitmapCache)
		{
			cached = (Bitmap) bitmapCache.get(album_id);
		}
		if (context == null)
		{
			bitmap = null;
		}
		else if (cached == null)
		{
			Bitmap decoded = decodeAlbumArt(context, album_id, bitmap.getWidth(), bitmap.getHeight());
			if (decoded != null)
			{
				// Decoding runs outside the lock, so two callers may decode the same album; the
				// first to store wins, and the later caller returns that stored bitmap.
				synchronized (bitmapCache)
				{
					Bitmap existing = (Bitmap) bitmapCache.get(album_id);
					if (existing == null)
					{
						bitmapCache.put(album_id, decoded);
						bitmap = decoded;
					}
					else
					{
						bitmap = existing;
					}
				}
			}
		}
		else
		{
			bitmap = cached;
		}
		return bitmap;
	}
	
	/**
	 * Returns null for a null cursor. Otherwise returns one MusicInfo per row in cursor order,
	 * closing the cursor after the last row.
	 */
	public static ArrayList buildMusicList(Cursor cursor)
	{
		if (null != cursor)
		{

			
			ArrayList<MusicInfo> musicList = new ArrayList<MusicInfo>();
			while (cursor.moveToNext())
			{
				MusicInfo music = new MusicInfo();
				
				music.id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
				music.albumId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
				music.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
				music.musicName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
				
				Logger.d("musicName  " + music.musicName);
				
				music.artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				music.path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
				// folder is path up to its last separator: "/sdcard/Music/a.mp3" gives "/sdcard/Music". A
				// path with no separator throws.
				music.folder = music.path.substring(0, music.path.lastIndexOf(File.separator));
				
				music.musicNameKey = PinyinUtils.toPinyin(music.musicName);
				music.artistKey = PinyinUtils.toPinyin(music.artist);

				musicList.add(music);
			}

			cursor.close();
			return musicList;

		}
		else
		{
			return null;
		}
	}
	
	public static List loadSongs(Context context)
	{
		if (favoriteDao == null)
		{
			favoriteDao = new FavoriteDao(context);
		}
		
		return favoriteDao.getAll();
	}

	public static List queryMusicByType(Context context,int list_type)
	{
		return queryMusic(context, null, null, list_type);
	}
	
	public static List queryMusic(Context context, String selection, String selectionArg,int list_type)
	{
		List list = null;
		if (null == musicCache)
		{
			musicCache = new FavoriteStatusStore(context);
		}
		
		MediaPrefs prefs = new MediaPrefs(context);

		Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		
		ContentResolver resolver = context.getContentResolver();
		
		// Starting with a true term lets each filter be appended with a leading " and ".
		StringBuffer where = new StringBuffer(" 1=1 "); 
		
		// Sizes are in bytes and durations in milliseconds: 1048576 is 1 MiB and 60000 is one
		// minute.
		if(prefs.isFilterSize()){
			
			where.append(" and _size > 1048576");
		}
		
		if(prefs.isFilterTime()){

			where.append(" and duration > 60000");
		}
		
		// Appended with no separator, so a non-empty selection must begin with its own connector
		// such as " and ".
		if(!TextUtils.isEmpty(selection)){
			where.append(selection);
		}
		
		// Types 1, 2 and 4 ask the cache for matches of selectionArg under that type, and give
		// null until the cache is loaded. Type 3 returns all songs, and any other type returns
		// null.
		switch(list_type)
		{
			case 1:
				
				if (musicCache.isLoaded())
				{
					list = musicCache.query(selectionArg, 1);
				}
				break;

			case 2:
				
				if (musicCache.isLoaded())
				{
					list = musicCache.query(selectionArg, 2);
				}
				break;
				
			case 4:
			{
				if (musicCache.isLoaded())
				{
					list = musicCache.query(selectionArg, 4);
				}
				break;
			}

			case 3:
				if (musicCache.isLoaded())
				{
					list = musicCache.getAll();
				}
				else
				{
					// The where clause reaches MediaStore only on this path, with rows sorted by
					// artist key. The result is saved so later calls read the cache.
					list = buildMusicList(resolver.query(musicUri, songProjection, where.toString(), null, MediaStore.Audio.Media.ARTIST_KEY));
					musicCache.save(list);
				}
				break;
		}
		
		return list;
	}
	
	public static List listSongsSorted(Context context)
	{
		List list = loadSongs(context);
		
		if(list != null)
		{
			// Sorts the list the DAO returned, not a copy.
			Collections.sort(list, MusicComparators.comparator);

		}
		
		return list;
		
	}
	
	public static List buildAlbumList(Cursor cursor)
	{
		// Requires a non-null cursor, which is read to the end and then closed; the artist and
		// folder builders work the same way.
		List list = new ArrayList();
		while(cursor.moveToNext()) 
		{
			AlbumInfo album = new AlbumInfo();
			album.albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
			album.albumId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums._ID));
			album.songCount = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
			album.albumArt = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
			list.add(album);

		}
		cursor.close();
		return list;
	}
	
	public static List queryFolders(Context context)
	{
		if (folderCache == null)
		{
			folderCache = new FolderCache(context);
		}
		
		MediaPrefs prefs = new MediaPrefs(context);
		
		Uri uri = MediaStore.Files.getContentUri("external");

		ContentResolver resolver = context.getContentResolver();
		
		// media_type 2 is audio in the MediaStore files table, and only .mp3 and .wma paths match.
		// The later ") group by ( parent" relies on the provider wrapping the selection in
		// parentheses: it closes the first one and leaves the wrapper's to close "( parent",
		// giving one row per parent folder.
		StringBuilder where = new StringBuilder("media_type = 2 and (_data like'%.mp3' or _data like'%.wma')");
		
		if(prefs.isFilterSize()){
			
			where.append(" and _size > 1048576");
		}
		
		if(prefs.isFilterTime()){

			where.append(" and duration > 60000");
		}
		where.append(") group by ( parent");

		List list = null;
		
		if (folderCache.isLoaded())
		{
			list = folderCache.getAll();
		}
		else
		{

			list = buildFolderList(resolver.query(uri, folderProjection, where.toString(), null, null));
			folderCache.save(list);
			
		}
		
		return list;
	}
	
	public static List buildArtistList(Cursor cursor)
	{
		List list = new ArrayList();
		while (cursor.moveToNext())
		{
			ArtistInfo artist = new ArtistInfo();
			artist.artistName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST));
			artist.trackCount = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));
			list.add(artist);
		}
		cursor.close();
		
		return list;
	}
	
	public static List queryArtists(Context context)
	{
		if (artistCache == null)
		{
			artistCache = new ArtistCache(context);
		}
		
		Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
		ContentResolver resolver = context.getContentResolver();

		List list = null;
		if (artistCache.isLoaded())
		{
			list = artistCache.getAll();
		}
		else
		{
			// Sorted by track count, highest first. Unlike the song, folder and album queries, no
			// size or duration filter applies.
			list = buildArtistList(resolver.query(uri, artistProjection, null, null, MediaStore.Audio.Artists.NUMBER_OF_TRACKS
					+ " desc"));
			artistCache.save(list);
		}
		
		return list;
	}
	
	public static List buildFolderList(Cursor cursor)
	{
		List list = new ArrayList();
		while(cursor.moveToNext()) 
		{
			FolderInfo folder = new FolderInfo();
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
			// folderPath is the parent path and folderName is its last segment: "/sdcard/Music/a.mp3" gives
			// "/sdcard/Music" and "Music".
			folder.folderPath = path.substring(0, path.lastIndexOf(File.separator));
			folder.folderName = folder.folderPath.substring(folder.folderPath.lastIndexOf(File.separator) + 1);
			
			list.add(folder);
		}
		cursor.close();
		return list;
	}
	
	public static List queryAlbums(Context context)
	{
		if (albumCache == null)
		{
			albumCache = new AlbumCache(context);
		}
		
		MediaPrefs prefs = new MediaPrefs(context);
		
		Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
		ContentResolver resolver = context.getContentResolver();
		// With both filters on, this becomes "_id in (select distinct album_id from audio_meta
		// where (1=1  and _size > 1048576 and duration > 60000))", keeping albums with at least
		// one matching track.
		StringBuilder where = new StringBuilder("_id in (select distinct album_id from audio_meta where (");
		where.append("1=1 ");
		
		if(prefs.isFilterSize()){
			
			where.append(" and _size > 1048576");
		}
		
		if(prefs.isFilterTime()){
			where.append(" and duration > 60000");
		}
		
		where.append("))");
		
		List list = null;
		if (albumCache.isLoaded())
		{
			list = albumCache.getAll();
		}
		else
		{
			list = buildAlbumList(resolver.query(uri, albumProjection, where.toString(), null, "album_key"));
			albumCache.save(list);
		}
		
		return list;
	}
}
