/*
 * Centred loading dialog built by create with the LoadDialog style and the view_loading layout;
 * setMessage changes its text.
 */
package com.syvadex.ble.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.syvadex.ble.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog create(Context context) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.LoadDialog);
        dialog.setContentView(R.layout.view_loading);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }
    
    /**
     * Works only after create has set the content view, since the text view is looked up in that
     * layout.
     */
    public void setMessage(String msg){
    	((TextView) findViewById(R.id.tv_dialog_load)).setText(msg);
    }
}
