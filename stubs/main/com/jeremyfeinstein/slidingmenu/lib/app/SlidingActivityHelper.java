/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which is not served:
 * the key handling of its activity base class SlidingFragmentActivity.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.view.KeyEvent;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {

    private final SlidingMenu slidingMenu;

    SlidingActivityHelper(SlidingMenu slidingMenu) {
        this.slidingMenu = slidingMenu;
    }

    /**
     * BACK closes an open menu; returns true when it did, so the key is consumed.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return true;
        }
        return false;
    }
}
