package com.elbevia.t_base.ui.wight;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels, read once at the start.
 */
public class Configure {

	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Until this runs, both sizes are 0.
	 */
	public static void init(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
}
