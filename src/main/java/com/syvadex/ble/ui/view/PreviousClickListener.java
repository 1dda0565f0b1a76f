/*
 * Forwards a click to the ConfirmDialog callback's onSure, so that callback must be set before the
 * click.
 */
package com.syvadex.ble.ui.view;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final ConfirmDialog owner;

    PreviousClickListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onSure();
    }
}
