package com.elbevia.t_base.util.webview;

import com.elbevia.t_base.http.SignUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

/**
 * Time and signature that log a user into a web page, signed as the API's parameters are.
 */
public class H5LoginUtils {

	public static String createDateString() {
		// Device local time as 14 digits, year first and seconds last.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	public static String createLoginMD5Sign(String userId, String timeString) {
		// A TreeMap keeps the keys in name order, so timeString comes before userId.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("userId", userId);
		params.put("timeString", timeString);
		return SignUtil.sign(params, "YOUR_SIGN_SECRET");
	}
}
