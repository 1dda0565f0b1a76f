/*
 * Holds one row's list position and the buttons a SwipeMenuCreator adds; SwipeMenuAdapter reads
 * items in order to make the buttons.
 */
package com.syvadex.ble.ui.view.swipemenu;

import java.util.ArrayList;

/**
 * The menu items of the row at position, in the order they were added.
 */
public class SwipeMenu {
    private final int position;
    final ArrayList items = new ArrayList();

    SwipeMenu(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
