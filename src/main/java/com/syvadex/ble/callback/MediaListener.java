/*
 * Media callbacks: reset, raw bytes, and LightParams for each packet and its completion.
 */
package com.syvadex.ble.callback;

import com.syvadex.ble.media.model2.LightParams;

public interface MediaListener {

    public void onReset();

    public void onData(byte[] data);

    public void onPacket(LightParams params);

    public void onPacketDone(LightParams params);


}
