package com.zenbefen.android.factory.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 为 DataListAdapter 生成行视图，用法同 Adapter.getView
 */
public interface ItemViewCallBack {

    /**
     * @param item        the row's data, items.get(position)
     * @param convertView a recycled row view to reuse, or null
     */
    View getItemView(Object item, int position, View convertView, ViewGroup parent);
}
