/*
 * Shows the fixed feature introduction page, titled with the string of the first entry in
 * AboutAppActivity's list.
 */
package com.syvadex.ble.ui.activity;

import android.os.Bundle;

import com.syvadex.ble.R;
import com.syvadex.ble.ToolbarActivity;

public class FnIntroduceActivity extends ToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fn_introduce);
        setTitle(getString(R.string.str_about_app_0));
    }
}
