/*
 * Passes the tapped list entry, cast to FolderInfo, and the popup's anchor to the host's listener.
 */
package com.syvadex.ble.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.syvadex.ble.media.model.FolderInfo;

class PopupItemClickListener implements AdapterView.OnItemClickListener {

    final FolderHost popup;

    PopupItemClickListener(FolderHost popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        FolderInfo item = (FolderInfo) parent.getItemAtPosition(position);
        // Does nothing when no listener is set.
        if (popup.listener != null) popup.listener.onFolderSelected(item, popup.anchor);
    }

}
