/*
 * Applies themed visuals to views: setting or clearing an image resource, and drawing a
 * transparent rounded background with a thin stroke. Both methods return without effect on a null
 * view. setStrokeBg builds a new GradientDrawable on each call, so views never share one
 * background object.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.Util;

/**
 * 主题相关的控件设置
 */
public class ThemeUtil {

    /**
     * 设置图片资源；资源 id 为 0 时清空图片
     */
    public static void setImageResource(Context context, ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        // Id 0 clears the image instead of being passed as a resource.
        if (resId == 0) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageResource(resId);
        }
    }

    /**
     * 设置透明底、1dp 描边的圆角背景
     *
     * @param color  stroke colour
     * @param radius corner radius in px
     */
    @SuppressWarnings("deprecation")
    public static void setStrokeBg(View view, int color, int radius) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.TRANSPARENT);
        drawable.setCornerRadius(radius);
        // Math.max keeps the stroke at least 1px if the 1dp conversion comes out as 0.
        drawable.setStroke(Math.max(1, Util.toDip(1)), color);
        view.setBackgroundDrawable(drawable);
    }
}
