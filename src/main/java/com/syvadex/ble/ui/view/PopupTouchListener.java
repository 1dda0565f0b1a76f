/*
 * Dismisses the popup when a finger lifts above the folder list panel.
 */
package com.syvadex.ble.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.syvadex.ble.R;

class PopupTouchListener implements View.OnTouchListener {

    private final View anchor;
    final FolderHost popup;

    PopupTouchListener(FolderHost popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int top = anchor.findViewById(R.id.ll_pop_folder_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Compares the touch y in the touched view with the panel's top in its parent: with
            // top 300, a lift at 120 dismisses.
            if (y < top) {
                popup.dismiss();
            }
        }
        return true;
    }

}
