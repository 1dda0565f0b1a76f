/*
 * Keeps at most one loading dialog open app-wide in static fields: show first closes any previous
 * dialog, then builds a new one for the given context, and dismiss or setMessage act on whichever
 * is current. A context that is a finishing Activity gets no dialog.
 */
package com.syvadex.ble.network;

import android.app.Activity;
import android.content.Context;

import com.syvadex.ble.ui.view.LoadingDialog;

/**
 * Loading进度框辅助类
 * 
 */
public class LoadingDialogHelper {

	private static LoadingDialog dialog;

	private static Context context;

	public static void dismiss() {
		if (isContextValid() && dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when the dialog could not be closed, so a later show never reuses it.
		dialog = null;
	}

	public static void show(Context context, boolean cancelable) {
		dismiss();
		createDialog(context, cancelable);
		if (dialog != null) {
			dialog.show();
		}
	}

	public static void setMessage(String msg) {
		if (dialog != null) {
			dialog.setMessage(msg);
		}
	}

	private static void createDialog(Context context, boolean cancelable) {
		LoadingDialogHelper.context = context;
		if (isContextValid()) {
			dialog = LoadingDialog.create(context);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(cancelable);
		}
	}

	private static boolean isContextValid() {
		if (context == null) {
			return false;
		}
		if (context instanceof Activity) {
			return !((Activity) context).isFinishing();
		}
		return true;
	}
}
