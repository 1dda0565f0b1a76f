package com.syvadex.ble.callback;

/**
 * No-op implementation of ConnectionListener.
 */
public class ConnectionListenerAdapter implements ConnectionListener {

    /**
     * Every callback is empty, so a subclass overrides only the events it needs and the rest are
     * ignored.
     */
    @Override
    public void onConnected() {

    }


    @Override
    public void onProgress(final int progress) {

    }


    @Override
    public void onEnabled(final boolean success) {

    }


    @Override
    public void onDisconnected() {

    }


    @Override
    public void onRssi(final int rssi) {

    }


    @Override
    public void onNotify(final boolean success) {

    }


    @Override
    public void onError(final int errorCode) {

    }


}
