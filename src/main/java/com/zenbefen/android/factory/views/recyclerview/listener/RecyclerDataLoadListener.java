package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * RecyclerView 列表加载回调：下拉时 isRefresh 为 true
 */
public interface RecyclerDataLoadListener {

    /**
     * @param listener  the list asking for data; call its stopRefresh when the answer arrives
     * @param isRefresh true when the user pulled the list down
     */
    void onLoadMore(RecyclerListener listener, boolean isRefresh);
}
