/*
 * Holds one favourites row's index, title, artist and remove views, plus the adapter that owns the
 * row.
 */
package com.syvadex.ble.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

 /**
  * Caches a favourite row's views so recycled rows skip the lookups.
  */
 class FavoriteViewHolder {
	TextView indexView;
	TextView titleView;
	TextView artistView;
	ImageView removeView;


	final FavoriteMusicAdapter adapter;

	FavoriteViewHolder(FavoriteMusicAdapter adapter) {
		this.adapter = adapter;
	}

}
