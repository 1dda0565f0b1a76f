/*
 * Closes the wait dialog when message 0 arrives, on this handler's Looper thread.
 */
package com.syvadex.ble.network;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			WaitDialogHelper.dismiss();
		}
	}
}
