/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which is not served:
 * its fragment activity base class, which the app extends. The activity's layout becomes
 * the content of a SlidingMenu, with the menus under it.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;
    private SlidingActivityHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        helper = new SlidingActivityHelper(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
        super.setContentView(slidingMenu);
    }

    /**
     * Sets the layout of the left (behind) menu.
     */
    public void setBehindContentView(int layoutResID) {
        // The library throws IllegalStateException if onCreate never calls this, but the stub
        // checks nothing.
        slidingMenu.setMenu(layoutResID);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /**
     * Visibility of the menu layer: View.VISIBLE while a menu is open, View.INVISIBLE otherwise.
     */
    public int getMenuVisibility() {
        return slidingMenu.isMenuShowing() ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Unlike the library's activity, this stub never routes onKeyUp here, so a subclass must.
     */
    public SlidingActivityHelper getSlidingActivityHelper() {
        return helper;
    }

    /**
     * Closes any open menu.
     */
    public void showContent() {
        slidingMenu.showContent();
    }
}
