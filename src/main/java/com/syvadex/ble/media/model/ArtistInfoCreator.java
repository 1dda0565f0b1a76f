/*
 * Rebuilds ArtistInfo from a Parcel that holds one Bundle, reading the artist name and track count
 * by key. The Object-typed Creator methods only delegate to the typed helpers.
 */
package com.syvadex.ble.media.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

class ArtistInfoCreator implements Parcelable.Creator {
	
	/**
	 * If a key is absent, artistName stays null and trackCount is 0, because these are the Bundle
	 * getters' defaults.
	 */
	public ArtistInfo readArtistInfo(Parcel p) {
	    Bundle data = p.readBundle();
	    ArtistInfo info = new ArtistInfo();
	    info.artistName = data.getString("artist_name");
	    info.trackCount = data.getInt("number_of_tracks");
	    return info;
	}
	
	public ArtistInfo[] newArtistArray(int size) {
		return new ArtistInfo[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readArtistInfo(source);
	}
	

	@Override
	public Object[] newArray(int size) {
		return newArtistArray(size);
	}

}
