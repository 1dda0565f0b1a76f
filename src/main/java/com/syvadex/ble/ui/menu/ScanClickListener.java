/*
 * Opens ScanDeviceActivity when the menu's add button is clicked. The intent carries the integer
 * extra "ScanDevice" set to 1 for the started activity to read.
 */
package com.syvadex.ble.ui.menu;

import android.content.Intent;
import android.view.View;

import com.syvadex.ble.ui.activity.ScanDeviceActivity;

class ScanClickListener implements View.OnClickListener {
    final DeviceListFragment fragment;

    ScanClickListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), ScanDeviceActivity.class);
        intent.putExtra("ScanDevice", 1);
        this.fragment.startActivity(intent);
    }
}
