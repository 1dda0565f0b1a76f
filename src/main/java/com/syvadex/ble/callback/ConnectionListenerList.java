package com.syvadex.ble.callback;

import java.util.ArrayList;

/**
 * Listeners are notified in insertion order on the calling thread. Duplicates are kept, so a
 * listener added twice hears each event twice.
 */
public class ConnectionListenerList {
    private ArrayList listeners = new ArrayList();

    public void notifyConnected() {
        // In every notify method, adding or removing a listener from inside a callback makes the
        // for-each loop throw ConcurrentModificationException.
        for (Object o : listeners) {
            ConnectionListener l = (ConnectionListener) o;
            l.onConnected();
        }
    }

    public void notifyProgress(int statu) {
        for (Object o : listeners) {
            ConnectionListener l = (ConnectionListener) o;
            l.onProgress(statu);
        }
    }

    public void addListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public void notifyEnabled(boolean enabled) {
        for (Object o : listeners) {
            ConnectionListener l = (ConnectionListener) o;
            l.onEnabled(enabled);
        }
    }

    public void notifyDisconnected() {
        for (Object o : listeners) {
            ConnectionListener l = (ConnectionListener) o;
            l.onDisconnected();
        }
    }

    public void notifyRssi(int rssi) {
        for (Object o : listeners) {
            ConnectionListener l = (ConnectionListener) o;
            l.onRssi(rssi);
        }
    }

    /**
     * Removes one occurrence, matched by equals.
     */
    public void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    public void notifyNotify(boolean success) {
        for (Object o : listeners) {
            ConnectionListener l = (ConnectionListener) o;
            l.onNotify(success);
        }
    }

    public void notifyError(int errorCode) {
        for (Object o : listeners) {
            ConnectionListener l = (ConnectionListener) o;
            l.onError(errorCode);
        }
    }
}
