package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;

/**
 * ListView with a pull-down refresh header and a "load more" footer. The footer loads when tapped,
 * or by itself when the list is scrolled to its end.
 */
public class XListView extends ListView {

    /** What the list asks its owner for. */
    interface PullListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by this, e.g. a 90 px pull opens the header by 50 px.
     */
    private static final float PULL_RATIO = 1.8f;

    private final LinearLayout headerView;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footerHint;
    /**
     * Header height at release that starts a refresh: 60 dp converted to pixels.
     */
    private final int refreshHeight;

    private PullListener pullListener;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;
    /** Row count when the end last started a load, so one end position loads only once. */
    private int autoLoadCount = -1;

    public XListView(Context context) {
        super(context);
        refreshHeight = Util.toDip(60);

        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setGravity(Gravity.CENTER);
        headerHint = newText(context, "下拉刷新");
        headerTime = newText(context, "");
        headerTime.setVisibility(GONE);
        headerView.addView(headerHint);
        headerView.addView(headerTime);
        // A ListView measures a header of height 0 as unspecified, so the height is set on this
        // inner view and the header row only wraps it.
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.addView(headerView);
        // Not selectable, so the header row is never picked as a list item.
        addHeaderView(headerRow, null, false);

        LinearLayout footerView = new LinearLayout(context);
        footerHint = newText(context, "点击加载更多");
        // Gives the footer a tap target of at least 48 dp.
        footerHint.setMinHeight(Util.toDip(48));
        footerHint.setVisibility(GONE);
        footerHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footerView.addView(footerHint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added once and kept; setPullLoadEnable only hides its text, so footer counts stay
        // constant.
        addFooterView(footerView, null, false);

        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Rows from the adapter only, without header and footer rows.
                int count = getDataCount();
                // Runs when the last row, footer included, is on screen. An empty list never
                // auto-loads, and each row count triggers at most once, so a page that adds no
                // rows does not load again. Tapping the footer is not limited this way.
                if (count > 0 && count != autoLoadCount && firstVisibleItem + visibleItemCount >= totalItemCount
                        && pullLoadEnable && !loading && !refreshing) {
                    autoLoadCount = count;
                    startLoadMore();
                }
            }
        });
    }

    /**
     * Grey centred hint text, shared with ListViewLayout's status views.
     */
    static TextView newText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(13);
        view.setTextColor(Color.parseColor("#999999"));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    void setPullListener(PullListener pullListener) {
        this.pullListener = pullListener;
    }

    /**
     * Shows or hides the "load more" footer; hidden, the end of the list loads nothing.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Clears a pending load so that enabling again can load right away.
        if (!enable) {
            loading = false;
        }
        footerHint.setText("点击加载更多");
        footerHint.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Opens the refresh header to the given height in pixels and starts a refresh.
     */
    public void showRefreshProgress(int height) {
        // The height is set first so scrollToHeader has an open header to bring into view.
        setHeaderHeight(height);
        scrollToHeader();
        startRefresh();
    }

    void setRefreshTimeText(String time) {
        headerTime.setText("最后更新：" + time);
        headerTime.setVisibility(Util.isEmpty(time) ? GONE : VISIBLE);
    }

    /** Closes the refresh header. */
    void stopRefresh() {
        refreshing = false;
        headerHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    /** Puts the footer back to its idle text. */
    void stopLoadMore() {
        loading = false;
        footerHint.setText("点击加载更多");
    }

    private void startRefresh() {
        // The text is updated even during a refresh; a second call never asks the listener again.
        headerHint.setText("正在刷新…");
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (pullListener != null) {
            pullListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Only one request runs at a time; a refresh in progress also blocks load-more.
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footerHint.setText("正在加载…");
        if (pullListener != null) {
            pullListener.onLoadMore();
        }
    }

    /**
     * Brings the refresh header to the top. Outside touch mode setSelection would skip the
     * unselectable header, so there only a list already at its top shows it.
     */
    private void scrollToHeader() {
        if (isInTouchMode()) {
            setSelection(0);
        }
    }

    private int getDataCount() {
        // With headers or footers, getAdapter returns the wrapping adapter, whose count includes
        // those rows.
        return getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    private int getHeaderHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        // Clamped at 0, because negative heights are the MATCH_PARENT and WRAP_CONTENT constants.
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // With no DOWN seen (lastY is -1), the first MOVE counts as zero travel instead of
                // a jump.
                float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pulling down at the top opens the header instead of scrolling.
                if (!refreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || dy > 0)) {
                    // Example: a 36 px move adds 20 px of header height.
                    setHeaderHeight((int) (getHeaderHeight() + dy / PULL_RATIO));
                    headerHint.setText(getHeaderHeight() >= refreshHeight ? "松开刷新" : "下拉刷新");
                    scrollToHeader();
                    // The event is consumed so the list does not scroll at the same time.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // On release past refreshHeight the header snaps to that height and refreshes;
                // short of it, the header closes.
                if (!refreshing && getHeaderHeight() > 0) {
                    if (getHeaderHeight() >= refreshHeight) {
                        setHeaderHeight(refreshHeight);
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        // Release events still reach ListView so its own touch state ends normally.
        return super.onTouchEvent(ev);
    }
}
