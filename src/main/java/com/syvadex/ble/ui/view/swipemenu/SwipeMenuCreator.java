/*
 * Callback that fills an empty SwipeMenu with items each time a row view is built.
 */
package com.syvadex.ble.ui.view.swipemenu;

/**
 * Fills the swipe menu of one row; SwipeMenuListView asks it each time it builds a row.
 */
public interface SwipeMenuCreator {
    void createMenu(SwipeMenu menu);
}
