/*
 * Shows the fixed scene help page, titled with the same string HelpActivity lists as its second
 * topic.
 */
package com.syvadex.ble.ui.activity;

import android.os.Bundle;

import com.syvadex.ble.R;
import com.syvadex.ble.ToolbarActivity;

public class ExplainSceneActivity extends ToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain_scene);
        setTitle(getString(R.string.str_help_1));
    }
}
