/*
 * Handles the buttons of the about screen's no-Wi-Fi update prompt. Cancel only dismisses the
 * dialog. Confirm dismisses it first and then sends message 1 to the activity's handler to show
 * the update dialog.
 */
package com.syvadex.ble.ui.activity;

import android.app.AlertDialog;

import com.syvadex.ble.ui.view.TrackNavigator;

class UpdateDialogCallback implements TrackNavigator {
    final AboutAppHandler handler;
    private final AlertDialog dialog;

    UpdateDialogCallback(AboutAppHandler handler, AlertDialog dialog) {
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
