/*
 * Callback contract for light reports: RGB and CT color and off events, level, power and light-on
 * flags.
 */
package com.syvadex.ble.callback;

public interface ConnectionListener {

    public void onRgbOff();

    public void onLevel(int level);

    public void onPowerState(boolean on);

    public void onCtOff();

    public void onRgbColor(int color);

    public void onLightOn(boolean on);

    public void onCtColor(int color);

}
