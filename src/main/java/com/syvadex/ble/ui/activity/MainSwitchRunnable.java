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

    /**
     * Touches views, so it must run on the UI thread.
     */
    public void run() {
        if (on) {
            BaseApplication.mode = 1;
            activity.footerGroup.setVisibility(View.VISIBLE);
            int color;
            // defaultState 1 takes the CT path with primaryColor. Any other value, including 0
            // from the first page, takes RGB with accentColor.
            if (BaseApplication.defaultState == 1) {
                color = BaseApplication.primaryColor;
                BaseApplication.getInstance().powerController.notifyError(BaseApplication.primaryColor);
            } else {
                color = BaseApplication.accentColor;
                BaseApplication.getInstance().powerController.notifyRssi(BaseApplication.accentColor);
            }

            activity.setTitleBarColor(color);
        } else {
            BaseApplication.mode = 0;
            activity.footerGroup.setVisibility(View.INVISIBLE);
            // Off paints title bar and background the same fixed colour. On recolours only the
            // title bar.
            int color = activity.getResources().getColor(R.color.bg_control_off_bottom);
            activity.setTitleBarColor(color);
            activity.setBackgroundColor(color);

            // The same defaultState split picks which channel is turned off.
            if (BaseApplication.defaultState == 1) {
                BaseApplication.getInstance().powerController.notifyDisconnected();
            } else {
                BaseApplication.getInstance().powerController.notifyConnected();
            }
        }

        // The power state is recorded last, after the colour or off command.
        BaseApplication.getInstance().powerController.notifyEnabled(on);
    }
}
