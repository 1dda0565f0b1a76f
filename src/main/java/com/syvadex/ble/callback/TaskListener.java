package com.syvadex.ble.callback;

/**
 * Called once for each notifyRefresh from TaskListenerList, with no arguments.
 */
public interface TaskListener {
    void onRefresh();
}
