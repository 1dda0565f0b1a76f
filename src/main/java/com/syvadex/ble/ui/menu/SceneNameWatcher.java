/*
 * TextWatcher bound to one scene row that copies that row's edited text into the fragment's
 * sceneNames map on each change.
 */
package com.syvadex.ble.ui.menu;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the name typed in a row's edit field in SceneFragment.sceneNames under the row position,
 * where the save button reads it.
 */
class SceneNameWatcher implements TextWatcher {
    final SceneListAdapter adapter;

    private final int position;

    SceneNameWatcher(SceneListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so the entry always holds the full current text, e.g. typing a
        // then b stores a, then ab; an empty field stores an empty string.
        this.adapter.fragment.sceneNames.put(this.position, s.toString());
    }
}
