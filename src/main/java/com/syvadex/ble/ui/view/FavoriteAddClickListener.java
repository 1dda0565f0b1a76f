/*
 * Passes a click on the popup's add button to its listener with the anchor recorded by showAt,
 * which is null before the first showAt.
 */
package com.syvadex.ble.ui.view;

import android.view.View;

class FavoriteAddClickListener implements View.OnClickListener {
	final FavoriteMusicPopup popup;


	FavoriteAddClickListener(FavoriteMusicPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		   if (popup.listener != null) {
	           popup.listener.onAddClick(popup.anchor);
	       }
	}
	
}
