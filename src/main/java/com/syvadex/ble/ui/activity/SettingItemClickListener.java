/*
 * Opens the screen class that SettingActivity.getTargetActivity returns for the tapped position.
 * Every row goes through that mapping, with no checks here.
 */
package com.syvadex.ble.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(activity.context, activity.getTargetActivity(position)));
    }
}
