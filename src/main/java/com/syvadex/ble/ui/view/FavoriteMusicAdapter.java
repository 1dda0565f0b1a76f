/*
 * Backs the favourites popup list, numbering each row from 1 and showing its title and artist. A
 * position-keyed map records which rows are in remove mode. The popup's long-press listener sets a
 * row, its click listener clears it, and getView shows the remove button only for set rows. Each
 * change calls notifyDataSetChanged so the rows redraw.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FavoriteMusicAdapter extends BaseAdapter {

	private List items;
	/**
	 * Maps Integer position to Boolean, so marks belong to positions rather than to songs.
	 */
	private Map checkedStates = new HashMap();

	final FavoriteMusicPopup popup;
	
	public FavoriteMusicAdapter(FavoriteMusicPopup popup, List items) {
		this.popup = popup;
		this.items = items;
		initChecked();
	}

	private void setChecked(int pos, boolean checked) {
		try {
			checkedStates.put(pos, checked);
			notifyDataSetChanged();
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Every index gets a false entry, which getView relies on when it unboxes the value without a
	 * null check.
	 */
	private void initChecked() {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				checkedStates.put(i, false);
			}
		}
	}

	public void clearItems() {
		if (this.items != null) {
			this.items.clear();
		}
		this.notifyDataSetChanged();
	}

	/**
	 * The old list is emptied in place, then every position of the new list starts out of remove
	 * mode.
	 */
	public void setItems(List items) {
		this.clearItems();
		this.items = items;
		this.initChecked();
		this.notifyDataSetChanged();
	}

	/**
	 * A position with no entry makes the unboxing fail, and the caught exception turns that into
	 * false.
	 */
	public boolean isChecked(int index) {
		try {
			return (Boolean) checkedStates.get(index);
		} catch (Exception e) {
			return false;
		}
	}

	public void check(int index) {
		setChecked(index, true);
	}

	public void uncheck(int index) {
		setChecked(index, false);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final MusicInfo item = (MusicInfo) items.get(position);
		FavoriteViewHolder holder;
		if (convertView == null) {
			holder = new FavoriteViewHolder(this);
			convertView = LayoutInflater.from(popup.context).inflate(
					R.layout.item_music_favorite, parent, false);

			holder.indexView = (TextView) convertView
					.findViewById(R.id.tv_item_music_index);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_item_music_title);
			holder.artistView = (TextView) convertView
					.findViewById(R.id.tv_item_music_artist);
			holder.removeView = (ImageView) convertView
					.findViewById(R.id.imgBtn_item_music_remove);

			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}

		// Positions are 0-based, so the first row shows 1.
		holder.indexView.setText(String.valueOf(position + 1));
		holder.titleView.setText(item.musicName);
		holder.artistView.setText(item.artist);
		if ((Boolean) checkedStates.get(position)) {
			holder.removeView.setVisibility(View.VISIBLE);
		} else {
			holder.removeView.setVisibility(View.INVISIBLE);
		}
		// A new remove listener is bound on each bind so a recycled row acts on the item it now
		// shows.
		holder.removeView.setOnClickListener(new FavoriteRemoveListener(this,item));

		return convertView;
	}
}
