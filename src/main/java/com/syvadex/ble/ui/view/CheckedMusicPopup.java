/*
 * Shows a list of songs in a full-height popup where each can be marked or unmarked as favourite.
 * The constructor sorts the list, hands it to a CheckedMusicAdapter and sets the touch and close
 * listeners. The adapter's row listeners write favourite changes through the favoriteDao and
 * songCache held here.
 */
package com.syvadex.ble.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvadex.ble.R;
import com.syvadex.ble.database.FavoriteDao;
import com.syvadex.ble.database.FavoriteStatusStore;
import com.syvadex.ble.network.MusicComparators;

import java.util.Collections;
import java.util.List;

public class CheckedMusicPopup extends PopupWindow {

	Context context;

	private CheckedMusicAdapter adapter;
	FavoriteDao favoriteDao;
	/**
	 * Favourite status kept beside the DAO; the toggle listeners set it to 1 or 0 on each change.
	 */
	FavoriteStatusStore songCache;

	public CheckedMusicPopup(Context context, List musics) {
		this.context = context;
		this.favoriteDao = new FavoriteDao(context);
		this.songCache = new FavoriteStatusStore(context);

		// Sorting happens in place, so the caller's list is reordered too.
		if (musics != null) {
			Collections.sort(musics, MusicComparators.comparator);
		}

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View content = inflater.inflate(R.layout.view_music_checked, null);

		ImageButton closeBtn = (ImageButton) content
				.findViewById(R.id.imgBtn_pop_music_check_back);
		ListView listView = (ListView) content
				.findViewById(R.id.lv_pop_music_check_queue);

		this.adapter = new CheckedMusicAdapter(this, musics);
		listView.setAdapter(adapter);

		setContentView(content);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// A transparent drawable gives the popup a background without painting anything.
		setBackgroundDrawable(new ColorDrawable(0));

		content.setOnTouchListener(new CheckedMusicTouchListener(this, content));
		closeBtn.setOnClickListener(new CheckedMusicCloseListener(this));
	}

	/**
	 * Lists passed here are shown in their given order; only the constructor sorts.
	 */
	public void updateList(List musics) {
		adapter.setItems(musics);
	}

}
