/*
 * Reports whether Wi-Fi is connected by asking ConnectivityManager for the Wi-Fi NetworkInfo; a
 * null info counts as not connected.
 */
package com.syvadex.ble.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * True while the phone is connected through Wi-Fi.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}
}
