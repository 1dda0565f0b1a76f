package com.syvadex.ble;

import android.widget.CompoundButton;

import com.syvadex.ble.app.BaseApplication;

/**
 * Keeps the control layout in step with the power toggle.
 */
class PowerSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ControlFragment fragment;

    PowerSwitchListener(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only forward changes made by the user, not programmatic ones
        if (button.isPressed()) {
            // The state listeners are notified before the connection listeners.
            BaseApplication.getInstance().stateListeners.notifyPower(isChecked);
            BaseApplication.getInstance().connectionListeners.notifyPowerState(isChecked);
        }

        // Runs for programmatic changes too, so setPower also switches the visible controls.
        if (isChecked) {
            fragment.showOnControls();
        } else {
            fragment.showOffControls();
        }
    }

}
