/*
 * Keeps touch gestures inside this pager when it sits in another scrolling parent. Every
 * dispatched event first asks the parent chain not to intercept, so horizontal swipes page this
 * pager.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在另一个 ViewPager 里的 ViewPager：触摸期间不让外层拦截，横滑翻的是自己的页
 */
public class NestViewPager extends ViewPager {

    public NestViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
