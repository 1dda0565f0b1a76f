/*
 * Caches one device row's checkbox, in-range hint image, name edit field and current text watcher.
 */
package com.syvadex.ble.ui.menu;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.syvadex.ble.R;

class DeviceViewHolder {
    final DeviceListAdapter adapter;
    CheckBox checkBox;
    ImageView hintImage;
    EditText nameEdit;
    DeviceNameWatcher nameWatcher;

    public DeviceViewHolder(DeviceListAdapter adapter, View view) {
        this.adapter = adapter;
        this.checkBox = (CheckBox) view.findViewById(R.id.chk_item_device);
        this.hintImage = (ImageView) view.findViewById(R.id.iv_item_device_hint);
        this.nameEdit = (EditText) view.findViewById(R.id.edtTxt_item_device);
        // Storing itself as the tag is what lets getView, which discards this constructor's
        // result, fetch the holder with getTag.
        view.setTag(this);
    }
}
