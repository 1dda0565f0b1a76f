package com.syvadex.ble.ui.menu;

import com.syvadex.ble.callback.ConnectionListenerAdapter;

class RgbColorListener extends ConnectionListenerAdapter {

    final RgbFragment outer;

    RgbColorListener(RgbFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onRgbOff() {
        // Background changes go through runOnUiThread; level and power below are set directly on
        // the calling thread.
        outer.getActivity().runOnUiThread(new BackgroundResourceTask(this));
    }

    @Override
    public void onLevel(int level) {
        outer.setLevel(level);
    }

    @Override
    public void onPowerState(boolean enabled) {
        outer.setPower(enabled);
    }

    /**
     * The int received here is applied as a background color.
     */
    @Override
    public void onRgbColor(int color) {
        outer.getActivity().runOnUiThread(new BackgroundColorTask(this, color));
    }
}
