/*
 * Shows the fixed music help page, titled with the same string HelpActivity lists as its third
 * topic.
 */
package com.syvadex.ble.ui.activity;

import android.os.Bundle;

import com.syvadex.ble.R;
import com.syvadex.ble.ToolbarActivity;

public class ExplainMusicActivity extends ToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_explain_music);
        setTitle(getString(R.string.str_help_2));
    }
}
