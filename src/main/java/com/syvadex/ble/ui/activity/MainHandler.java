/*
 * Handles update messages for the main screen. Message 3 checks Wi-Fi and either goes straight to
 * 1 or first asks through a confirm dialog. Message 1 shows the update dialog. There is no case
 * for 2, so a no-update message is ignored.
 */
package com.syvadex.ble.ui.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.syvadex.ble.R;
import com.syvadex.ble.util.NetworkUtil;
import com.syvadex.ble.ui.view.ConfirmDialog;
import com.syvadex.ble.update.UpdateManager;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity a) {
        activity = a;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // 检查到最新版本
            case 1:
                // Uses the static MainActivity.instance as context rather than the activity field.
                new UpdateManager().showUpdateDialog(MainActivity.instance);
                break;

            // 确定是否更新
            case 3:
                if (NetworkUtil.isWifiConnected(MainActivity.instance))
                {
                    activity.handler.sendEmptyMessage(1);//显示升级界面
                }
                else
                {//没有wifi连接
                    ConfirmDialog dialog=new ConfirmDialog();
                    AlertDialog alertDialog=dialog.createDialog(MainActivity.instance, null, activity.getString(R.string.str_update_wifi_not_connect));
                    dialog.setSureText(activity.getString(R.string.str_update_sure));
                    // The callback is attached after the dialog is shown, and it dismisses the
                    // dialog itself.
                    alertDialog.show();
                    // onSure goes on to message 1. onCancel only closes the dialog.
                    dialog.setCallback(new MainUpdateDialogCallback(this,alertDialog));
                }
                break;
        }
    }
}
