/*
 * Passes dip-to-pixel conversion through to FileUtils so widgets can call it from the utils
 * package.
 */
package com.elbevia.t_base.utils;

import android.content.Context;

import com.elbevia.t_base.common.FileUtils;

/**
 * Unit conversion for widgets.
 */
public class BaseUnitTool {

	public static int dip2px(Context context, float dipValue) {
		return FileUtils.dip2px(context, dipValue);
	}
}
