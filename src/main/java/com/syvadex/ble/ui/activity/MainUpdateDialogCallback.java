/*
 * Handles the buttons of the main screen's no-Wi-Fi update prompt. Both buttons close the dialog,
 * and confirm also sends message 1 to the activity's handler to show the update dialog.
 */
package com.syvadex.ble.ui.activity;

import android.app.AlertDialog;

import com.syvadex.ble.ui.view.TrackNavigator;

class MainUpdateDialogCallback implements TrackNavigator {
    final MainHandler handler;
    private final AlertDialog dialog;

    MainUpdateDialogCallback(MainHandler handler, AlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onSure() {
        dialog.dismiss();
        this.handler.activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
