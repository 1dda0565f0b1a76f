/*
 * Long-pressing a row puts it into remove mode, which shows its remove button. Returning true
 * marks the press as handled, so no item click follows it.
 */
package com.syvadex.ble.ui.view;

import android.view.View;
import android.widget.AdapterView;

class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final FavoriteMusicPopup popup;

	FavoriteItemLongClickListener(FavoriteMusicPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		if (!popup.adapter.isChecked(position)) {
			popup.adapter.check(position);
		}
		return true;
	}
}
