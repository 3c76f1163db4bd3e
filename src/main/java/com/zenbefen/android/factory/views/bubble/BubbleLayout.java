/*
 * A FrameLayout whose background is a single rounded GradientDrawable, white at first;
 * setBubbleColor recolours that same drawable and redraws.
 */
package com.zenbefen.android.factory.views.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.util.Util;

/**
 * 聊天气泡：圆角底色（默认白色）的容器
 */
public class BubbleLayout extends FrameLayout {
    /**
     * Kept as a field so later colour changes reach the background that was set in the
     * constructor.
     */
    private final GradientDrawable bubble = new GradientDrawable();

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubble.setCornerRadius(Util.toDip(6));
        bubble.setColor(Color.WHITE);
        setBackgroundDrawable(bubble);
    }

    public void setBubbleColor(int color) {
        bubble.setColor(color);
        invalidate();
    }
}
