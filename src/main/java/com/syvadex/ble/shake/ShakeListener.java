/*
 * Callback for ShakeDetector, invoked once per detected shake before detection stops.
 */
package com.syvadex.ble.shake;

//摇一摇监听
public interface ShakeListener
{
	
	void onShake();
}
