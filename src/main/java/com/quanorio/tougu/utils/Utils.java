/*
 * Converts pixels to dp, rounding to nearest: 45 px at density 2 gives 23.
 */
package com.quanorio.tougu.utils;

import android.content.Context;

/**
 * Screen size conversions.
 */
public class Utils {

	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
