/*
 * Carries a folder's name and path across a parcel in one Bundle. The key constants double as the
 * column names FolderCache reads and writes, so renaming one changes both the parcel format and
 * the database columns.
 */
package com.syvadex.ble.media.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class FolderInfo implements Parcelable {
    public static final String KEY_FOLDER_NAME = "folder_name";
    
    public static final String KEY_FOLDER_PATH = "folder_path";
    
    public String folderName;
    
    public String folderPath;

    @Override
    public int describeContents() {
        // 0 means the object holds no file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString(KEY_FOLDER_NAME, folderName);
        data.putString(KEY_FOLDER_PATH, folderPath);
        dest.writeBundle(data);
    }
    
    
    public static final Parcelable.Creator CREATOR = new FolderInfoCreator();
}
