/*
 * Sends StateListener events to every added listener, calling each one in turn, in the order they
 * were added, on the notifying thread.
 */
package com.syvadex.ble.callback;

import java.util.ArrayList;

public class StateListenerList {
    /**
     * A raw list that is typed only through addListener. A duplicate add causes duplicate calls,
     * and changing the list from inside a callback makes the loop throw
     * ConcurrentModificationException.
     */
    private ArrayList listeners = new ArrayList();


    public void notifyColorIndex(int index) {
        for (Object o : listeners) {
            StateListener l = (StateListener) o;
            l.onColorIndex(index);
        }
    }

    public void addListener(StateListener listener) {
        listeners.add(listener);
    }

    public void notifyPower(boolean on) {
        for (Object o : listeners) {
            StateListener l = (StateListener) o;
            l.onPower(on);
        }
    }

    public void notifyBrightness(int brightness) {
        for (Object o : listeners) {
            StateListener l = (StateListener) o;
            l.onBrightness(brightness);
        }
    }

    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }
}
