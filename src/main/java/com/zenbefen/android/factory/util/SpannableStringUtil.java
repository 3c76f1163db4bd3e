/*
 * Prefixes a title with colored mark labels and sets the result on the TextView.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 带标记的文字
 */
public class SpannableStringUtil {

    /**
     * 标题前加上帖子的标记：顶、热、精、视频、图（白字色块），如 "顶 热 标题"
     */
    public static void setIdentification(Context context, TextView textView, String title, boolean isPicture,
                                         boolean isVideo, boolean isJing, boolean isRe, boolean isDing) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Marks always come in this order, whatever the argument order: 顶, 热, 精, 视频, 图.
        appendMark(builder, isDing, "顶", Color.parseColor("#3b8beb"));
        appendMark(builder, isRe, "热", Color.parseColor("#ef4850"));
        appendMark(builder, isJing, "精", Color.parseColor("#f5a623"));
        appendMark(builder, isVideo, "视频", Color.parseColor("#7b61c9"));
        appendMark(builder, isPicture, "图", Color.parseColor("#4caf50"));
        // Util.isEmpty also treats the text "null" as empty, so such a title shows only its marks.
        builder.append(Util.isEmpty(title) ? "" : title);
        textView.setText(builder);
    }

    private static void appendMark(SpannableStringBuilder builder, boolean show, String mark, int color) {
        if (!show) {
            return;
        }
        // Both spans cover only the mark text, and the space appended after it stays unstyled.
        int start = builder.length();
        builder.append(mark);
        builder.setSpan(new BackgroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ");
    }
}
