/*
 * Binds the fragment's device list to rows that each have a connect checkbox, an in-range hint and
 * a rename field. selectedStates holds one checked flag per row position. It is seeded and
 * refreshed from each device's connected flag, and row checkboxes and the select-all box change
 * it. getView reuses rows through DeviceViewHolder and attaches a new DeviceCheckListener on every
 * bind.
 */
package com.syvadex.ble.ui.menu;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvadex.ble.R;
import com.syvadex.ble.device.BleDevice;

class DeviceListAdapter extends BaseAdapter {

    /**
     * Keyed by row position 0 to n-1, not by device, so refresh must rebuild it whenever the list
     * changes length or order.
     */
    SparseBooleanArray selectedStates = new SparseBooleanArray();

    final DeviceListFragment fragment;

    public DeviceListAdapter(DeviceListFragment fragment) {
        this.fragment = fragment;
        // fragment.devices must be assigned before construction, because size() is called on it
        // here.
        for (int i = 0; i < fragment.devices.size(); ++i) {
            selectedStates.put(i, ((BleDevice) fragment.devices.get(i)).getConnected());
        }
    }

    /**
     * Clears first so that keys from a longer earlier list don't survive, then reseeds from the
     * connected flags and redraws.
     */
    public void refresh() {
        selectedStates.clear();
        for (int i = 0; i < this.fragment.devices.size(); ++i) {
            selectedStates.put(i, ((BleDevice) this.fragment.devices.get(i)).getConnected());
        }

        this.notifyDataSetChanged();
    }

    /**
     * Reads keys 0 to size-1, which match the positions the other methods put. An empty map counts
     * as all selected.
     */
    public boolean allSelected() {
        for (int j = 0; j < selectedStates.size(); j++) {
            if (!selectedStates.get(j)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Changes only the checked flags and redraws; SelectAllListener does the connecting after
     * calling this.
     */
    public void selectAll() {
        for (int i = 0; i < this.fragment.devices.size(); ++i) {
            selectedStates.put(i, true);
        }
        this.notifyDataSetChanged();
    }

    public void deselectAll() {
        for (int i = 0; i < this.fragment.devices.size(); ++i) {
            selectedStates.put(i, false);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields an empty list view instead of throwing.
        return this.fragment.devices == null ? 0 : this.fragment.devices.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.fragment.devices.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(this.fragment.getActivity(), R.layout.item_list_device, null);
            // The holder tags itself onto the row, which is how getTag below finds it.
            new DeviceViewHolder(this, convertView);
        }
        DeviceViewHolder holder = (DeviceViewHolder) convertView.getTag();
        BleDevice device = (BleDevice) fragment.devices.get(position);
        holder.checkBox.setText(device.name);
        // On a recycled row this fires the previous position's listener, which is still attached.
        // DeviceCheckListener ignores it because the box isn't pressed.
        holder.checkBox.setChecked(selectedStates.get(position));
        if (device.isInRange()) {
            holder.hintImage.setVisibility(View.VISIBLE);
        } else {
            holder.hintImage.setVisibility(View.GONE);
        }

        // A recycled row swaps the watcher of its last position for this one's before its text
        // changes, so the name kept for this position is the one the row shows.
        holder.nameEdit.removeTextChangedListener(holder.nameWatcher);
        holder.nameWatcher = new DeviceNameWatcher(this, position);
        holder.nameEdit.addTextChangedListener(holder.nameWatcher);
        // editing marks the row being renamed: its edit field replaces the checkbox.
        if (device.editing) {
            holder.checkBox.setVisibility(View.GONE);
            holder.nameEdit.setVisibility(View.VISIBLE);
            holder.nameEdit.setText(device.name);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.nameEdit.setVisibility(View.GONE);
        }


        // Set last, after the checked state, so that binding this row never runs its own listener.
        holder.checkBox.setOnCheckedChangeListener(new DeviceCheckListener(this, position, device));
        return convertView;
    }
}
