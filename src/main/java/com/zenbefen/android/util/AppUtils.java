package com.zenbefen.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 应用信息工具
 * <p>
 * The Application hands its context over once through {@link #init(Context)}; until then the
 * members that need a context answer as if nothing is known (isAppDebug returns false).
 */
public final class AppUtils {

    private static Context sContext;

    private AppUtils() {
    }

    /**
     * 保存应用上下文，由 Application 在 onCreate 中调用
     *
     * @param context any context; only its application context is kept
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // Only the application context is kept, so no activity is held past its life. The given
        // context is kept when there is no application context.
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /**
     * 获取 init 保存的应用上下文，未初始化时为 null
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * 判断应用是否是 debug 版本（清单中 debuggable 为 true）
     *
     * @return false when init has not been called
     */
    public static boolean isAppDebug() {
        // Read once, so the null check and the use see the same reference.
        Context context = sContext;
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        // This bit follows the manifest's debuggable attribute.
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
