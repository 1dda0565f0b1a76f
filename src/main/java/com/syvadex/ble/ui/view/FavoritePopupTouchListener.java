/*
 * Dismisses the favourites popup when a touch is released above ll_pop_layout's top edge. Every
 * touch is consumed, so none passes through the content view.
 */
package com.syvadex.ble.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.syvadex.ble.R;

class FavoritePopupTouchListener implements View.OnTouchListener {
	final FavoriteMusicPopup popup;


	FavoritePopupTouchListener(FavoriteMusicPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int top = popup.content.findViewById(R.id.ll_pop_layout).getTop();

		int y = (int) event.getY();
		// Dismiss on a tap above the list area
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < top) {
				popup.dismiss();
			}
		}
		return true;
	}
}
