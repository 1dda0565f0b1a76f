/*
 * Activity base that wires a custom toolbar from the content layout: a title text and left and
 * right image buttons, found by id. setContentView removes the window title, sets the layout,
 * shows the app name and makes the left button go back. Layouts without these views still work,
 * because each view is null-checked. Toast-style messages go through WaitDialogHelper, using the
 * context set in onCreate.
 */
package com.syvadex.ble;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syvadex.ble.network.WaitDialogHelper;

public class ToolbarActivity extends AsyncTaskActivity {

    private ImageButton leftButton;
    private TextView titleView;
    private ImageButton rightButton;

    public Context context;

    public void showToast(String text) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            WaitDialogHelper.showAutoDismiss(context, text);
        }
    }

    public void showToastSilently(String text) {
        if (!TextUtils.isEmpty(text)) {
            WaitDialogHelper.show(context, text, false);
        }
    }

    public void dismissAllDialogs() {
        WaitDialogHelper.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showToast and showToastSilently pass this context on, so it has to be set before either
        // is called.
        context = this;
    }

    @Override
    public void setContentView(int resource) {
        // A window feature must be requested before content is added, which is why this call comes
        // before super.setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(resource);

        titleView = (TextView) findViewById(R.id.toolbarText);
        leftButton = (ImageButton) findViewById(R.id.toolbarLeft);
        rightButton = (ImageButton) findViewById(R.id.toolbarRight);

        // setTitle is overridden below, so the app name only appears when the layout has a
        // toolbarText view.
        setTitle(this.getString(R.string.app_name));

        if (leftButton != null) {
            leftButton.setOnClickListener(new BackButtonListener(this));
        }
    }

    // Presses BACK (key code 4) on this activity
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Empty titles are ignored and leave the previous text in place.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

}
