/*
 * Reuses one static Toast: the first call creates it with its context, later calls only swap the
 * text, so rapid messages replace each other instead of queueing. Both methods show a short toast.
 */
package com.syvadex.ble.network;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	private static Toast toast;
	
	public static void showShortToast(Context ctx, CharSequence msg) {
		if (toast == null) {
			toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

    public static void showToast(Context ctx, CharSequence msg) {
		if (toast == null) {
			toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}
}
