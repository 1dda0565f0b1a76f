/*
 * Handles the update prompt's negative button by cancelling the dialog, so no download starts.
 */
package com.syvadex.ble.update;

import android.content.DialogInterface;

// user not update
class UpdateCancelListener implements DialogInterface.OnClickListener {

	final UpdateManager updateManager;

	UpdateCancelListener(UpdateManager updateManager) {
		this.updateManager = updateManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	
}
