/*
 * Wipes every key in the private preferences file that holds the saved authorization, committing
 * synchronously so the clear is done on return.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;

/**
 * 新浪微博授权的本地存储
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    /**
     * 清除保存的微博授权（解绑时用）
     */
    public static void clear(Context context) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
