/*
 * Shows the fixed device help page, titled with the same string HelpActivity lists as its first
 * topic.
 */
package com.syvadex.ble.ui.activity;

import android.os.Bundle;

import com.syvadex.ble.R;
import com.syvadex.ble.ToolbarActivity;

public class ExplainDeviceActivity extends ToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain_device);
        setTitle(getString(R.string.str_help_0));
    }
}
