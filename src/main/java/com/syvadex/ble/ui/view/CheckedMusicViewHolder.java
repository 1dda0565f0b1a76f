/*
 * Caches one row's title, artist and favourite views so recycled rows skip lookups; the toggle
 * listeners change its icon directly.
 */
package com.syvadex.ble.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

 class CheckedMusicViewHolder {
	TextView titleView;
	TextView artistView;
	ImageView favoriteView;


	final CheckedMusicAdapter adapter;

	CheckedMusicViewHolder(CheckedMusicAdapter adapter) {
		this.adapter = adapter;
	}

}
