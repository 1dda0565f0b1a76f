/*
 * Runs on the UI thread for RgbColorListener and paints the RGB fragment's background layout with
 * the colour it carries.
 */
package com.syvadex.ble.ui.menu;

class BackgroundColorTask implements Runnable {
    final RgbColorListener listener;
    private final int color;

    BackgroundColorTask(RgbColorListener listener, int color) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void run() {
        listener.fragment.backgroundLayout.setBackgroundColor(this.color);
    }
}
