/*
 * Opens SuggestIdeaActivity from the help screen on every click, whichever view was clicked.
 */
package com.syvadex.ble.ui.activity;

import android.content.Intent;
import android.view.View;

class HelpSuggestClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpSuggestClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, SuggestIdeaActivity.class));
    }
}
