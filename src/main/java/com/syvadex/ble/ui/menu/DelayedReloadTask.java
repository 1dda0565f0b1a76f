/*
 * SaveDeviceTask posts this task eight seconds after a successful firmware send. It reconnects to
 * that same address and marks it connected only if the connect attempt returns true.
 */
package com.syvadex.ble.ui.menu;

import com.syvadex.ble.app.BaseApplication;

class DelayedReloadTask implements Runnable {
    final SaveDeviceTask task;

    DelayedReloadTask(SaveDeviceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (BaseApplication.getInstance().tryConnect(this.task.address)) {
            BaseApplication.getInstance().markConnected(this.task.address);
        }
    }
}
