/*
 * Callbacks reporting a color index, power on/off, and a brightness value.
 */
package com.syvadex.ble.callback;

public interface StateListener {

    public void onColorIndex(int index);

    public void onPower(boolean on);

    public void onBrightness(int brightness);
}
