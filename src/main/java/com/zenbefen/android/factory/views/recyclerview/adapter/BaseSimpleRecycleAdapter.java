package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * RecyclerView 适配器基类：数据存于 items，子类实现建行与绑定
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected ArrayList items = new ArrayList();

    public BaseSimpleRecycleAdapter(Context context) {
        mContext = context;
    }

    /** Wraps a row view in a holder. */
    public abstract VH getViewHolder(View view);

    /** @param isItem always true: every row is a data row */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /** @param isItem always true: every row is a data row */
    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    /**
     * Adds rows after the current ones; null is ignored.
     */
    public void appendData(ArrayList data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // New rows start at the old size: 10 rows plus 3 inserts positions 10 to 12.
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Removes the row holding this item, if any.
     */
    public void deleteItemData(Object item) {
        // indexOf goes by equals, so only the first equal item is removed.
        int position = items.indexOf(item);
        if (position >= 0) {
            // An int argument picks remove by index, not by object.
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    /** View type of a row; 0 unless a subclass has several. */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is a data row, so isItem is always true here and in onBindViewHolder.
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, true);
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getAdapterItemViewType(position);
    }
}
