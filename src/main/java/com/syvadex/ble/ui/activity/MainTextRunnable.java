package com.syvadex.ble.ui.activity;

class MainTextRunnable implements Runnable {
    final MainActivity activity;
    private final String text;

    MainTextRunnable(MainActivity a, String t) {
        activity = a;
        text = t;
    }

    public void run() {
        // The text is fixed at construction and handed over unchanged.
        activity.bleManager.readCharacteristic(text);
    }
}
