/*
 * Caches the subhead TextView of one arrow menu row and is stored as that row view's tag.
 */
package com.syvadex.ble.ui.adapter;

import android.widget.TextView;

final class ArrowMenuViewHolder {
    TextView subheadText;

    final ArrowMenuAdapter adapter;

    ArrowMenuViewHolder(ArrowMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
