/*
 * Builds GradientDrawable backgrounds from a fill colour and corner radii. getDrawable sets each
 * corner separately and adds a border stroke; getSolidRoundDrawable rounds all corners alike with
 * no border.
 */
package com.zenbefen.android.factory.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class CommunityBackgroundUtil {
    /**
     * 设置各种形状的背景颜色
     *
     * @return
     */
    public static Drawable getDrawable(int navbarBackground, int navbarBolderColor
            , int border
            , int topLeft
            , int bottomLeft
            , int topRight
            , int bottomRight) {
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(navbarBackground);
        // GradientDrawable reads radii as x,y pairs in the order top-left, top-right,
        // bottom-right, bottom-left, which differs from the parameter order. Radii are used as
        // given, while only the border width goes through Util.toDip.
        normal_drawable.setCornerRadii(new float[]{topLeft, topLeft
                , topRight, topRight
                , bottomRight, bottomRight
                , bottomLeft, bottomLeft});
        normal_drawable.setStroke(Util.toDip(border), navbarBolderColor);
        return normal_drawable;
    }

    public static Drawable getSolidRoundDrawable(int navbarBackground,int corner){
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(navbarBackground);
        normal_drawable.setCornerRadii(new float[]{corner, corner
                , corner, corner
                , corner, corner
                , corner, corner});
        return normal_drawable;
    }

}
