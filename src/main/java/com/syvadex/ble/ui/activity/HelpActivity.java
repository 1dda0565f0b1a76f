/*
 * Shows a help menu of three topic strings through ArrowMenuAdapter, plus a submit button handled
 * by HelpSuggestClickListener. Row clicks go to HelpItemClickListener. The topic strings are the
 * same ones used as titles by ExplainDeviceActivity, ExplainSceneActivity and
 * ExplainMusicActivity.
 */
package com.syvadex.ble.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.syvadex.ble.R;
import com.syvadex.ble.ToolbarActivity;
import com.syvadex.ble.ui.adapter.ArrowMenuAdapter;

import java.util.ArrayList;

public class HelpActivity extends ToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);
        ListView listView = (ListView) findViewById(R.id.lv_help_list);
        findViewById(R.id.btn_help_submit).setOnClickListener(
                new HelpSuggestClickListener(this));
        setTitle(getString(R.string.str_title_help));

        // load entries from resources
        ArrayList items = new ArrayList();
        // Each string's index here is its row position, which is the position the click listener
        // receives.
        items.add(0, getString(R.string.str_help_0));
        items.add(1, getString(R.string.str_help_1));
        items.add(2, getString(R.string.str_help_2));

        // create list adapter
        listView.setAdapter(new ArrowMenuAdapter(context, items));
        listView.setOnItemClickListener(new HelpItemClickListener(this));
    }
}
