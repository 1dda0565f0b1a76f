/*
 * Rebuilds FolderInfo from a Parcel holding one Bundle, reading the name and path under the key
 * constants declared on FolderInfo, so writer and reader share those keys.
 */
package com.syvadex.ble.media.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

class FolderInfoCreator implements Parcelable.Creator {
	/**
	 * If a key is absent from the Bundle, that name or path comes back null.
	 */
	public FolderInfo readFolderInfo(Parcel p) {
		FolderInfo info=new FolderInfo();
		Bundle data=p.readBundle();
		info.folderName=data.getString(FolderInfo.KEY_FOLDER_NAME);
		info.folderPath=data.getString(FolderInfo.KEY_FOLDER_PATH);
		return info;
	}

	public FolderInfo[] newFolderArray(int size) {
		return new FolderInfo[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readFolderInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newFolderArray(size);
	}

}
