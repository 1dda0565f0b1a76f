/*
 * Toggles one song's favourite state from its icon. Removal deletes the song by id from the DAO
 * and sets status 0 in the popup's status store; adding does the reverse with status 1. The icon
 * and the list entry's favorite field follow in both cases.
 */
package com.syvadex.ble.ui.view;

import android.view.View;

import com.syvadex.ble.R;
import com.syvadex.ble.media.model.MusicInfo;

class FavoriteToggleClickListener implements View.OnClickListener {

	final CheckedMusicAdapter adapter;
	private final MusicInfo music;
	private final CheckedMusicViewHolder holder;
	private final int position;

	FavoriteToggleClickListener(CheckedMusicAdapter adapter, MusicInfo music,
			CheckedMusicViewHolder holder, int position) {
		this.adapter = adapter;
		this.music = music;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

			// music is the entry read at this position when the row was bound, so updating the
			// list entry flips the value this test sees on the next click.
			if (music.favorite == 1) {
				// Remove from favorites
				adapter.popup.favoriteDao.delete(music.id);
				adapter.popup.songCache.setStatus(music.id, 0);
				holder.favoriteView
						.setImageResource(R.drawable.icon_favourite_normal);
				((MusicInfo) adapter.items.get(position)).favorite = 0;
			} else {
				adapter.popup.favoriteDao.add(music);
				adapter.popup.songCache.setStatus(music.id, 1);
				holder.favoriteView
						.setImageResource(R.drawable.icon_favourite_checked);
				((MusicInfo) adapter.items.get(position)).favorite = 1;

			}
		
	}

}
