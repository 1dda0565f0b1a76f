/*
 * Builds the swipe menu for each device row. Rows whose device is in range get edit, delete and
 * update items, and other rows get only edit and delete. Items are added in that order, so their
 * indices 0, 1 and 2 are what SwipeMenuItemListener switches on. Each item is 90 dp wide with
 * white title text of size 16.
 */
package com.syvadex.ble.ui.menu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.syvadex.ble.R;
import com.syvadex.ble.device.BleDevice;
import com.syvadex.ble.network.DimensionUtils;
import com.syvadex.ble.network.Logger;
import com.syvadex.ble.ui.view.swipemenu.SwipeMenu;
import com.syvadex.ble.ui.view.swipemenu.SwipeMenuCreator;
import com.syvadex.ble.ui.view.swipemenu.SwipeMenuItem;

class SwipeMenuBuilder implements SwipeMenuCreator {
    final DeviceListFragment fragment;

    SwipeMenuBuilder(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    private void addEditAndDelete(SwipeMenu menu) {
        SwipeMenuItem editItem = new SwipeMenuItem(this.fragment.getActivity());
        editItem.setBackground(new ColorDrawable(Color.rgb(0, 141, 241)));
        // dipToPx converts 90 dp to pixels through the activity's resources, so the width scales
        // with screen density.
        editItem.setWidth(DimensionUtils.dipToPx(this.fragment.getActivity().getResources(), 90));
        editItem.setTitle(this.fragment.getActivity().getString(R.string.str_edit));
        editItem.setTitleSize(16);
        editItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(editItem);
        SwipeMenuItem delItem = new SwipeMenuItem(this.fragment.getActivity());
        delItem.setBackground(new ColorDrawable(Color.rgb(255, 102, 0)));
        delItem.setWidth(DimensionUtils.dipToPx(this.fragment.getActivity().getResources(), 90));
        delItem.setTitle(this.fragment.getActivity().getString(R.string.str_del));
        delItem.setTitleSize(16);
        delItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(delItem);
    }

    /**
     * Calls addEditAndDelete first, so that update lands at index 2, after edit and delete.
     */
    private void addUpdateItem(SwipeMenu menu) {
        this.addEditAndDelete(menu);
        SwipeMenuItem item = new SwipeMenuItem(this.fragment.getActivity());
        item.setBackground(new ColorDrawable(Color.rgb(255, 0, 0)));
        item.setWidth(DimensionUtils.dipToPx(this.fragment.getActivity().getResources(), 90));
        item.setTitle(this.fragment.getActivity().getString(R.string.str_update));
        item.setTitleSize(16);
        item.setTitleColor(Color.WHITE);
        menu.addMenuItem(item);
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        // The menu depends on this row's range state at build time, which is why onRefresh sets
        // the creator again.
        int position = menu.getPosition();

        try {
            Logger.info(DeviceListFragment.TAG, "SwipeMenuCreator  "
                    + ((BleDevice) fragment.devices.get(position)).getDevice().getAddress() + "  "
                    + ((BleDevice) fragment.devices.get(position)).isInRange());
            if (((BleDevice) this.fragment.devices.get(position)).isInRange()) {
                this.addUpdateItem(menu);
            } else {
                this.addEditAndDelete(menu);
            }
        } catch (Exception e) {
            // If the device lookup fails, for example on a position past the list's end, the
            // exception is logged and the row gets no menu items.
            Logger.error(DeviceListFragment.TAG, "Exception e  " + e.toString());
        }
    }
}
