package com.syvadex.ble.callback;

import java.util.ArrayList;

/**
 * Listeners are called in the order they were added, on the caller's thread. A listener added
 * twice is called twice.
 */
public class StateListenerList {
    private ArrayList listeners = new ArrayList();


    public void notifyValue(int value) {
        for (Object o : listeners) {
            StateListener l = (StateListener) o;
            l.onValue(value);
        }
    }

    public void addListener(StateListener listener) {
        listeners.add(listener);
    }

    public void notifyFlag(boolean flag) {
        for (Object o : listeners) {
            StateListener l = (StateListener) o;
            l.onFlag(flag);
        }
    }

    public void notifyCount(int count) {
        for (Object o : listeners) {
            StateListener l = (StateListener) o;
            l.onCount(count);
        }
    }

    /**
     * Removes only the first matching entry.
     */
    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }
}
