/*
 * Holds an album's name, art, id and song count and writes them to a Parcel as one Bundle under
 * string keys. Any reader must look these keys up by name rather than read the fields in order.
 */
package com.syvadex.ble.media.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class AlbumInfo implements Parcelable {   
    public String albumName;
    
    public String albumArt;
    
    /**
     * The -1 id and 0 song count are what get written when the fields are never set.
     */
    public int albumId = -1;
    
    public int songCount = 0;

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString("album_name", albumName);
        data.putString("album_art", albumArt);
        data.putInt("number_of_songs", songCount);
        data.putInt("album_id", albumId);
        dest.writeBundle(data);
    }
    
    
    public static final Parcelable.Creator CREATOR = new AlbumInfoCreator();
}
