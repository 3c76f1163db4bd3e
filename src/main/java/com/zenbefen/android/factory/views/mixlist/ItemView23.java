/*
 * Adds nothing to MixListStyle2UI23; getInstance returns a new instance on every call, with no
 * caching.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

/**
 * 列表样式 23（大图上显示白色标题）的 BaseItemView，即资讯样式 2 的 MixListStyle2UI23
 */
public class ItemView23 extends MixListStyle2UI23 {

    public ItemView23(Context context) {
        super(context);
    }

    public static ItemView23 getInstance(Context context) {
        return new ItemView23(context);
    }
}
