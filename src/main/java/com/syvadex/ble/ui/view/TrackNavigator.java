package com.syvadex.ble.ui.view;

/**
 * Callbacks for stepping to the previous or next track.
 */
public interface TrackNavigator {
    void onPrevious();
    void onNext();
}
