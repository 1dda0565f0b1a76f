/*
 * Click listener that passes a toolbar button click to the owning ToolbarActivity's goBack, which
 * runs the activity's normal back handling.
 */
package com.syvadex.ble;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final ToolbarActivity activity;

    BackButtonListener(ToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }

}
