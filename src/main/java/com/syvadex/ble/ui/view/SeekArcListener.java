/*
 * Callbacks from a SeekArc: progress changes, flagged when user-made, and tracking start and stop.
 */
package com.syvadex.ble.ui.view;

public interface SeekArcListener {
	 void onProgressChanged(SeekArc arcView, int progress, boolean isFromUser);
	 void onStartTracking(SeekArc arcView);
	 void onStopTracking(SeekArc arcView);
 }
