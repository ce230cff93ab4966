package com.elbevia.t_base.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Facts about the device and the app.
 */
public class SysInfoUtils {

	/**
	 * Settings.Secure.ANDROID_ID as the system gives it.
	 */
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The manifest's versionName. */
	public static String getAppVersion(Context context) {
		// An empty string stands for an unknown version, so callers get a String on every path.
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
