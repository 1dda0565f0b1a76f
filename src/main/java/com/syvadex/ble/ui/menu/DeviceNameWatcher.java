/*
 * TextWatcher bound to one list row that copies that row's edited text into the fragment's names
 * map while the user types.
 */
package com.syvadex.ble.ui.menu;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the name typed in a row's edit field in DeviceListFragment.names under the row position,
 * where SaveClickListener reads it.
 */
class DeviceNameWatcher implements TextWatcher {
    final DeviceListAdapter adapter;

    private final int position;

    DeviceNameWatcher(DeviceListAdapter adapter, int position) {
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
        // Runs after every edit, so the entry always holds the whole current text, e.g. typing a
        // then b stores a, then ab; clearing the field stores an empty string.
        this.adapter.fragment.names.put(this.position, s.toString());
    }
}
