/*
 * Holds a folder row's title and path views so recycled rows skip findViewById.
 */
package com.syvadex.ble.ui.view;

import android.widget.TextView;

final class FolderViewHolder {
   TextView titleView;
   TextView pathView;
   final FolderAdapter adapter;

   FolderViewHolder(FolderAdapter adapter) {
      this.adapter = adapter;
   }
}
