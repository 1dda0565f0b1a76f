/*
 * Turns a dp length into pixels with the display metrics of the given resources, so 2 dp at
 * density 3 gives 6 px.
 */
package com.syvadex.ble.ui.view.material;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to pixels for the display of the given resources.
 */
public class DensityUtils {
    public static float dipToPx(float dp, Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
