// Stand-in for OXChart's com.openxu.utils.DensityUtil (no registry serves OXChart).
package com.openxu.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
