/*
 * Closes the CheckedMusicPopup it was built with when the view it is attached to, the popup's
 * close button, is clicked.
 */
package com.syvadex.ble.ui.view;

import android.view.View;

class CheckedMusicCloseListener implements View.OnClickListener {
	final CheckedMusicPopup popup;

	CheckedMusicCloseListener(CheckedMusicPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
