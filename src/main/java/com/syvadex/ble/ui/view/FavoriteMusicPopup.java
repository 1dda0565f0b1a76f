/*
 * Drop-down popup showing a sorted favourites list with an add button. The constructor wires a
 * FavoriteMusicAdapter plus click, long-click, touch, add and dismiss listeners, each of which
 * reads this popup's package fields. showAt records the anchor that the add callback later passes
 * on.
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
import com.syvadex.ble.network.MusicComparators;

import java.util.Collections;
import java.util.List;

public class FavoriteMusicPopup extends PopupWindow {

	/**
	 * Set only by showAt; it stays null if the popup is shown another way.
	 */
	View anchor;
	Context context;
	View content;
	FavoritePopupListener listener;
	
	FavoriteMusicAdapter adapter;

	public FavoriteMusicPopup(Context context, List musics, FavoritePopupListener listener) {
		super(context);

		this.context = context;
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		content = inflater.inflate(R.layout.view_music_favorite, null);
		
		ListView listView = (ListView) content.findViewById(R.id.lv_pop_music_queue);
		ImageButton addBtn = (ImageButton) content.findViewById(R.id.imgBtn_pop_music_add);
		
		if(musics != null){
			// Sorted in place, so the caller's list order changes as well; setItems does not sort.
			Collections.sort(musics,MusicComparators.comparator);
		}
		this.adapter = new FavoriteMusicAdapter(this, musics);
		listView.setAdapter(adapter);	

		setContentView(content);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Transparent background; nothing is drawn behind the content.
		setBackgroundDrawable(new ColorDrawable(0));

		content.setOnTouchListener(new FavoritePopupTouchListener(this));
		listView.setOnItemClickListener(new FavoriteItemClickListener(this));
		listView.setOnItemLongClickListener(new FavoriteItemLongClickListener(this));
		addBtn.setOnClickListener(new FavoriteAddClickListener(this));
		setOnDismissListener(new FavoriteDismissListener(this));
	}

	public void showAt(View view) {
		anchor = view;
		showAsDropDown(view);
	}

	public void setItems(List queues) {
		adapter.setItems(queues);
	}
	

}
