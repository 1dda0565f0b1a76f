package com.syvadex.ble.callback;

/**
 * Events delivered by ConnectionListenerList. ConnectionListenerAdapter gives no-op versions of
 * all of them.
 */
public interface ConnectionListener {

    public void onConnected();

    public void onProgress(int progress);

    public void onEnabled(boolean success);

    public void onDisconnected();

    public void onRssi(int rssi);

    public void onNotify(boolean success);

    public void onError(int errorCode);

}
