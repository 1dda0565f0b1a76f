/*
 * Backs the scan-result list with the caller's ArrayList of BleDevice. It adds each address at
 * most once and refreshes the list after every add or clear. Each row shows the device name and
 * address and reuses a ScanDeviceViewHolder, which its own constructor sets as the view's tag.
 */
package com.syvadex.ble.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvadex.ble.R;
import com.syvadex.ble.device.BleDevice;

import java.util.ArrayList;
import java.util.Iterator;

class ScanDeviceAdapter extends BaseAdapter {
    final ScanDeviceActivity activity;
    private ArrayList devices;

    public ScanDeviceAdapter(ScanDeviceActivity activity, ArrayList devices) {
        this.activity = activity;
        this.devices = devices;
    }

    public void clear() {
        // A null list skips the clear, but the list view is still told to refresh.
        if (this.devices != null) {
            this.devices.clear();
        }

        this.notifyDataSetChanged();
    }

    public void addDevice(BleDevice device) {
        // A linear search, so each add costs one pass over the current list.
        boolean found = false;
        Iterator iterator = this.devices.iterator();

        while (iterator.hasNext()) {
            BleDevice item = (BleDevice)iterator.next();
            // Duplicates are judged by address, so devices sharing a name each show.
            if (item.address.equals(device.address)) {
                found = true;
                break;
            }
        }

        if (!found) {
            this.devices.add(device);
            this.notifyDataSetChanged();
        }
    }

    public int getCount() {
        return this.devices == null ? 0 : this.devices.size();
    }

    public Object getItem(int position) {
        return this.devices.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(this.activity.context, R.layout.item_scan_device, null);
            // The holder tags the view in its constructor, so the new object need not be kept
            // here.
            new ScanDeviceViewHolder(this, view);
        }

        ScanDeviceViewHolder holder = (ScanDeviceViewHolder)view.getTag();
        BleDevice device = (BleDevice)this.devices.get(position);
        // Two spaces separate name and address. A null name shows as the text "null".
        holder.nameView.setText(device.name + "  " + device.address);
        return view;
    }
}
