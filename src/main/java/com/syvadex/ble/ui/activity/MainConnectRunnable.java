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
        String code = BaseApplication.getInstance().getCode();
        BleCommands.sendCode(MainActivity.context, code);
    }
}
