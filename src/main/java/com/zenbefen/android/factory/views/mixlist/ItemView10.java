/*
 * Style 10 rows reuse MixListStyle2UI9 unchanged; getInstance builds a new instance on every call.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

/**
 * 列表样式 10：本应用没有它的布局，与未知样式一样按样式 9（MixListStyle2UI9）显示
 */
public class ItemView10 extends MixListStyle2UI9 {

    public ItemView10(Context context) {
        super(context);
    }

    public static ItemView10 getInstance(Context context) {
        return new ItemView10(context);
    }
}
