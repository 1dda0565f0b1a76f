/*
 * Shows the settings menu through MenuSettingAdapter: two entries, about and help, each with an
 * icon. SettingItemClickListener handles the clicks.
 */
package com.syvadex.ble.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.syvadex.ble.R;
import com.syvadex.ble.ToolbarActivity;
import com.syvadex.ble.device.Command;
import com.syvadex.ble.ui.adapter.MenuSettingAdapter;

import java.util.ArrayList;

public class SettingActivity extends ToolbarActivity {
    /**
     * Maps a row to the screen it opens. Position 0 goes to AboutAppActivity, and every other
     * position, not only 1, goes to HelpActivity.
     */
    Class getTargetActivity(int position) {
        return position == 0 ? AboutAppActivity.class : HelpActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        ListView listView = (ListView) findViewById(R.id.lv_setting_list);
        setTitle(getString(R.string.str_title_setting));

        ArrayList list = new ArrayList();

        Command item = new Command(0, R.drawable.ic_setting_about,
                getString(R.string.str_setting_0));
        // The same index rule as AboutAppActivity applies: entries must be added in type order 0,
        // then 1.
        list.add(item.getType(), item);
        item = new Command(1, R.drawable.ic_setting_help,
                getString(R.string.str_setting_1));
        list.add(item.getType(), item);

        listView.setAdapter(new MenuSettingAdapter(context, list));

        listView.setOnItemClickListener(new SettingItemClickListener(this));
    }
}
