/*
 * Receives the clicked row's data bean.
 */
package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.ItemBaseBean;

/**
 * 列表项点击，收到被点的那条数据
 */
public interface OnItemClickListener {
    void setOnItemClickListener(ItemBaseBean item);
}
