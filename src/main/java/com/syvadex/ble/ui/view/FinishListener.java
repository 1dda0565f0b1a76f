/*
 * A single no-argument callback, onFinish, for signalling completion.
 */
package com.syvadex.ble.ui.view;

public interface FinishListener {
	void onFinish();
}
