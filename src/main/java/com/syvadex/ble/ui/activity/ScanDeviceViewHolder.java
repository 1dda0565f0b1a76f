/*
 * Looks up a scan row's name TextView once and tags the row view with this holder, so getView can
 * get it back through getTag.
 */
package com.syvadex.ble.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.syvadex.ble.R;

class ScanDeviceViewHolder {
    final ScanDeviceAdapter adapter;
    TextView nameView;

    public ScanDeviceViewHolder(ScanDeviceAdapter adapter, View view) {
        this.adapter = adapter;
        this.nameView = (TextView)view.findViewById(R.id.tv_item_scan_device_name);
        view.setTag(this);
    }
}
