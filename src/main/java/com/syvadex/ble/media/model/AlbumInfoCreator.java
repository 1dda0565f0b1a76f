/*
 * Rebuilds AlbumInfo objects and arrays from parcels for Android's Parcelable machinery; the
 * generic createFromParcel and newArray only forward to the typed methods.
 */
package com.syvadex.ble.media.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

class AlbumInfoCreator implements Parcelable.Creator {
	
	/**
	 * Reads the single Bundle written by AlbumInfo, by the same four keys.
	 */
	public AlbumInfo readAlbumInfo(Parcel p) {
	    Bundle data = p.readBundle();
	    AlbumInfo info = new AlbumInfo();
	    // A key missing from the Bundle gives null for the strings and 0 for the ints instead of
	    // an error.
	    info.albumName = data.getString("album_name");
	    info.albumArt = data.getString("album_art");
	    info.songCount = data.getInt("number_of_songs");
	    info.albumId = data.getInt("album_id");
	    return info;
	}
	
	public AlbumInfo[] newAlbumArray(int size) {
		return new AlbumInfo[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readAlbumInfo(source);
	}
	

	@Override
	public Object[] newArray(int size) {
		return newAlbumArray(size);
	}

}
