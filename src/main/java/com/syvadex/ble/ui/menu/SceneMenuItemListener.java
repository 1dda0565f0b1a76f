/*
 * Handles taps on a custom scene row's swipe menu. Index 0 prepares an edit, while index 1 deletes
 * the row's scene from SceneDao by its stored index and reloads the list. Edit only sets the
 * fragment's shared state and selects the row; the later save click performs the rename.
 */
package com.syvadex.ble.ui.menu;

import com.syvadex.ble.device.DeviceConfig;
import com.syvadex.ble.ui.view.swipemenu.SwipeMenu;
import com.syvadex.ble.ui.view.swipemenu.SwipeMenuItemClickListener;

class SceneMenuItemListener implements SwipeMenuItemClickListener {
    final SceneFragment fragment;

    SceneMenuItemListener(SceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // edit
                fragment.selectedPosition = position;
                // With addingNew false, save takes the rename branch and cancel only deselects.
                fragment.addingNew = false;
                fragment.showSaveButton();
                fragment.hideAddButton();

                // A failed lookup is ignored, leaving selectedScene as it was.
                try {
                    fragment.selectedScene = ((DeviceConfig) fragment.scenes.get(position));
                } catch (Exception e) {

                }
                fragment.adapter.select(position);
                break;
            case 1:
                // delete
                fragment.sceneStore.deleteScene(((DeviceConfig) fragment.scenes.get(position)).index);
                fragment.refreshScenes();
                break;
        }
    }
}
