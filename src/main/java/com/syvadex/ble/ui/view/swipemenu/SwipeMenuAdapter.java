/*
 * Wraps the list's own adapter. Counts, items, ids and data observers pass straight through, and
 * getView puts the adapter's row view beside a hidden menu built for that position. Each row is a
 * horizontal LinearLayout with the content at child 0 and the menu at child 1, and
 * SwipeMenuListView relies on that layout when it shows a menu or tests a touch against it. The
 * adapter also handles clicks on the menu buttons, finding the row through the SwipeMenu tagged on
 * the menu view.
 */
package com.syvadex.ble.ui.view.swipemenu;

import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Wraps a SwipeMenuListView's adapter: each row is the adapter's view beside a menu of buttons
 * that stays hidden until the row is swiped left. A tap on a button is reported with the row's
 * position and the button's index.
 */
class SwipeMenuAdapter extends BaseAdapter implements View.OnClickListener {
    private final SwipeMenuListView listView;
    private final ListAdapter adapter;

    SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    /**
     * Observers go to the wrapped adapter, so its notifyDataSetChanged reaches the list.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.addView(new LinearLayout(parent.getContext()), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // A new row holds only its menu; a recycled one holds the old content first.
        View oldContent = row.getChildCount() > 1 ? row.getChildAt(0) : null;
        View content = adapter.getView(position, oldContent, parent);
        // The wrapped adapter may return the recycled view or a new one; only a new one replaces
        // the old content.
        if (content != oldContent) {
            row.removeView(oldContent);
            // The content keeps its own height and gives up width to the menu when it shows.
            ViewGroup.LayoutParams params = content.getLayoutParams();
            row.addView(content, 0, new LinearLayout.LayoutParams(0, params == null
                    ? LinearLayout.LayoutParams.WRAP_CONTENT : params.height, 1));
        }

        LinearLayout menuView = (LinearLayout) row.getChildAt(1);
        // A recycled row may carry the menu that is showing; it is closed first so openMenu never
        // points at a menu rebuilt for another item.
        if (menuView == listView.openMenu) {
            listView.closeMenu();
        }
        menuView.setVisibility(View.GONE);
        menuView.removeAllViews();
        // Built anew each time, so the menu follows the row's current item.
        SwipeMenu menu = new SwipeMenu(position);
        // menuCreator must be set before rows are built; a creator that adds nothing leaves an
        // empty, hidden menu.
        listView.menuCreator.createMenu(menu);
        // The tag carries the SwipeMenu to onClick, which needs its position.
        menuView.setTag(menu);
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = (SwipeMenuItem) menu.items.get(i);
            TextView button = new TextView(item.context);
            button.setBackground(item.background);
            button.setText(item.title);
            button.setTextSize(item.titleSize);
            button.setTextColor(item.titleColor);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(this);
            // Buttons are added in items order, so a button's child index equals its item's add
            // index.
            menuView.addView(button, new LinearLayout.LayoutParams(item.width,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return row;
    }

    /**
     * A menu button: the menu closes, then the listener gets the row, the menu and the button's
     * index in add order.
     */
    @Override
    public void onClick(View button) {
        LinearLayout menuView = (LinearLayout) button.getParent();
        SwipeMenu menu = (SwipeMenu) menuView.getTag();
        listView.closeMenu();
        // The menu hides before the listener runs, so the listener sees no open menu;
        // menuItemClickListener must be set before a button is tapped.
        listView.menuItemClickListener.onMenuItemClick(menu.getPosition(), menu,
                menuView.indexOfChild(button));
    }
}
