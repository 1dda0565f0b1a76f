/*
 * Opens SettingActivity when the menu's settings button is clicked. It uses the fragment's
 * activity as the context and starts the activity through the fragment.
 */
package com.syvadex.ble.ui.menu;

import android.content.Intent;
import android.view.View;

import com.syvadex.ble.ui.activity.SettingActivity;

class SettingClickListener implements View.OnClickListener {
    final DeviceListFragment fragment;

    SettingClickListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), SettingActivity.class));
    }
}
