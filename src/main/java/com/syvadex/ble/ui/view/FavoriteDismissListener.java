/*
 * Forwards the popup's dismissal to its FavoritePopupListener; with no listener set, dismissal is
 * silent.
 */
package com.syvadex.ble.ui.view;

import android.widget.PopupWindow;

class FavoriteDismissListener implements PopupWindow.OnDismissListener {
	final FavoriteMusicPopup popup;


	FavoriteDismissListener(FavoriteMusicPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		   if (popup.listener != null) {
	            popup.listener.onDismiss();
	        }
	}
}
