/*
 * Turns a list of strings into arrow-style menu rows. Each row reuses its views through an
 * ArrowMenuViewHolder kept in the row's tag. Every item is cast to CharSequence, so the list must
 * hold text.
 */
package com.syvadex.ble.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvadex.ble.R;

import java.util.ArrayList;

public class ArrowMenuAdapter extends BaseAdapter {
    private ArrayList items = null;
    private LayoutInflater inflater;

    public ArrowMenuAdapter(Context context, ArrayList list) {
        this.items = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ArrowMenuViewHolder holder;

        // Only a newly inflated row looks up its TextView by id. A recycled row gets its holder
        // back from the tag.
        if (view == null) {
            holder = new ArrowMenuViewHolder(this);
            view = inflater.inflate(R.layout.item_menu_arrow, null);
            holder.subheadText = (TextView) view
                    .findViewById(R.id.item_menu_subhead);
            view.setTag(holder);
        } else {
            holder = (ArrowMenuViewHolder) view.getTag();
        }

        holder.subheadText.setText((CharSequence) items.get(position));

        return view;
    }
}
