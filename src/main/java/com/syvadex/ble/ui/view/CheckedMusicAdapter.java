/*
 * Backs the list inside CheckedMusicPopup, binding each MusicInfo's title, artist and favourite
 * icon into a recycled row. The popup supplies the context for inflation and the favourite stores.
 * The per-row click listeners reach both through this adapter's popup and items fields.
 */
package com.syvadex.ble.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvadex.ble.R;
import com.syvadex.ble.media.model.MusicInfo;

import java.util.List;

class CheckedMusicAdapter extends BaseAdapter {
	/**
	 * Raw list of MusicInfo; null is allowed and counts as empty in getCount.
	 */
	List items;

	final CheckedMusicPopup popup;

	public CheckedMusicAdapter(CheckedMusicPopup popup, List items) {

		this.popup = popup;

		this.items = items;
	}

	public MusicInfo getMusicAt(int index) {
		return (MusicInfo) items.get(index);
	}

	public void clearItems() {
		if (this.items != null) {
			this.items.clear();
		}
	}

	/**
	 * The previous list object is emptied in place before the new one is taken, then the view is
	 * told to rebind.
	 */
	public void setItems(List items) {
		this.clearItems();
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getMusicAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final MusicInfo item = getMusicAt(position);
		CheckedMusicViewHolder holder;
		// Rows are inflated only when the ListView has none to recycle; the holder saved as the
		// tag skips the findViewById lookups on reuse.
		if (convertView == null) {
			holder = new CheckedMusicViewHolder(this);
			convertView = LayoutInflater.from(popup.context).inflate(
					R.layout.item_music_checked, parent, false);

			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_item_music_title);
			holder.artistView = (TextView) convertView
					.findViewById(R.id.tv_item_music_artist);
	
			holder.favoriteView = (ImageView) convertView
					.findViewById(R.id.iv_item_music_favorite);

			convertView.setTag(holder);
		} else {
			holder = (CheckedMusicViewHolder) convertView.getTag();
		}

		holder.titleView.setText(item.musicName);

		holder.artistView.setText(item.artist);
		
		// Only a favorite value of exactly 1 shows the checked icon; any other value shows the
		// normal one.
		if (item.favorite == 1) {
			holder.favoriteView.setImageResource(R.drawable.icon_favourite_checked);
		} else {
			holder.favoriteView.setImageResource(R.drawable.icon_favourite_normal);
		}
		// Fresh listeners are attached on every bind because a recycled row may now show a
		// different item and position; the icon and the whole row toggle the favourite the same
		// way.
		holder.favoriteView.setOnClickListener(new FavoriteToggleClickListener(this,item,holder,position));
		convertView.setOnClickListener(new RowFavoriteToggleListener(this,item,holder,position));


		return convertView;
	}
}
