/*
 * Adds nothing to MixListStyle2UI9; getInstance returns a new instance on every call, with no
 * caching.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

/**
 * 列表样式 9（标题加缩略图）的 BaseItemView，即资讯样式 2 的 MixListStyle2UI9
 */
public class ItemView9 extends MixListStyle2UI9 {

    public ItemView9(Context context) {
        super(context);
    }

    public static ItemView9 getInstance(Context context) {
        return new ItemView9(context);
    }
}
