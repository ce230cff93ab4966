package com.elbevia.t_base.common;

import android.content.Context;
import android.location.LocationManager;

/**
 * The device's location setting.
 */
public class ApplocationUtil {

	/** Whether GPS or network location is switched on. */
	public static boolean isOPen(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Either provider is enough; only both off gives false.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
}
