package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成背景形状
 */
public class ShapeUtil {

    /**
     * 四个角可分别设置圆角的纯色背景
     *
     * @param color       fill colour
     * @param topLeft     top-left radius in px
     * @param topRight    top-right radius in px
     * @param bottomRight bottom-right radius in px
     * @param bottomLeft  bottom-left radius in px
     */
    public static GradientDrawable getRoundDrawable(int color, float topLeft, float topRight,
                                                    float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // Four x/y radius pairs, clockwise from top-left. Each corner uses the same value for x
        // and y, so the corners are circular.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }
}
