package com.elbevia.t_base.http;

import java.util.Map;

/**
 * Joins a map's entries, in its own order, as key + kvSeparator + value, separated by separator.
 */
public class MapUtil {

	/**
	 * {a=1, b=2} with "=" and "&" gives "a=1&b=2". An empty map gives "". A null value is written
	 * as "null".
	 */
	public static String join(Map<String, String> map, String kvSeparator, String separator) {
		StringBuilder joined = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// A separator goes only between entries, never before the first one.
			if (joined.length() > 0) {
				joined.append(separator);
			}
			joined.append(entry.getKey()).append(kvSeparator).append(entry.getValue());
		}
		return joined.toString();
	}
}
