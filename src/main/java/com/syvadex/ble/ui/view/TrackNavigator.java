package com.syvadex.ble.ui.view;

/**
 * Callbacks for the confirm dialog's sure and cancel buttons.
 */
public interface TrackNavigator {
    void onSure();
    void onCancel();
}
