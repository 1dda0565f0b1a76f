package com.syvadex.ble.callback;

import com.syvadex.ble.media.model2.LightParams;

import java.util.ArrayList;

/**
 * A list of listeners for media events
 * <p/>
 * This class allows multiple listeners to be notified when a media
 * event has occured.
 * <p/>
 */
public class MediaListenerList {

    /**
     * Calls follow addListener order. Duplicate registrations are kept, and each one is notified.
     */
    private ArrayList listeners = new ArrayList();

    public void notifyReset() {
        for (Object o : listeners) {
            MediaListener listener = (MediaListener) o;
            listener.onReset();
        }
    }


    /**
     * Every listener gets the same array instance, so a change made by one listener is seen by the
     * listeners after it.
     */
    public void notifyData(byte[] data) {
        for (Object o : listeners) {
            MediaListener listener = (MediaListener) o;
            listener.onData(data);
        }
    }

    /**
     * The same LightParams object is shared by all listeners, as in notifyData.
     */
    public void notifyPacket(LightParams params) {
        for (Object o : listeners) {
            MediaListener listener = (MediaListener) o;
            listener.onPacket(params);
        }
    }

    /**
     * Adds the listener.
     *
     * @param listener the listener
     */
    public void addListener(MediaListener listener) {
        listeners.add(listener);
    }

    public void notifyPacketDone(LightParams params) {
        for (Object o : listeners) {
            MediaListener listener = (MediaListener) o;
            listener.onPacketDone(params);
        }
    }

    /**
     * Removes the listener.
     *
     * @param listener the listener
     */
    public void removeListener(MediaListener listener) {
        listeners.remove(listener);
    }

}
