/*
 * Forwards connection events to ColorTempFragment. Level and power values go straight to its
 * setters. A CT-off or CT-color event instead posts a task to the activity's UI thread, which
 * changes the host's background.
 */
package com.syvadex.ble.ui.menu;

import com.syvadex.ble.callback.ConnectionListenerAdapter;

class BleStateCallback extends ConnectionListenerAdapter {
    final ColorTempFragment host;

    BleStateCallback(ColorTempFragment host) {
        this.host = host;
    }

    @Override
    public void onLevel(int level) {
        this.host.setLevel(level);
    }

    @Override
    public void onPowerState(boolean enabled) {
        this.host.setPower(enabled);
    }

    @Override
    public void onCtOff() {
        this.host.getActivity().runOnUiThread(new BackgroundResetTask(this));
    }

    @Override
    public void onCtColor(int color) {
        this.host.getActivity().runOnUiThread(new CtBackgroundColorTask(this, color));
    }
}
