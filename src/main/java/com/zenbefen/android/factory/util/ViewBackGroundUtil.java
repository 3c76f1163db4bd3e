package com.zenbefen.android.factory.util;

import android.graphics.drawable.Drawable;

/**
 * 代码生成的控件背景
 */
public class ViewBackGroundUtil {

    /**
     * 圆角描边背景，四角同一半径
     *
     * @param roundRadius corner radius in px
     * @param fillColor   fill colour (-1 is white)
     * @param strokeWidth stroke width in dp
     * @param strokeColor stroke colour
     */
    public static Drawable myCustomShape(int roundRadius, int fillColor, int strokeWidth, int strokeColor) {
        // The callee's argument order differs from this method's: fill, stroke colour, stroke
        // width, then the four corner radii.
        return CommunityBackgroundUtil.getDrawable(fillColor, strokeColor, strokeWidth,
                roundRadius, roundRadius, roundRadius, roundRadius);
    }
}
