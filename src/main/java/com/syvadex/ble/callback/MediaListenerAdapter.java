/*
 * No-op MediaListener; subclass it and override only the media events you need, and the rest are
 * ignored.
 */
package com.syvadex.ble.callback;

import com.syvadex.ble.media.model2.LightParams;

public class MediaListenerAdapter implements MediaListener {

    @Override
    public void onReset() {
    }


    @Override
    public void onData(byte[] data) {
    }

    @Override
    public void onPacket(LightParams params) {

    }

    @Override
    public void onPacketDone(LightParams params) {

    }
}
