package com.elbevia.t_base.util.webview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on, for pages.
 */
public class NetWorkUtil {

	/** "Wifi", "Mobile", or "None" when not connected. */
	public static String getCurrentNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, which counts as None.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "None";
		}
		// Any connected type other than Wi-Fi, Ethernet included, is reported as Mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "Wifi" : "Mobile";
	}
}
