/*
 * Turns update-check results into UI on the handler's thread. Message 1 opens the update dialog,
 * and message 2 shows a toast saying the installed version is the latest. Message 3 is sent by
 * CheckUpdateRunnable when the server has a higher code: with Wi-Fi it goes straight on to 1, and
 * without Wi-Fi it asks first. The step from 3 to 1 goes back through activity.handler rather than
 * calling this method directly.
 */
package com.syvadex.ble.ui.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.syvadex.ble.R;
import com.syvadex.ble.util.NetworkUtil;
import com.syvadex.ble.ui.view.ConfirmDialog;
import com.syvadex.ble.update.UpdateManager;

class AboutAppHandler extends Handler {
    final AboutAppActivity activity;

    AboutAppHandler(AboutAppActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Any other what value does nothing.
        switch (msg.what) {
            // 检查到最新版本
            case 1:
                new UpdateManager().showUpdateDialog(activity.context);
                break;

            // 无最新版本
            case 2:
                activity.showToast(activity.getString(R.string.str_update_version_latest));
                break;

            // 确定是否更新
            case 3:
                if (NetworkUtil.isWifiConnected(activity.context))
                {
                    activity.handler.sendEmptyMessage(1);//显示升级界面
                }
                else
                {//没有wifi连接
                    ConfirmDialog dialog=new ConfirmDialog();
                    AlertDialog alertDialog=dialog.createDialog(activity.context,null, activity.getString(R.string.str_update_wifi_not_connect));
                    dialog.setSureText(activity.getString(R.string.str_update_sure));
                    // The callback is attached after the dialog is shown. It holds this handler
                    // and the dialog so it can dismiss the dialog itself.
                    alertDialog.show();
                    // onSure in UpdateDialogCallback goes on to message 1. onCancel only closes
                    // the dialog.
                    dialog.setCallback(new UpdateDialogCallback(this,alertDialog));
                }

                break;
        }
    }
}
