/*
 * Callback that SwipeMenuAdapter calls when a menu button is tapped, after the menu hides.
 */
package com.syvadex.ble.ui.view.swipemenu;

/**
 * Told which item (index in add order) of which row's menu was tapped.
 */
public interface SwipeMenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
