/*
 * Opens an explanation screen for the tapped help row: row 0 ExplainDeviceActivity, row 1
 * ExplainSceneActivity, row 2 ExplainMusicActivity. Rows from 3 on do nothing.
 */
package com.syvadex.ble.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HelpItemClickListener implements AdapterView.OnItemClickListener {
    final HelpActivity activity;

    HelpItemClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions are hard-coded, so any change to the row order must be matched here.
        if (position == 0) {
            activity.startActivity(new Intent(activity.context, ExplainDeviceActivity.class));
        } else if (1 == position) {
            activity.startActivity(new Intent(activity.context, ExplainSceneActivity.class));
        } else if (2 == position) {
            activity.startActivity(new Intent(activity.context, ExplainMusicActivity.class));
        }
    }
}
