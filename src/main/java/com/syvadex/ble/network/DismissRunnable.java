/*
 * Waits two seconds, then posts message 0 to close the wait dialog; an interrupt skips closing.
 */
package com.syvadex.ble.network;

class DismissRunnable implements Runnable {
	@Override
	public void run() {
		try {
			Thread.sleep(2000L);
			WaitDialogHelper.dismissHandler.sendEmptyMessage(0);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
