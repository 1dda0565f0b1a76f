/*
 * Centred message dialog with a text line and a progress bar, built by create with the
 * SimpleDialog style.
 */
package com.syvadex.ble.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvadex.ble.R;

public class MessageDialog extends Dialog {
	public MessageDialog(Context context, int theme) {
		super(context, theme);

	}

	public static MessageDialog create(Context context) {
		MessageDialog dialog = new MessageDialog(context, R.style.SimpleDialog);
		dialog.setContentView(R.layout.view_dialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	/**
	 * GONE, unlike INVISIBLE, also frees the space the progress bar took. Both this method and
	 * setMessage need the layout set by create.
	 */
	public void hideLoading() {
		((ProgressBar) findViewById(R.id.dialog_loading))
				.setVisibility(View.GONE);
	}
	public void setMessage(String msg){
		((TextView) findViewById(R.id.dialog_message)).setText(msg);
	}
}
