package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.DataConvertUtil;

/**
 * 数据列表：XListView 加上加载中、空数据和加载失败三种状态视图。下拉刷新与加载更多都交给
 * DataLoadListener.onLoadMore。
 */
public class ListViewLayout extends FrameLayout implements DataListView {

    private final XListView listView;
    private final ProgressBar loadingView;
    private final LinearLayout emptyView;
    private final ImageView emptyImage;
    private final TextView emptyText;
    private final TextView failureView;

    private DataListAdapter adapter;
    private DataLoadListener listener;
    private View headerView;
    private View cardView;
    private TabData tabData;

    /**
     * @param topPadding    space above the list in pixels, e.g. for a tab bar drawn over it
     * @param bottomPadding space below the list in pixels, e.g. for a bottom menu bar
     */
    public ListViewLayout(Context context, AttributeSet attrs, int topPadding, int bottomPadding) {
        super(context, attrs);
        // The padding applies to all four state views, so the spinner and the empty and failure
        // texts are centred in the same area as the list.
        setPadding(0, topPadding, 0, bottomPadding);

        listView = new XListView(context);
        // Pull-to-refresh and firstLoad both pass true (load from the first page); the footer
        // passes false (load the next page).
        listView.setPullListener(new XListView.PullListener() {
            @Override
            public void onRefresh() {
                // Without a listener the header stays in its refreshing state until showData(true)
                // or showFailure closes it.
                if (listener != null) {
                    listener.onLoadMore(ListViewLayout.this, true);
                }
            }

            @Override
            public void onLoadMore() {
                if (listener != null) {
                    listener.onLoadMore(ListViewLayout.this, false);
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyImage = new ImageView(context);
        emptyImage.setVisibility(GONE);
        emptyView.addView(emptyImage);
        // Uses XListView's hint style so the status texts match the list's header and footer.
        emptyText = XListView.newText(context, "暂无数据");
        emptyText.setPadding(0, Util.toDip(10), 0, 0);
        emptyView.addView(emptyText);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        failureView = XListView.newText(context, "加载失败，点击重试");
        failureView.setVisibility(GONE);
        addView(failureView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Tapping the empty or failure view loads the first page again.
        OnClickListener reload = new OnClickListener() {
            @Override
            public void onClick(View v) {
                firstLoad();
            }
        };
        emptyView.setOnClickListener(reload);
        failureView.setOnClickListener(reload);
    }

    public XListView getListView() {
        return listView;
    }

    /**
     * Shows the adapter's rows; the adapter's listView is set to this layout.
     */
    public void setAdapter(DataListAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.listView = this;
        }
        listView.setAdapter(adapter);
    }

    @Override
    public DataListAdapter getAdapter() {
        return adapter;
    }

    public void setListLoadCall(DataLoadListener listener) {
        this.listener = listener;
    }

    /** The tab this list is shown under. */
    public void setTabData(TabData tabData) {
        this.tabData = tabData;
    }

    /**
     * Shows the loading view and asks the listener for the first page.
     */
    public void firstLoad() {
        // The list is hidden while the first page loads; a later showData or showFailure decides
        // what replaces the spinner.
        showOnly(loadingView);
        if (listener != null) {
            // This is the same call as a pull-to-refresh, so the listener sees no difference
            // between the two.
            listener.onLoadMore(this, true);
        }
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    /** @param color e.g. "#999999"; an unreadable value is ignored */
    public void setEmptyTextColor(String color) {
        try {
            // Color.parseColor throws on null or malformed text; the catch leaves the current
            // colour in place.
            emptyText.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            // keeps the current color
        }
    }

    /** Image above the empty text; 0 shows none. */
    public void setEmptyHeadImage(int resId) {
        emptyImage.setImageResource(resId);
        // 0 hides the image so it takes no space above the text.
        emptyImage.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    /**
     * Adds a view above the list rows, replacing the previous one.
     */
    public void setHeaderView(View header) {
        // Only one custom header is ever attached: the old one is removed before the new one goes
        // in, and null just removes it.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }
        headerView = header;
        if (header != null) {
            listView.addHeaderView(header);
        }
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public View getCardView() {
        return cardView;
    }

    /** Takes the card header off the list. */
    public void removeCardHeaderView() {
        if (cardView != null) {
            listView.removeHeaderView(cardView);
            cardView = null;
        }
    }

    /**
     * @param time a date text such as "2017-07-14 10:40:00", or a timestamp in seconds or
     *             milliseconds, shown in the refresh header as "yyyy-MM-dd HH:mm"
     */
    @Override
    public void setRefreshTime(String time) {
        // An empty time gives empty text, which makes XListView hide the time line instead of
        // showing the label alone.
        listView.setRefreshTimeText(Util.isEmpty(time) ? "" : DataConvertUtil.formatTime(time, "yyyy-MM-dd HH:mm"));
    }

    @Override
    public void updateRefreshTime() {
        // Milliseconds are one of the timestamp forms setRefreshTime accepts.
        setRefreshTime(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void showData(boolean finished) {
        // With finished false the refresh header and the footer stay in their loading state; only
        // the visible view changes.
        if (finished) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
        // A missing adapter counts as empty, so the empty view shows instead of a blank list.
        showOnly(adapter == null || adapter.isEmpty() ? emptyView : listView);
    }

    /**
     * Stops loading; the failure view replaces the list only when there are no rows to keep.
     */
    @Override
    public void showFailure() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // A failed load with rows already shown keeps those rows visible; the failure view appears
        // only when nothing is shown.
        showOnly(adapter == null || adapter.isEmpty() ? failureView : listView);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        listView.setPullLoadEnable(enable);
    }

    /** Always false: the data comes from requests made by the listener. */
    @Override
    public boolean isLocal() {
        return false;
    }

    private void showOnly(View shown) {
        // After each call exactly one of the four views is visible.
        Util.setVisibility(listView, shown == listView ? VISIBLE : GONE);
        Util.setVisibility(loadingView, shown == loadingView ? VISIBLE : GONE);
        Util.setVisibility(emptyView, shown == emptyView ? VISIBLE : GONE);
        Util.setVisibility(failureView, shown == failureView ? VISIBLE : GONE);
    }
}
