/*
 * Closes the suggestion screen by finishing its activity when the attached view is clicked.
 */
package com.syvadex.ble.ui.activity;

import android.view.View;

class SuggestCloseClickListener implements View.OnClickListener {
    final SuggestIdeaActivity activity;

    SuggestCloseClickListener(SuggestIdeaActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
