package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.adapter.DataListAdapter;

/**
 * 可刷新、可加载更多的数据列表，由 DataLoadListener 的调用方填充数据
 */
public interface DataListView {

    /**
     * showData checks this adapter to choose between the rows and the empty view.
     */
    DataListAdapter getAdapter();

    /**
     * Shows the time of the data on screen, e.g. a cache save time "2017-07-14 10:40:00" or a
     * timestamp in milliseconds.
     */
    void setRefreshTime(String time);

    /** Sets the refresh time to now. */
    void updateRefreshTime();

    /**
     * Leaves the loading state and shows the list, or the empty view when the adapter is empty.
     *
     * @param finished true when no request is still running, which also stops the refresh and
     *                 load-more progress; false for cached data shown before the answer arrives
     */
    void showData(boolean finished);

    /** Stops loading and shows the failure view, which reloads when tapped. */
    void showFailure();

    /** Shows or hides the "load more" footer. */
    void setPullLoadEnable(boolean enable);

    /** Whether the list holds local data only, so no request should be made. */
    boolean isLocal();

    /** The header view added above the list rows, or null. */
    View getHeaderView();

    /** The card header view above the list rows, or null. */
    View getCardView();
}
