/*
 * Keeps one shared wrapper around a private preferences file named after the package plus
 * "_preferences", built lazily by getInstance with double-checked locking. Reads fall back to the
 * caller's default when the stored value has another type. Writes use apply, so they show in
 * memory at once and reach disk later. The first getInstance call fixes the context, and later
 * calls ignore their argument.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置存储（SharedPreferences 封装），全应用共用一个实例和一个文件
 */
public final class SharedPreferenceService {

    /**
     * volatile so a thread that sees a non-null value also sees a fully built instance.
     */
    private static volatile SharedPreferenceService sInstance;

    private final SharedPreferences mPreferences;

    private SharedPreferenceService(Context context) {
        // For package "a.b" this gives "a.b_preferences", which is the file PreferenceManager uses
        // for default preferences.
        mPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    /**
     * 获取实例
     *
     * @param context any context; the application context is kept. When null, the one set by
     *                {@link AppUtils#init(Context)} is used.
     */
    public static SharedPreferenceService getInstance(Context context) {
        // This outer check skips the lock once the instance exists.
        if (sInstance == null) {
            synchronized (SharedPreferenceService.class) {
                // Checked again under the lock because another thread may have built the instance
                // while this one waited.
                if (sInstance == null) {
                    // The application context is kept so the static field holds no Activity; it
                    // falls back to the given context when that yields null.
                    Context app = context != null ? context.getApplicationContext() : null;
                    if (app == null) {
                        app = context != null ? context : AppUtils.getContext();
                    }
                    // This is reached only when context is null and AppUtils has no context set.
                    if (app == null) {
                        throw new IllegalStateException("SharedPreferenceService needs a context");
                    }
                    sInstance = new SharedPreferenceService(app);
                }
            }
        }
        return sInstance;
    }

    /**
     * 读取字符串
     */
    public String get(String key, String defValue) {
        try {
            return mPreferences.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /**
     * 读取布尔值
     */
    public boolean get(String key, boolean defValue) {
        try {
            return mPreferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /**
     * 保存字符串（异步写入文件）
     */
    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * 保存布尔值（异步写入文件）
     */
    public void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
