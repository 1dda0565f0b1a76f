/*
 * Forwards clicks to MainActivity.onToggleClicked, whichever view was clicked.
 */
package com.syvadex.ble.ui.activity;

import android.view.View;

class MainToggleClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainToggleClickListener(MainActivity a) {
        activity = a;
    }

    public void onClick(View v) {
        activity.onToggleClicked();
    }
}
