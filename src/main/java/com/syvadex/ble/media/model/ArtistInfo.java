/*
 * Carries an artist's name and track count across a parcel, wrapped in one Bundle; ArtistCache
 * stores the same two fields under the same key names.
 */
package com.syvadex.ble.media.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ArtistInfo implements Parcelable {
    public String artistName;
    
    public int trackCount;

    @Override
    public int describeContents() {
        // 0 means the object holds no file descriptors.
        return 0;
    }
    
    /**
     * Both fields travel inside one Bundle, read back by ArtistInfoCreator under the same keys.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString("artist_name", artistName);
        data.putInt("number_of_tracks", trackCount);
        dest.writeBundle(data);
    }
    
    
    public static final Parcelable.Creator CREATOR = new ArtistInfoCreator();
}
