/*
 * Handles a tap on one device row's checkbox. It records the new state under the row's position
 * and connects or disconnects that device's address. It then keeps the select-all box in step with
 * whether every row is now checked.
 */
package com.syvadex.ble.ui.menu;

import android.widget.CompoundButton;

import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.device.BleDevice;

class DeviceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DeviceListAdapter adapter;

    private final int position;
    private final BleDevice device;

    DeviceCheckListener(DeviceListAdapter adapter, int position, BleDevice device) {
        this.adapter = adapter;
        this.position = position;
        this.device = device;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // getView calls setChecked on a recycled row before it swaps in that row's new listener,
        // so the previous listener fires for its old position. This check makes that call, and any
        // other code-driven change, do nothing.
        if (buttonView.isPressed()) {
            this.adapter.selectedStates.put(this.position, isChecked);
            String address = this.device.getDevice().getAddress();
            if (isChecked) {
                if (BaseApplication.getInstance().tryConnect(address)) {
                    BaseApplication.getInstance().markConnected(address);
                }
                // allSelected is read after the put above, so it already counts this row's new
                // state.
                if (this.adapter.allSelected()) {
                    this.adapter.fragment.selectAll.setChecked(true);
                }
            } else {
                BaseApplication.getInstance().disconnect(address);
                BaseApplication.getInstance().markDisconnected(address);
                if (!this.adapter.allSelected()) {
                    this.adapter.fragment.selectAll.setChecked(false);
                }
            }

        }
    }
}
