/*
 * Lists folders, each row showing the name and path from a FolderInfo. The host supplies the
 * context for inflation, and rows are recycled through a FolderViewHolder kept as the view's tag.
 */
package com.syvadex.ble.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvadex.ble.R;
import com.syvadex.ble.media.model.FolderInfo;

import java.util.List;

class FolderAdapter extends BaseAdapter {
   /**
    * Raw list of FolderInfo; null counts as empty.
    */
   private List items;
   final FolderHost host;

   public FolderAdapter(FolderHost host, List items) {
      this.host = host;
      this.items = items;
   }

   /**
    * Empties the list in place without notifying the view; setItems notifies after swapping lists.
    */
   public void clearItems() {
      if (this.items != null) {
         this.items.clear();
      }

   }

   public void setItems(List items) {
      this.clearItems();
      this.items = items;
      this.notifyDataSetChanged();
   }

   @Override
   public int getCount() {
      return this.items == null?0:this.items.size();
   }

   @Override
   public Object getItem(int position) {
      return this.items.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      FolderInfo item = (FolderInfo)this.items.get(position);
      FolderViewHolder holder;
      // New rows are inflated only when none can be recycled; reused rows take their holder from
      // the tag.
      if (convertView == null) {
         holder = new FolderViewHolder(this);
         convertView = LayoutInflater.from(this.host.context).inflate(R.layout.item_queue_folder, parent, false);
         holder.titleView = (TextView)convertView.findViewById(R.id.tv_item_folder_title);
         holder.pathView = (TextView)convertView.findViewById(R.id.tv_item_folder_path);
         convertView.setTag(holder);
      } else {
         holder = (FolderViewHolder)convertView.getTag();
      }

      holder.titleView.setText(item.folderName);
      holder.pathView.setText(item.folderPath);
      return convertView;
   }
}
