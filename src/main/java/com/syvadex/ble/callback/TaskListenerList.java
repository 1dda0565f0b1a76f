package com.syvadex.ble.callback;

import java.util.ArrayList;

/**
 * Each notifyRefresh calls every registered listener once, in the order they were added.
 */
public class TaskListenerList {
    private ArrayList listeners = new ArrayList();

    public void notifyRefresh() {
        for (Object o : listeners) {
            TaskListener listener = (TaskListener) o;
            listener.onRefresh();
        }
    }

    public void addListener(TaskListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TaskListener listener) {
        listeners.remove(listener);
    }
}
