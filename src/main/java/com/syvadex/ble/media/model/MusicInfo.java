/*
 * Carries one song between the database, the player and parcels. FavoriteStatusStore maps it to
 * and from rows, PlayerController plays its path and puts it into its state broadcast, and
 * writeToParcel packs it into a single Bundle.
 */
package com.syvadex.ble.media.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song of the media store; its fields mirror the columns of music_info and favorite_info.
 */
public class MusicInfo implements Parcelable {
    /**
     * Stored and parcelled as songid; PlayerController finds songs in its playlist by this id.
     */
    public int id;
    
    public int albumId;
    
    public int duration;
    
    public String musicName;
    
    public String artist;
    
    /**
     * The file PlayerController hands to MediaPlayer.setDataSource; stored under the column and
     * key data.
     */
    public String path;
    
    public String folder;
    
    public String musicNameKey;
    
    public String artistKey;
    
    /**
     * 1 marks a favourite and 0 not, as FavoriteStatusStore.setStatus writes it.
     */
    public int favorite;

    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * All fields travel inside one Bundle keyed by the column names; MusicInfoCreator reads them
     * back by the same keys.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putInt("songid", id);
        data.putInt("albumid", albumId);
        data.putInt("duration", duration);
        data.putString("musicname", musicName);
        data.putString("artist", artist);
        data.putString("data", path);
        data.putString("folder", folder);
        data.putString("musicnamekey", musicNameKey);
        data.putString("artistkey", artistKey);
        data.putInt("favorite", favorite);
        dest.writeBundle(data);
    }
    
    
    public static final Parcelable.Creator CREATOR = new MusicInfoCreator();
}
