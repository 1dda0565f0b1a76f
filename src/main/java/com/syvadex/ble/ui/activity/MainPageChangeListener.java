/*
 * Keeps the footer and title bar in step with the ViewPager. Each page selection checks the
 * matching footer index and runs a MainPageRunnable on the UI thread to update the page state and
 * colour.
 */
package com.syvadex.ble.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;
    private final ImageButton button;

    MainPageChangeListener(MainActivity a, ImageButton b) {
        activity = a;
        button = b;
    }

    public void onPageSelected(int page) {
        activity.footerGroup.setCheckedIndex(page);
        activity.runOnUiThread(new MainPageRunnable(this, page, button));
    }

    public void onPageScrolled(int i, float v, int i1) {
    }

    public void onPageScrollStateChanged(int i) {
    }
}
