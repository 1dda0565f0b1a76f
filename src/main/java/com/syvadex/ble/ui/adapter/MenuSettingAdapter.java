/*
 * Renders Command entries as setting rows, each with a head text, a tail label and, for extended
 * commands, an icon drawn left of the head. Row views are recycled through a MenuSettingViewHolder
 * kept in each view's tag. Every element of the list must be a Command.
 */
package com.syvadex.ble.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvadex.ble.R;
import com.syvadex.ble.device.Command;

import java.util.ArrayList;

public class MenuSettingAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;
    private LayoutInflater inflater;

    public MenuSettingAdapter(Context context, ArrayList list) {
        this.context = context;
        this.items = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // items must not be null, because there is no null check here.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MenuSettingViewHolder holder;
        // Any element that is not a Command fails here with ClassCastException.
        Command item = (Command) items.get(position);

        // Only a new row looks up its two TextViews by id. A recycled row reads them from its
        // holder.
        if (view == null) {
            holder = new MenuSettingViewHolder(this);
            view = inflater.inflate(R.layout.item_menu_setting, null);
            holder.headText = (TextView) view
                    .findViewById(R.id.tv_item_menu_setting_head);
            holder.tailText = (TextView) view
                    .findViewById(R.id.tv_item_menu_setting_tail);
            view.setTag(holder);
        } else {
            holder = (MenuSettingViewHolder) view.getTag();
        }

        // For extended entries, getIconId() is the drawable shown left of the
        // head text. setCompoundDrawables draws using the bounds already set on the drawable, so
        // bounds must be set first.
        if (item.isExtended()) {
            Drawable drawable = context.getResources().getDrawable(
                    item.getIconId());
            // For example, a drawable with a minimum size of 48 by 32 gets bounds from (0, 0) to
            // (48, 32).
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.headText.setCompoundDrawables(drawable, null, null, null);
        }

        // Both texts are set on every bind, whether the row is new or recycled.
        holder.headText.setText(item.getText());
        holder.tailText.setText(item.getLabel());

        return view;
    }
}
