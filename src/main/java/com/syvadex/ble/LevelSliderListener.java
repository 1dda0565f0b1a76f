/*
 * Passes level slider moves made by the user to the application-wide listener lists. The same
 * value is sent as brightness before it is sent as a level.
 */
package com.syvadex.ble;

import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.ui.view.material.SliderListener;

/**
 * Forwards slider values to both listener lists when fromUser is true.
 */
class LevelSliderListener implements SliderListener {

    final ControlFragment fragment;

    LevelSliderListener(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int value, boolean fromUser) {
        if (fromUser) {
            // State listeners are always notified before connection listeners with the same value.
            BaseApplication.getInstance().stateListeners.notifyBrightness(value);
            BaseApplication.getInstance().connectionListeners.notifyLevel(value);
        }
    }

}
