package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public class ImageLoaderUtil {

    /**
     * 不带渐显动画加载图片，加载中与失败时显示默认图
     */
    public static void loadingImgWithOutAnim(Context context, String url, ImageView imageView, int defaultRes,
                                             int width, int height) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).override(width, height)
                .dontAnimate().into(imageView);
    }
}
