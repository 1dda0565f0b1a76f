/*
 * Builds the about screen: a header with the app name and the installed package's version name,
 * and a two-entry list whose row clicks go to AboutItemClickListener. The version is read from the
 * package manager when the screen is created. If that lookup throws NameNotFoundException, the
 * header keeps only the name and its trailing space.
 */
package com.syvadex.ble.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.syvadex.ble.R;
import com.syvadex.ble.ToolbarActivity;
import com.syvadex.ble.device.Command;
import com.syvadex.ble.ui.adapter.MenuSettingAdapter;

import java.util.ArrayList;

public class AboutAppActivity extends ToolbarActivity {
    Handler handler = new AboutAppHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_app);

        TextView versionNameTextView = (TextView) findViewById(R.id.tv_about_app_ver);
        ListView listView = (ListView) findViewById(R.id.lv_about_app_item);
        setTitle(getString(R.string.str_setting_0));

        // get version name
        StringBuffer name = new StringBuffer();
        name.append(getString(R.string.app_name)).append(" ");
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;

        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            name.append(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versionNameTextView.setText(name.toString());

        ArrayList list = new ArrayList();
        Command item = new Command(0, getString(R.string.str_about_app_0));
        // add(index, item) puts each entry at its own getType(). This works only because types
        // come in the order 0, then 1. Calling add(1, item) on an empty list would throw
        // IndexOutOfBoundsException.
        list.add(item.getType(), item);

        item = new Command(1, getString(R.string.str_about_app_1));
        list.add(item.getType(), item);

        listView.setAdapter(new MenuSettingAdapter(context, list));
        listView.setOnItemClickListener(new AboutItemClickListener(this));
    }
}
