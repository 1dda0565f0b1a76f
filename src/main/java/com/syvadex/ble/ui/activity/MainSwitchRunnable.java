/*
 * Applies a power change to the main screen and tells connection listeners. Turning on shows the
 * footer and restores the saved colour of the channel picked by currentPage. Turning off hides the
 * footer, paints the title bar and background with the off colour, and sends that channel's off
 * event. notifyPowerState is called last in both cases.
 */
package com.syvadex.ble.ui.activity;

import android.view.View;

import com.syvadex.ble.R;
import com.syvadex.ble.app.BaseApplication;

class MainSwitchRunnable implements Runnable {
    final MainActivity activity;
    private final boolean on;

    MainSwitchRunnable(MainActivity a, boolean o) {
        activity = a;
        on = o;
    }

    public void run() {
        if (on) {
            // powerState is shared static state, 1 for on and 0 for off. It is set before any
            // listener is notified.
            BaseApplication.powerState = 1;
            activity.footerGroup.setVisibility(View.VISIBLE);
            int color;
            // currentPage 1 takes the CT path with ctColor. Any other value, including 0
            // from the first page, takes RGB with rgbColor.
            if (BaseApplication.currentPage == 1) {
                color = BaseApplication.ctColor;
                BaseApplication.getInstance().connectionListeners.notifyCtColor(BaseApplication.ctColor);
            } else {
                color = BaseApplication.rgbColor;
                BaseApplication.getInstance().connectionListeners.notifyRgbColor(BaseApplication.rgbColor);
            }

            activity.setTitleBarColor(color);
        } else {
            BaseApplication.powerState = 0;
            activity.footerGroup.setVisibility(View.INVISIBLE);
            int color = activity.getResources().getColor(R.color.bg_control_off_bottom);
            activity.setTitleBarColor(color);
            activity.setBackgroundColor(color);

            // The same currentPage split picks which channel is turned off.
            if (BaseApplication.currentPage == 1) {
                BaseApplication.getInstance().connectionListeners.notifyCtOff();
            } else {
                BaseApplication.getInstance().connectionListeners.notifyRgbOff();
            }
        }

        BaseApplication.getInstance().connectionListeners.notifyPowerState(on);
    }
}
