package com.zenbefen.android.util;

import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成背景形状
 */
public final class ShapeUtil {

    private ShapeUtil() {
    }

    /**
     * 圆角矩形背景
     *
     * @param radius      corner radius in px
     * @param fillColor   fill colour
     * @param strokeWidth border width in px, 0 for no border
     * @param strokeColor border colour
     */
    public static GradientDrawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The one radius applies to all four corners.
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        // A width of 0 or less draws no border, and strokeColor is then ignored.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
