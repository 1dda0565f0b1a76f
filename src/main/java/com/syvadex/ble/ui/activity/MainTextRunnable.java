package com.syvadex.ble.ui.activity;

class MainTextRunnable implements Runnable {
    final MainActivity activity;
    private final String address;

    MainTextRunnable(MainActivity a, String t) {
        activity = a;
        address = t;
    }

    public void run() {
        // The address is fixed at construction and handed over unchanged.
        activity.bleManager.readCharacteristic(address);
    }
}
