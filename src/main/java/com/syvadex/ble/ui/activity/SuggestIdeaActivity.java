/*
 * Shows the suggestion screen with its title and wires the submit button. A tap on that button
 * only finishes the activity, through SuggestCloseClickListener.
 */
package com.syvadex.ble.ui.activity;

import android.os.Bundle;

import com.syvadex.ble.R;
import com.syvadex.ble.ToolbarActivity;

/**
 * 意想建议
 */
public class SuggestIdeaActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_idea);
        
        setTitle(getString(R.string.str_title_suggest_idea));
        
        // No text is read or sent here, so submit just closes the screen.
        findViewById(R.id.btn_idea_submit).setOnClickListener(new SuggestCloseClickListener(this));
    }

}
