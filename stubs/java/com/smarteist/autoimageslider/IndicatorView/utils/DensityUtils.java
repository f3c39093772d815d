// Stand-in for smarteist autoimageslider (DensityUtils), which no registry serves, with only the
// members this app calls.
package com.smarteist.autoimageslider.IndicatorView.utils;

import android.content.res.Resources;

public class DensityUtils {

    /** Converts dp to pixels with the screen density of the system resources. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
