package com.syvadex.ble.ui.view;

import android.view.View;

import com.syvadex.ble.media.model.FolderInfo;

/**
 * Callbacks for choosing a folder (with the view it came from) and for the popup's dismissal.
 */
public interface FolderItemListener {
   void onFolderSelected(FolderInfo folder,	View anchor);
   void onDismiss(View anchor);
}
