/*
 * Runs on the UI thread for RgbColorListener when RGB output goes off, and swaps the fragment's
 * background to the off drawable.
 */
package com.syvadex.ble.ui.menu;

import com.syvadex.ble.R;

class BackgroundResourceTask implements Runnable {
    final RgbColorListener listener;

    BackgroundResourceTask(RgbColorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.backgroundLayout.setBackgroundResource(R.drawable.bg_control_off);
    }
}
