/*
 * Connection listener registered by RgbFragment. It forwards colour and off events to the UI
 * thread as BackgroundColorTask and BackgroundResourceTask, and passes level and power changes
 * straight to the fragment's setters.
 */
package com.syvadex.ble.ui.menu;

import com.syvadex.ble.callback.ConnectionListenerAdapter;

class RgbColorListener extends ConnectionListenerAdapter {

    final RgbFragment fragment;

    RgbColorListener(RgbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRgbOff() {
        fragment.getActivity().runOnUiThread(new BackgroundResourceTask(this));
    }

    @Override
    public void onLevel(int level) {
        fragment.setLevel(level);
    }

    @Override
    public void onPowerState(boolean enabled) {
        fragment.setPower(enabled);
    }

    @Override
    public void onRgbColor(int color) {
        fragment.getActivity().runOnUiThread(new BackgroundColorTask(this, color));
    }
}
