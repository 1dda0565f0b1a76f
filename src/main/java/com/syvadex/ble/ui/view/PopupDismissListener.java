/*
 * When the popup closes, reports the popup's anchor to the host's listener, if one is set.
 */
package com.syvadex.ble.ui.view;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final FolderHost popup;

    PopupDismissListener(FolderHost popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if (popup.listener != null) popup.listener.onDismiss(popup.anchor);
    }
}
