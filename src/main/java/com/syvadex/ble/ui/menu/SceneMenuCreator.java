/*
 * Builds the two items of each custom scene row's swipe menu, edit then delete. Both use the same
 * width from dipToPx(90), title size 16 and a white title, and differ only in text and background
 * colour. The order of the addMenuItem() calls fixes their indexes, 0 for edit and 1 for delete,
 * which SceneMenuItemListener switches on, so reordering here swaps what the buttons do.
 */
package com.syvadex.ble.ui.menu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.syvadex.ble.R;
import com.syvadex.ble.network.DimensionUtils;
import com.syvadex.ble.ui.view.swipemenu.SwipeMenu;
import com.syvadex.ble.ui.view.swipemenu.SwipeMenuCreator;
import com.syvadex.ble.ui.view.swipemenu.SwipeMenuItem;

class SceneMenuCreator implements SwipeMenuCreator {
    final SceneFragment fragment;

    SceneMenuCreator(SceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        // Added first, so this is index 0, the edit branch.
        SwipeMenuItem openItem = new SwipeMenuItem(fragment.getActivity());
        // set item background  
        openItem.setBackground(new ColorDrawable(Color.rgb(0x00, 0x8D,
                0xF1)));
        // set item width  
        openItem.setWidth(DimensionUtils.dipToPx(this.fragment.getActivity().getResources(), 90));
        // set item title  
        openItem.setTitle(this.fragment.getActivity().getString(R.string.str_edit));
        // set item title fontsize  
        openItem.setTitleSize(16);
        // set item title font color  
        openItem.setTitleColor(Color.WHITE);
        // add to menu  
        menu.addMenuItem(openItem);

        // Added second, so this is index 1, the delete branch.
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x66, 0x00)));
        deleteItem.setWidth(DimensionUtils.dipToPx(this.fragment.getActivity().getResources(), 90));
        deleteItem.setTitle(this.fragment.getActivity().getString(R.string.str_del));
        deleteItem.setTitleSize(16);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }
}
