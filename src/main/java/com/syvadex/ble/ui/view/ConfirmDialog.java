/*
 * Builds an AlertDialog from the dialog_content layout with an optional title, an optional body
 * and two text buttons. createDialog assigns the button fields and passes this object to the sure
 * and cancel click listeners. It does not show the dialog, so the caller must call show().
 * setSureText works only after createDialog, because sureButton is null before then.
 */
package com.syvadex.ble.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvadex.ble.R;

public class ConfirmDialog {
    private TextView sureButton;
    private TextView cancelButton;

    TrackNavigator callback;

    public AlertDialog createDialog(final Context context, String title, String body) {
        //通过LayoutInflater来加载一个xml的布局文件作为一个View对象
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_content, null);

        TextView contentTitle = (TextView) view.findViewById(R.id.tv_content_title);
        TextView contentBody = (TextView) view.findViewById(R.id.tv_content_body);
        sureButton = (TextView) view.findViewById(R.id.bt_sure);
        cancelButton = (TextView) view.findViewById(R.id.bt_cancel);

        if (title != null) {
            contentTitle.setText(title);
        } else {
            // Without a title, the body gets a 48 px top margin in its place.
            contentTitle.setVisibility(View.GONE);
            LinearLayout.LayoutParams bodyParams = (LinearLayout.LayoutParams) contentBody.getLayoutParams();
            bodyParams.topMargin = 48;
            contentBody.setLayoutParams(bodyParams);
        }
        // A null body keeps whatever text the layout gives it.
        if (body != null) {
            contentBody.setText(body);
        }

        //创建一个AlertDialog对象
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        //设置内容
        dialog.setView(view, 0, 0, 0, 0);

        sureButton.setOnClickListener(
                new PreviousClickListener(this)
        );
        cancelButton.setOnClickListener(
                new NextClickListener(this)
        );

        return dialog;
    }

    public void setCallback(TrackNavigator callback) {
        this.callback = callback;
    }

    public void setSureText(String text) {
        sureButton.setText(text);
    }
}
