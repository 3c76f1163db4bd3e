package com.zenbefen.android.util;

import android.content.Context;

/**
 * 资源获取工具
 * <p>
 * The one-argument form reads through the application context set by
 * {@link AppUtils#init(Context)}.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * 获取字符串资源
     *
     * @return the text, or "" when the context is not set or the id is unknown
     */
    public static String getString(int resId) {
        return getString(AppUtils.getContext(), resId);
    }

    /**
     * 获取字符串资源
     *
     * @return the text, or "" when context is null or the id is unknown
     */
    public static String getString(Context context, int resId) {
        // 0 is never a valid resource id, so no lookup is made.
        if (context == null || resId == 0) {
            return "";
        }
        try {
            return context.getString(resId);
        } catch (Exception e) {
            return "";
        }
    }
}
