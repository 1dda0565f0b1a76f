/*
 * Caches the head and tail TextViews of one setting row and is stored as that row view's tag.
 */
package com.syvadex.ble.ui.adapter;

import android.widget.TextView;

final class MenuSettingViewHolder {
    TextView headText;
    TextView tailText;

    final MenuSettingAdapter adapter;

    MenuSettingViewHolder(MenuSettingAdapter adapter) {
        this.adapter = adapter;
    }
}
