package com.zenbefen.android.factory.interfaces;

/**
 * 列表加载回调：下拉刷新或加载更多时调用
 */
public interface DataLoadListener {

    /**
     * @param listView  the list asking for data
     * @param isRefresh true to reload the first page, false to load the next page
     */
    void onLoadMore(DataListView listView, boolean isRefresh);
}
