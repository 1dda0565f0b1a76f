package com.syvadex.ble.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import com.syvadex.ble.R;
import com.syvadex.ble.app.BaseApplication;

class MainPageRunnable implements Runnable {
    final MainPageChangeListener listener;
    private final int position;
    private final ImageButton button;

    MainPageRunnable(MainPageChangeListener a, int p, ImageButton b) {
        listener = a;
        position = p;
        button = b;
    }

    public void run() {
        // A position outside 0 to 2 leaves 0, which is fully transparent.
        int color = 0;

        // Each page stores its own index in currentPage, which MainSwitchRunnable reads.
        if (position == 0) {
            BaseApplication.currentPage = 0;
            button.setVisibility(View.INVISIBLE);
            color = listener.activity.getResources().getColor(R.color.bg_defalut_music);
        } else if (position == 1) {
            BaseApplication.currentPage = 1;
            button.setVisibility(View.VISIBLE);
            // Page 1 keeps ctColor only when ctChanged is set. Otherwise it falls back to
            // the default, and the result is written back.
            if (listener.activity.ctChanged) {
                color = BaseApplication.ctColor;
            } else {
                color = listener.activity.getResources().getColor(R.color.bg_defalut_ct);
            }

            BaseApplication.ctColor = color;
        } else if (position == 2) {
            BaseApplication.currentPage = 2;
            button.setVisibility(View.VISIBLE);
            // Page 2 does the same with rgbColor, gated by rgbChanged.
            if (listener.activity.rgbChanged) {
                color = BaseApplication.rgbColor;
            } else {
                color = listener.activity.getResources().getColor(R.color.bg_defalut_rgb);
            }

            BaseApplication.rgbColor = color;
        }

        listener.activity.setTitleBarColor(color);
    }
}
