/*
 * Keeps one static message dialog, replacing any previous one on each show. show displays it with
 * a loading icon; showAutoDismiss hides the icon and closes the dialog two seconds later via
 * DismissRunnable on a new thread, then DismissHandler. A finishing Activity context gets no
 * dialog.
 */
package com.syvadex.ble.network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.syvadex.ble.ui.view.MessageDialog;

/**
 * 消息框辅助类
 */
public class WaitDialogHelper {

	private static MessageDialog dialog;

	private static Context context;

	/**
	 * Created when the class initializes, so it handles messages on that thread's Looper, which
	 * must exist.
	 */
	static Handler dismissHandler = new DismissHandler();

	public static void dismiss() {
		if (isContextValid() && dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	public static void showAutoDismiss(Context context, String text) {
		dismiss();
		createDialog(context, text, true, false);
		if (dialog != null) {
			dialog.show();
			// The delayed close acts on whichever dialog is current after two seconds, possibly a
			// newer one.
			scheduleDismiss();
		}
	}

	public static void show(Context context, String text, boolean cancelable) {
		dismiss();
		createDialog(context, text, cancelable, true);
		if (dialog != null) {
			dialog.show();
		}
	}

	private static void createDialog(Context context, String text,
			boolean cancelable, boolean showIcon) {
		WaitDialogHelper.context = context;
		if (isContextValid()) {

			dialog = MessageDialog.create(context);
			dialog.setMessage(text);
			if (!showIcon) {
				dialog.hideLoading();
			}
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

	static private void scheduleDismiss() {
		new Thread(new DismissRunnable()).start();
	}
}
