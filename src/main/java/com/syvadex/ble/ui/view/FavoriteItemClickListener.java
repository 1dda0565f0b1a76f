/*
 * A tap on a row in remove mode only takes it out of remove mode; a tap on any other row reports
 * that row's MusicInfo to the popup's listener, if one is set.
 */
package com.syvadex.ble.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.syvadex.ble.media.model.MusicInfo;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final FavoriteMusicPopup popup;

	FavoriteItemClickListener(FavoriteMusicPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (popup.adapter.isChecked(position)) {
			popup.adapter.uncheck(position);
		} else if (popup.listener != null) {
			MusicInfo music = (MusicInfo) parent.getItemAtPosition(position);
			popup.listener.onMusicSelected(music);
		}
	}
}
