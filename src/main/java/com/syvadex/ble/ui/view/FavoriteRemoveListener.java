/*
 * Click listener for a favourite row's remove control, created with the adapter and that row's
 * song.
 */
package com.syvadex.ble.ui.view;

import android.view.View;

import com.syvadex.ble.media.model.MusicInfo;

/**
 * Removes the row's song from the favourites through the popup's listener, if one is set.
 */
class FavoriteRemoveListener implements View.OnClickListener {
	final FavoriteMusicAdapter adapter;
	private final MusicInfo music;

	FavoriteRemoveListener(FavoriteMusicAdapter adapter, MusicInfo music) {
		this.adapter = adapter;
		// The song is fixed when the listener is built, so a reused row needs a new listener to
		// remove its new song.
		this.music = music;
	}

	@Override
	public void onClick(View v) {
		if (adapter.popup.listener != null) {
			adapter.popup.listener.onMusicRemoved(music);
		}
	}
}
