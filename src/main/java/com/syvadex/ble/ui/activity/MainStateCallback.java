package com.syvadex.ble.ui.activity;

import com.syvadex.ble.callback.ConnectionListenerAdapter;

class MainStateCallback extends ConnectionListenerAdapter {
    final MainActivity activity;

    MainStateCallback(MainActivity a) {
        activity = a;
    }

    @Override
    public void onLightOn(boolean on) {
        // Only onLightOn is overridden. Other events keep the adapter defaults.
        activity.notifyStateChanged(on);
    }
}
