/*
 * Routes taps in the about list. Row 0 opens FnIntroduceActivity, row 1 starts an update check on
 * a new thread, and any other row does nothing.
 */
package com.syvadex.ble.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syvadex.ble.R;

class AboutItemClickListener implements AdapterView.OnItemClickListener {
    final AboutAppActivity activity;

    AboutItemClickListener(AboutAppActivity a) {
        activity = a;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            activity.startActivity(new Intent(activity.context, FnIntroduceActivity.class));
        } else if (1 == position) {
            // The check needs the network, so it runs off the UI thread and reports back through
            // handler messages.
            activity.showToastSilently(activity.getString(R.string.str_update_version_info_getting));
            (new Thread(new CheckUpdateRunnable(this))).start();
        }
    }
}
