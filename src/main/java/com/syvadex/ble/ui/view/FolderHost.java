/*
 * Builds a popup from the pop_folder layout, with a FolderAdapter filling its list. The touch,
 * item, close and dismiss listeners each receive the popup itself and reach the listener and
 * anchor through its package fields. showAt must set the anchor before those listeners fire.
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

import java.util.List;

/**
 * Popup listing the music folders. A tapped folder and the dismissal go to the listener, with the
 * view the popup was shown at.
 */
public class FolderHost extends PopupWindow {

	Context context;
	FolderItemListener listener;
	View anchor;

	private FolderAdapter adapter;

	public FolderHost(Context context, List folders, FolderItemListener listener) {
		super(context);

		this.context = context;
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; the width and height set below size the popup.
		View content = inflater.inflate(R.layout.pop_folder, null);

		ImageButton closeBtn = (ImageButton) content.findViewById(R.id.imgBtn_pop_folder_close);
		ListView listView = (ListView) content.findViewById(R.id.lv_pop_folder);

		this.adapter = new FolderAdapter(this, folders);
		listView.setAdapter(adapter);

		setContentView(content);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable lets the popup take key focus and the back key; the ColorDrawable of 0 is a
		// fully transparent background.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));

		content.setOnTouchListener(new PopupTouchListener(this, content));
		listView.setOnItemClickListener(new PopupItemClickListener(this));
		closeBtn.setOnClickListener(new PopupCloseListener(this));
		setOnDismissListener(new PopupDismissListener(this));
	}

	/**
	 * The adapter empties its previous list before taking this one.
	 */
	public void setFolders(List folders) {
		adapter.setItems(folders);
	}

	/**
	 * Records the anchor, which the item and dismiss listeners pass on.
	 */
	public void showAt(View view) {
		anchor = view;
		showAsDropDown(view);
	}
}
