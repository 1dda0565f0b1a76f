/*
 * Closes the popup when a touch ends above the list container's top edge, and consumes every touch
 * so none passes through the content view.
 */
package com.syvadex.ble.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.syvadex.ble.R;

class CheckedMusicTouchListener implements View.OnTouchListener {
	final CheckedMusicPopup popup;
	private final View root;

	CheckedMusicTouchListener(CheckedMusicPopup popup, View root) {
		this.popup = popup;
		this.root = root;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int top = root.findViewById(R.id.ll_pop_music_check_layout).getTop();

		int y = (int) event.getY();
		// Dismiss on a tap above the list area
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Example: with the container's top at 300, releasing at y 120 dismisses, while
			// releasing at 450 does not.
			if (y < top) {
				popup.dismiss();
			}
		}
		return true;
	}
}
