package com.syvadex.ble.ui.activity;

import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.gatt.BleCommands;

class MainConnectRunnable implements Runnable {
    final MainActivity activity;

    MainConnectRunnable(MainActivity a) {
        activity = a;
    }

    public void run() {
        // The code is read when the runnable runs, not when it is posted.
        short code = BaseApplication.getInstance().getCode();
        BleCommands.sendEmptyShort(MainActivity.instance, code);
    }
}
