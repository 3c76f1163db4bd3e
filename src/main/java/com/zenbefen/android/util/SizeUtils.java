/*
 * Converts dp to px using the system display density, so no Context is needed.
 */
package com.zenbefen.android.util;

import android.content.res.Resources;

/**
 * 尺寸转换工具，按系统屏幕密度换算
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    /**
     * dp 转 px，四舍五入；例如密度为 3 时 dp2px(9) 为 27
     */
    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5, which is 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
