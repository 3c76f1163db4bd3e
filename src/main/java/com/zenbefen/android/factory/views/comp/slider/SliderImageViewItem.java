/*
 * One slider page: a CENTER_CROP image that fills the frame and, when titles are shown, a
 * half-transparent black strip at the bottom holding the date and then the title side by side.
 * Without titles the strip and both text views are never created, so their getters return null.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 轮播图的一页：铺满的图片，显示标题时底部再叠一条日期加标题
 */
public class SliderImageViewItem extends FrameLayout {
    private final ImageView imageView;
    private LinearLayout suspendView;
    private TextView suspendDate;
    private TextView suspendTitle;

    public SliderImageViewItem(Context context, boolean showTitle) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (showTitle) {
            suspendView = new LinearLayout(context);
            // ARGB colour: black with alpha 0x80 of 0xFF, about half opaque over the image.
            suspendView.setBackgroundColor(0x80000000);
            suspendDate = new TextView(context);
            suspendTitle = new TextView(context);
            suspendDate.setTextColor(Color.WHITE);
            suspendTitle.setTextColor(Color.WHITE);
            suspendTitle.setSingleLine(true);
            // Padding is in raw pixels; the date has no right padding, so the title's left 16 px
            // is the gap between them.
            suspendTitle.setPadding(16, 8, 16, 8);
            suspendDate.setPadding(16, 8, 0, 8);
            suspendView.addView(suspendDate);
            suspendView.addView(suspendTitle);
            // Added after the image, so the frame draws the strip on top of it at the bottom edge.
            addView(suspendView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** The date and title strip, or null when titles are not shown. */
    public LinearLayout getSlider_suspend_view() {
        return suspendView;
    }

    public TextView getSuspend_date() {
        return suspendDate;
    }

    public TextView getSuspend_title() {
        return suspendTitle;
    }
}
