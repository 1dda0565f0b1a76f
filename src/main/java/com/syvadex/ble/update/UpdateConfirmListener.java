/*
 * Handles the update prompt's positive button by starting the download with its progress dialog
 * and DownloadThread.
 */
package com.syvadex.ble.update;

import android.content.DialogInterface;

// user update
class UpdateConfirmListener implements DialogInterface.OnClickListener {

	final UpdateManager updateManager;

	UpdateConfirmListener(UpdateManager updateManager) {
		this.updateManager = updateManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		updateManager.showDownloadProgress();
	}

	
}
