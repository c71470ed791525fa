package com.dalvivo.gmsdict.common.utils;

import android.content.Context;

/**
 * Converts dp to pixels with the screen density read once in init.
 */
public class ScreenUtils {
    private static float sDensity;

    /**
     * Until this runs, density is 0 and dp2px returns 0.
     */
    public static void init(Context context) {
        sDensity = context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 rounds: 5dp at density 1.5 is 7.5, giving 8.
        return (int) (dp * sDensity + 0.5f);
    }
}
