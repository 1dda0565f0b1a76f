/*
 * Rebuilds MusicInfo objects from parcels for the Parcelable machinery by reading back the single
 * Bundle that MusicInfo.writeToParcel writes; createFromParcel and newArray only forward to the
 * typed methods.
 */
package com.syvadex.ble.media.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

class MusicInfoCreator implements Parcelable.Creator {
	
	/**
	 * Reads the single Bundle written for a song, by the keys MusicInfo writes.
	 */
	public MusicInfo readMusicInfo(Parcel p) {
	    Bundle data = p.readBundle();
	    MusicInfo info = new MusicInfo();
	    // Every key must match MusicInfo.writeToParcel exactly, because a mismatched key yields 0
	    // or null instead of failing.
	    info.id = data.getInt("songid");
	    info.albumId = data.getInt("albumid");
	    info.duration = data.getInt("duration");
	    info.musicName = data.getString("musicname");
	    info.artist = data.getString("artist");
	    info.path = data.getString("data");
	    info.folder = data.getString("folder");
	    info.musicNameKey = data.getString("musicnamekey");
	    info.artistKey = data.getString("artistkey");
	    info.favorite = data.getInt("favorite");
	    return info;
	}
	
	public MusicInfo[] newMusicArray(int size) {
		return new MusicInfo[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readMusicInfo(source);
	}
	

	@Override
	public Object[] newArray(int size) {
		return newMusicArray(size);
	}

}
