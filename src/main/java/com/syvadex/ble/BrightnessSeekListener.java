/*
 * SeekArc listener that passes progress changes made by the user to the application's state
 * listeners as a color index. Tracking start and stop are ignored, and progress set by code is not
 * passed on.
 */
package com.syvadex.ble;

import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.ui.view.SeekArc;
import com.syvadex.ble.ui.view.SeekArcListener;

class BrightnessSeekListener implements SeekArcListener {

    final ControlFragment fragment;

    BrightnessSeekListener(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStartTracking(SeekArc seekArc) {

    }

    @Override
    public void onStopTracking(SeekArc seekArc) {
    }

    @Override
    public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
        if (fromUser) {
            BaseApplication.getInstance().stateListeners.notifyColorIndex(progress);
        }
    }

}
