package com.syvadex.ble.callback;

/**
 * Called once for each notifyTick from TaskListenerList, with no arguments.
 */
public interface TaskListener {
    void onTick();
}
