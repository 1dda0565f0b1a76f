package com.syvadex.ble.ui.view;

import android.view.View;

import com.syvadex.ble.media.model.FolderInfo;

/**
 * Callbacks for choosing a folder (with the view it came from) and for other view clicks.
 */
public interface FolderItemListener {
   void onFolderSelected(FolderInfo folder,	View anchor);
   void onViewClick(View v);
}
