/*
 * Adds nothing to MixListStyle2UI5; getInstance returns a new instance on every call, with no
 * caching.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

/**
 * 列表样式 5（图组）的 BaseItemView，即资讯样式 2 的 MixListStyle2UI5
 */
public class ItemView5 extends MixListStyle2UI5 {

    public ItemView5(Context context) {
        super(context);
    }

    public static ItemView5 getInstance(Context context) {
        return new ItemView5(context);
    }
}
