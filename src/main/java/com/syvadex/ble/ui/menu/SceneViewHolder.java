/*
 * Holds one scene row's label, edit field and current text watcher; SceneListAdapter stores it as
 * the row's tag.
 */
package com.syvadex.ble.ui.menu;

import android.widget.EditText;
import android.widget.TextView;

final class SceneViewHolder {
    final SceneListAdapter adapter;
    TextView nameView;
    EditText editView;
    SceneNameWatcher nameWatcher;

    SceneViewHolder(SceneListAdapter adapter) {
        this.adapter = adapter;
    }
}
