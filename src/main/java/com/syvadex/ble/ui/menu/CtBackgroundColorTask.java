/*
 * Holds a color and applies it to the host's backgroundLayout when run, reaching the host through
 * the BleStateCallback it was built with.
 */
package com.syvadex.ble.ui.menu;

/**
 * Sets the host background to the given ARGB color; posted to the UI thread.
 */
class CtBackgroundColorTask implements Runnable {
    final BleStateCallback callback;
    private final int color;

    CtBackgroundColorTask(BleStateCallback callback, int color) {
        this.callback = callback;
        this.color = color;
    }

    @Override
    public void run() {
        this.callback.host.backgroundLayout.setBackgroundColor(this.color);
    }
}
