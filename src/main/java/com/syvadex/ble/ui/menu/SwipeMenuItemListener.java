/*
 * Acts on a swipe-menu tap by item index, matching SwipeMenuBuilder's order. Index 0 starts
 * renaming the row, 1 disconnects and removes the device, and 2 starts a firmware send to it.
 */
package com.syvadex.ble.ui.menu;

import android.view.View;

import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.device.BleDevice;
import com.syvadex.ble.ui.view.swipemenu.SwipeMenu;
import com.syvadex.ble.ui.view.swipemenu.SwipeMenuItemClickListener;

class SwipeMenuItemListener implements SwipeMenuItemClickListener {
    final DeviceListFragment fragment;

    SwipeMenuItemListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(int pos, SwipeMenu menu, int index) {
        String address = ((BleDevice) this.fragment.devices.get(pos)).getDevice().getAddress();
        switch (index) {
            case 0:
                // SaveClickListener reads these two fields when the save button is pressed.
                this.fragment.selectedAddress = address;
                this.fragment.selectedPosition = pos;
                this.fragment.saveBtn.setVisibility(View.VISIBLE);
                ((BleDevice) this.fragment.devices.get(pos)).editing = true;
                this.fragment.adapter.notifyDataSetChanged();
                break;
            case 1:
                BaseApplication.getInstance().disconnect(address);
                BaseApplication.getInstance().markDisconnected(address);
                BaseApplication.getInstance().removeDevice(address);
                // Rows move up, so a rename in progress ends rather than saving to another row.
                this.fragment.resetState();
                // With no devices left, the select-all box is cleared.
                if (this.fragment.devices.isEmpty()) {
                    this.fragment.selectAll.setChecked(false);
                }
                break;
            case 2:
                // The address is the task's only argument; the task reads it back in its
                // background step.
                new SaveDeviceTask(this.fragment).execute(new String[]{address});
                break;
        }

    }
}
