/*
 * Saves the name typed for the row being renamed. It reads that name from the fragment's names map
 * by selectedPosition and rejects it with a toast if it is empty, over 18 bytes or already used by
 * another row. Otherwise it writes the name to the database under selectedAddress, updates the
 * in-memory device and ends the edit.
 */
package com.syvadex.ble.ui.menu;

import android.text.TextUtils;
import android.view.View;

import com.syvadex.ble.R;
import com.syvadex.ble.database.DeviceDao;
import com.syvadex.ble.device.BleDevice;
import com.syvadex.ble.network.ToastUtils;

class SaveClickListener implements View.OnClickListener {
    final DeviceListFragment fragment;

    SaveClickListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DeviceDao deviceDao = new DeviceDao(this.fragment.getActivity());
        String name = null;
        int length = 0;

        // A missing entry leaves name null, so getBytes throws. The catch then lets the empty-name
        // check below report it.
        try {
            name = (String) this.fragment.names.get(this.fragment.selectedPosition);
            length = name.getBytes().length;
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(this.fragment.getActivity(), this.fragment.getString(R.string.str_hint_input_is_null));
        } else if (length > 18) {
            ToastUtils.showShortToast(this.fragment.getActivity(), this.fragment.getString(R.string.str_hint_name_is_length));
        } else if (this.fragment.isNameDuplicate(name, this.fragment.selectedPosition)) {
            ToastUtils.showShortToast(this.fragment.getActivity(), this.fragment.getString(R.string.str_hint_device_exist));
        } else {
            // The database is written before the in-memory device, and the save button is hidden
            // only after both.
            deviceDao.updateDeviceName(this.fragment.selectedAddress, name);
            ((BleDevice) this.fragment.devices.get(this.fragment.selectedPosition)).name = name;
            ((BleDevice) this.fragment.devices.get(this.fragment.selectedPosition)).editing = false;
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.saveBtn.setVisibility(View.GONE);
        }

    }
}
