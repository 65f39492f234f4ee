package com.sydenex.www.dingdinghospital.utils;

import android.content.Context;

/**
 * Unit conversion by the screen's metrics.
 */
public class DensityUtil {

    /**
     * sp to pixels, with the user's font scale.
     */
    public static float sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale + 0.5f;
    }
}
