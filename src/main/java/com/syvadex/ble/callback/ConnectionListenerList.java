/*
 * Sends each ConnectionListener event to every registered listener, one after another on the
 * caller's thread, in the order they were added. addListener and removeListener change the shared
 * list that every notify method loops over.
 */
package com.syvadex.ble.callback;

import java.util.ArrayList;

public class ConnectionListenerList {
    /**
     * A raw list that holds only ConnectionListener objects, because addListener is the only way
     * in. Duplicates are kept, so a listener added twice is called twice, and removeListener drops
     * one copy per call.
     */
    private ArrayList listeners = new ArrayList();

    public void notifyRgbOff() {
        // ArrayList iteration is fail-fast: a listener that adds or removes listeners during a
        // notify causes a ConcurrentModificationException.
        for (Object o : listeners) {
            ConnectionListener l = (ConnectionListener) o;
            l.onRgbOff();
        }
    }

    public void notifyLevel(int level) {
        for (Object o : listeners) {
            ConnectionListener l = (ConnectionListener) o;
            l.onLevel(level);
        }
    }

    public void addListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public void notifyPowerState(boolean on) {
        for (Object o : listeners) {
            ConnectionListener l = (ConnectionListener) o;
            l.onPowerState(on);
        }
    }

    public void notifyCtOff() {
        for (Object o : listeners) {
            ConnectionListener l = (ConnectionListener) o;
            l.onCtOff();
        }
    }

    public void notifyRgbColor(int color) {
        for (Object o : listeners) {
            ConnectionListener l = (ConnectionListener) o;
            l.onRgbColor(color);
        }
    }

    public void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    public void notifyLightOn(boolean on) {
        for (Object o : listeners) {
            ConnectionListener l = (ConnectionListener) o;
            l.onLightOn(on);
        }
    }

    public void notifyCtColor(int color) {
        for (Object o : listeners) {
            ConnectionListener l = (ConnectionListener) o;
            l.onCtColor(color);
        }
    }
}
