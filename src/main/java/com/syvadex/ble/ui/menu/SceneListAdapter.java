package com.syvadex.ble.ui.menu;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.syvadex.ble.R;
import com.syvadex.ble.device.DeviceConfig;
import com.syvadex.ble.ui.activity.MainActivity;

import java.util.ArrayList;

/**
 * Scene rows; a row whose DeviceConfig is being edited shows an editable name field instead of the plain
 * label.
 */
class SceneListAdapter extends BaseAdapter {

    private ArrayList items;
    final SceneFragment fragment;

    /**
     * Keeps the caller's list itself, so clear() empties that list too.
     */
    public SceneListAdapter(SceneFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    public void clear() {
        if (this.items != null) {
            this.items.clear();
        }

        this.notifyDataSetChanged();
    }

    /**
     * Marks one row for editing; a bad position or an item that is not a DeviceConfig is silently
     * ignored.
     */
    public void select(int position) {
        try {
            ((DeviceConfig) this.items.get(position)).editing = true;
            this.notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

    public void setItems(ArrayList list) {
        if (list != null) {
            // Shallow copy: the caller's later adds or removes don't reach the adapter, but the
            // DeviceConfig objects are shared, so editing flags set here are visible to the caller.
            // A null list is ignored and the old items stay.
            this.items = (ArrayList) list.clone();
            this.notifyDataSetChanged();
        }

    }

    public void deselectAll() {
        for (int i = 0; i < this.items.size(); ++i) {
            ((DeviceConfig) this.items.get(i)).editing = false;
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.items.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SceneViewHolder holder;
        final DeviceConfig config = (DeviceConfig) this.items.get(position);
        if (convertView == null) {
            holder = new SceneViewHolder(this);
            // Rows are inflated only when no recycled view is offered; the holder goes into the
            // tag so the else branch can reuse it.
            convertView = MainActivity.instance.layoutInflater.inflate(R.layout.item_scene_custom_text, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_scene_name);
            holder.editView = (EditText) convertView.findViewById(R.id.edtTxt_item_scene_name);
            convertView.setTag(holder);
        } else {
            holder = (SceneViewHolder) convertView.getTag();
        }

        // A recycled row swaps the watcher of its last position for this one's before its text
        // changes, so the name kept for this position is the one the row shows.
        holder.editView.removeTextChangedListener(holder.nameWatcher);
        holder.nameWatcher = new SceneNameWatcher(this, position);
        holder.editView.addTextChangedListener(holder.nameWatcher);
        String name = config.name;
        if (!TextUtils.isEmpty(name)) {
            holder.nameView.setText(name);
            holder.editView.setText(name);
        } else {
            holder.nameView.setText("");
            holder.editView.setText("");
        }

        if (config.editing) {
            holder.nameView.setVisibility(View.GONE);
            holder.editView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.editView.setVisibility(View.GONE);
        }

        return convertView;

    }
}
