package com.syvadex.ble.ui.activity;

import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.gatt.BleCommands;

class MainConnectRunnable implements Runnable {
    final MainActivity activity;

    MainConnectRunnable(MainActivity a) {
        activity = a;
    }

    public void run() {
        // The block count is read when the runnable runs, not when it is posted.
        short blockCount = BaseApplication.getInstance().getBlockCount();
        BleCommands.sendEmptyShort(MainActivity.instance, blockCount);
    }
}
