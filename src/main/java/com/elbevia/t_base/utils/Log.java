package com.elbevia.t_base.utils;

import com.elbevia.t_base.http.URLs;

/**
 * android.util.Log that writes only in the debug mode of URLs.
 */
public class Log {

	public static void d(String tag, String msg) {
		// Asked on every call; when it is false the message is dropped.
		if (URLs.isDuBug()) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (URLs.isDuBug()) {
			android.util.Log.w(tag, msg);
		}
	}
}
