/*
 * Debounces clicks. Only clicks at least MIN_INTERVAL ms after the last accepted click reach
 * onClickEffective.
 */
package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止快速重复点击：两次点击间隔不足 MIN_INTERVAL 毫秒时忽略后一次。
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {
    public static final long MIN_INTERVAL = 500;
    /**
     * Starting at -500 lets the first click through even right after boot: now - (-500) >= 500.
     */
    private long lastClickTime = -MIN_INTERVAL;

    @Override
    public final void onClick(View v) {
        // Uptime does not jump when the wall clock is changed.
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onClickEffective(v);
        }
    }

    public abstract void onClickEffective(View v);
}
