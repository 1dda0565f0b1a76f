/*
 * Click handler that dismisses its FolderHost popup, whichever view was clicked.
 */
package com.syvadex.ble.ui.view;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {

    final FolderHost popup;

    PopupCloseListener(FolderHost popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
