/*
 * Caches the name and RSSI TextViews of one recycled device row so getView skips findViewById on
 * reuse.
 */
package com.syvadex.ble.ui.activity;

import android.widget.TextView;

final class AboutDeviceViewHolder {
    final AboutDeviceAdapter adapter;
    TextView nameView;
    TextView rssiView;

    AboutDeviceViewHolder(AboutDeviceAdapter adapter) {
        this.adapter = adapter;
    }
}
