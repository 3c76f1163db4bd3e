/*
 * A vertical layout with a zero-height text header above a RecyclerView that fills the rest of the
 * space. A downward drag that starts while the list is at its top is intercepted, and the header
 * grows with the finger. Releasing past refreshHeight starts a refresh, which calls the listener's
 * onLoadMore with this view, and the header stays open until stopRefresh or showSuccess is called.
 * The header's current height lives only in its layout params.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * 垂直 RecyclerView 列表：在顶部下拉松开后显示“正在刷新”，并调用
 * RecyclerDataLoadListener.onLoadMore(this, true)，直到 stopRefresh
 */
public class RecyclerViewLayout extends LinearLayout implements RecyclerListener {
    /**
     * Finger distance is divided by this: a 180 px pull opens the header 100 px.
     */
    private static final float PULL_RATIO = 1.8f;

    private final TextView headerView;
    private final RecyclerView recyclerView;
    /**
     * Header height the user must reach for a release to start a refresh.
     */
    private final int refreshHeight;
    private final int touchSlop;

    private RecyclerDataLoadListener listener;
    private boolean refreshing;
    /**
     * Set on ACTION_DOWN by whichever handler sees it; the header height is measured from here.
     */
    private float downY;

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshHeight = Util.toDip(60);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = new TextView(context);
        headerView.setText("下拉刷新");
        headerView.setTextSize(13);
        headerView.setTextColor(Color.parseColor("#999999"));
        headerView.setGravity(Gravity.CENTER);
        // Height 0 hides the header until a pull.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Weight 1 with height 0 makes the list take all space left under the header.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setListLoadCall(RecyclerDataLoadListener listener) {
        this.listener = listener;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    @Override
    public void stopRefresh() {
        refreshing = false;
        headerView.setText("下拉刷新");
        // Closing the header also re-enables pulling, since refreshing is now false.
        setHeaderHeight(0);
    }

    @Override
    public void showSuccess() {
        stopRefresh();
        recyclerView.setVisibility(VISIBLE);
    }

    /** Takes over a downward drag that starts while the list is at its top. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture only when no refresh runs, the finger has moved down more than
                // touchSlop, and the list cannot scroll further up. For example, with downY 100
                // and slop 16, a move to y 120 is intercepted.
                return !refreshing && ev.getY() - downY > touchSlop && !recyclerView.canScrollVertically(-1);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claiming ACTION_DOWN keeps later events coming when a touch lands on the layout
                // itself.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    // After an intercept, downY still holds the original press, so a move from 100
                    // to 200 opens the header (200 - 100) / 1.8, or 55 px; an upward pull turns
                    // negative and is clamped to 0.
                    setHeaderHeight((int) ((ev.getY() - downY) / PULL_RATIO));
                    headerView.setText(headerView.getLayoutParams().height >= refreshHeight ? "松开刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) {
                    // Releasing past the threshold refreshes; otherwise the header snaps shut.
                    if (headerView.getLayoutParams().height >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(refreshHeight);
        headerView.setText("正在刷新…");
        if (listener != null) {
            // The listener receives this view so it can close the header when data arrives.
            listener.onLoadMore(this, true);
        } else {
            // With no one to load data, the header closes at once instead of staying open.
            stopRefresh();
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        // Clamps negative pulls to a closed header.
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
    }
}
