/*
 * Version check for the main screen, meant to run off the UI thread. It sends message 3 only when
 * the server's code is higher, and otherwise stays silent, unlike the about-screen check.
 */
package com.syvadex.ble.ui.activity;

import com.syvadex.ble.update.UpdateManager;
import com.syvadex.ble.update.VersionUtils;

class MainCheckVersionRunnable implements Runnable {
    final MainActivity activity;

    MainCheckVersionRunnable(MainActivity a) {
        activity = a;
    }

    public void run() {
        int newCode = new UpdateManager().fetchLatestVersionCode();
        int oldCode = VersionUtils.getVersionCode(MainActivity.instance);
        if (newCode > oldCode) {
            activity.handler.sendEmptyMessage(3);
        }

    }
}
