/*
 * Converts dip to pixels, truncating fractions: at density 1.5, 15 dip gives 22.5, returned as 22.
 */
package com.syvadex.ble.network;

import android.content.res.Resources;
import android.util.TypedValue;

// 尺寸工具类
public class DimensionUtils {
	public static int dipToPx(Resources res, int dip) {
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, res.getDisplayMetrics());
		return px;
	}
}
