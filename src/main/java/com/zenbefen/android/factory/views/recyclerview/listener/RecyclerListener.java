package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * 可下拉刷新的 RecyclerView 列表，交给 RecyclerDataLoadListener 的一方
 */
public interface RecyclerListener {

    /** Closes the pull-down refresh progress. */
    void stopRefresh();

    /** Shows the list, ending any loading state. */
    void showSuccess();
}
