/*
 * A broadcast receiver the device list registers for its reset action. On a matching intent it
 * ends any rename, hiding the save button and clearing every editing flag.
 */
package com.syvadex.ble.ui.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ResetReceiver extends BroadcastReceiver {
    final DeviceListFragment fragment;

    ResetReceiver(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.syvadex.ble.ui.fragment.MenuFragment.reset".equals(intent.getAction())) {
            this.fragment.resetState();
        }

    }
}
