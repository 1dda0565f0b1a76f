/*
 * Handles the select-all checkbox. Checking it marks every row selected and connects all devices;
 * unchecking it clears every row and disconnects all.
 */
package com.syvadex.ble.ui.menu;

import android.widget.CompoundButton;

import com.syvadex.ble.app.BaseApplication;

class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final DeviceListFragment fragment;

    SelectAllListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is false when code calls setChecked, as onResume and DeviceCheckListener do,
        // so only a user tap acts here.
        if (buttonView.isPressed()) {
            if (isChecked) {
                this.fragment.adapter.selectAll();
                BaseApplication.getInstance().connectAll();
            } else {
                this.fragment.adapter.deselectAll();
                BaseApplication.getInstance().disconnectAll();
            }

        }
    }
}
