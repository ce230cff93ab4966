package com.elbevia.t_base.common;

import android.content.Context;

/**
 * File names and sizes on screen.
 */
public class FileUtils {

	/** Pixels of a size in dip on this screen. */
	public static int dip2px(Context context, float dipValue) {
		// Adding 0.5 rounds to the nearest pixel: 3 dip at density 1.5 is 4.5, giving 5.
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The last part of a path or address, after its last '/'. */
	public static String getFileName(String filePath) {
		// With no '/', -1 + 1 = 0 gives the whole text.
		return filePath.substring(filePath.lastIndexOf('/') + 1);
	}
}
