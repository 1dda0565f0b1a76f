package com.syvadex.ble.callback;

/**
 * Callbacks fired by StateListenerList, one for each notify method.
 */
public interface StateListener {

    public void onValue(int value);

    public void onFlag(boolean flag);

    public void onCount(int count);
}
