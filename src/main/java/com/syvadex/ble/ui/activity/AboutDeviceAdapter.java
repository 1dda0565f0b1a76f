/*
 * Feeds a list view with one row per BleDevice, showing the device name and its RSSI text. A new
 * row is inflated only when no recycled view is passed in. Its two TextViews are then cached in an
 * AboutDeviceViewHolder stored as the view's tag, so a reused row only has its text rebound.
 */
package com.syvadex.ble.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvadex.ble.R;
import com.syvadex.ble.device.BleDevice;

import java.util.ArrayList;

/**
 * 设备信息适配器
 */
class AboutDeviceAdapter extends BaseAdapter {
    final AboutDeviceActivity activity;
    /**
     * The caller's list is kept by reference. Rows reflect its contents as they are when the list
     * view asks for them.
     */
    private ArrayList devices;
    private LayoutInflater inflater;

    public AboutDeviceAdapter(AboutDeviceActivity activity, Context context, ArrayList devices) {
        this.activity = activity;
        this.devices = devices;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.devices.size();
    }

    public Object getItem(int position) {
        return this.devices.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        AboutDeviceViewHolder holder = null;
        // Every element is cast to BleDevice, so a list holding anything else throws
        // ClassCastException here.
        BleDevice device = (BleDevice)this.devices.get(position);
        if (view == null) {
            holder = new AboutDeviceViewHolder(this);
            view = this.inflater.inflate(R.layout.item_about_device, null);
            holder.nameView = (TextView)view.findViewById(R.id.tv_item_about_dev_name);
            holder.rssiView = (TextView)view.findViewById(R.id.tv_item_about_dev_ver);
            view.setTag(holder);
        } else {
            holder = (AboutDeviceViewHolder)view.getTag();
        }

        holder.nameView.setText(device.getDevice().getName());
        holder.rssiView.setText(device.getRssiText());
        return view;
    }
}
