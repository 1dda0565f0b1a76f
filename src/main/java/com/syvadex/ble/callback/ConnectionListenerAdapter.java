/*
 * Do-nothing ConnectionListener; subclasses override only the events they need.
 */
package com.syvadex.ble.callback;

/**
 * No-op implementation of ConnectionListener.
 */
public class ConnectionListenerAdapter implements ConnectionListener {

    /**
     * Every override has an empty body; any logic added here would run for each subclass that does
     * not override that event.
     */
    @Override
    public void onRgbOff() {

    }


    @Override
    public void onLevel(final int level) {

    }


    @Override
    public void onPowerState(final boolean on) {

    }


    @Override
    public void onCtOff() {

    }


    @Override
    public void onRgbColor(final int color) {

    }


    @Override
    public void onLightOn(final boolean on) {

    }


    @Override
    public void onCtColor(final int color) {

    }


}
