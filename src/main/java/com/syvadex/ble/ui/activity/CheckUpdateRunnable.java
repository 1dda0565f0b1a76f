/*
 * Compares the server's latest version code with the installed one off the UI thread, then closes
 * open dialogs. It sends message 3 when the server's code is higher and message 2 otherwise.
 */
package com.syvadex.ble.ui.activity;

import com.syvadex.ble.update.UpdateManager;
import com.syvadex.ble.update.VersionUtils;

class CheckUpdateRunnable implements Runnable {
    final AboutItemClickListener listener;

    CheckUpdateRunnable(AboutItemClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        int newCode = new UpdateManager().fetchLatestVersionCode();
        int oldCode = VersionUtils.getVersionCode(listener.activity.context);
        listener.activity.dismissAllDialogs();
        // Equal codes count as up to date and lead to message 2.
        if (newCode > oldCode) {
            listener.activity.handler.sendEmptyMessage(3);
        } else {
            listener.activity.handler.sendEmptyMessage(2);
        }
    }
}
