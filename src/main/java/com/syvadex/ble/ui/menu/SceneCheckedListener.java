/*
 * Listener on SceneFragment's fixed-scene toggle that shows or hides the fixed list and stores the
 * new state. It acts only while the button is pressed, so setChecked() calls made by the fragment
 * itself are ignored.
 */
package com.syvadex.ble.ui.menu;

import android.widget.CompoundButton;

class SceneCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SceneFragment fragment;

    SceneCheckedListener(SceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        if (buttonView.isPressed()) {
            fragment.setFixedListVisible(checked);
            fragment.fixedChecked = checked;
        }
    }
}
