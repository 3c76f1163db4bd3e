/*
 * The gallery page hands its pager and layouts to initModuleGridViews, then calls show or hide as
 * the user taps images.
 */
package com.zenbefen.android.factory.callbacks;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.util.NestViewPager;

/**
 * 图集的相关图集页：由图集页填充相关图集，并随图片的点按显示或隐藏图集页的其它内容
 */
public interface IRelateTujiCallback {
    void initModuleGridViews(NestViewPager viewPager, RelativeLayout itemLayout, LinearLayout indicatorLayout);

    void show();

    void hide();
}
