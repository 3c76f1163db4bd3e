/*
 * Base activity that loads the module's configuration from the intent and holds shared helpers:
 * the database, the request utility and preferences. It also swaps a lazily built loading view or
 * failure view in and out of a caller-supplied parent, and turns horizontal flings into left2Right
 * or right2Left calls. Subclasses get sign, module_data and api_data filled in by the end of
 * super.onCreate. The loading and failure views are shared per activity, so showing one state in
 * any parent first removes both from wherever they were.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面基类：模块标识与数据、数据库、请求、加载中/加载失败/内容的切换、左右滑动。
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Intent extras, or an empty Bundle when there are none, so it is never null after onCreate.
     */
    protected Bundle bundle;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;
    /** 加载中 */
    protected View mRequestLayout;
    /** 加载失败，点击重试 */
    protected View mLoadingFailureLayout;
    /**
     * Stays null until onCreate runs; dispatchTouchEvent checks for that.
     */
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mLayoutInflater = LayoutInflater.from(this);
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        mSharedPreferenceService = SharedPreferenceService.getInstance(this);
        // Runs inside onCreate, so subclasses calling super.onCreate first can rely on sign,
        // module_data and api_data.
        getModuleData();
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only when it is clearly horizontal, with horizontal speed at
                // least twice vertical. For example vx 500 and vy 300 is ignored, because 500 <
                // 600. A null start event is ignored as well.
                if (e1 == null || Math.abs(velocityX) < 2 * Math.abs(velocityY)) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // The finger must travel more than Util.toDip(100) either way; shorter flings
                // trigger nothing.
                if (dx > Util.toDip(100)) {
                    left2Right();
                } else if (dx < -Util.toDip(100)) {
                    right2Left();
                }
                // Always returns false, and dispatchTouchEvent ignores the result anyway, so swipe
                // detection never consumes a touch.
                return false;
            }
        });
    }

    /**
     * 从 intent 里读出 bundle、模块标识与模块数据
     */
    protected void getModuleData() {
        Intent intent = getIntent();
        // A missing intent or missing extras yields an empty Bundle, so the getString calls below
        // return null instead of throwing.
        bundle = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
        sign = bundle.getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        // An empty map when the sign has no module data, so later module_data.get calls never hit
        // null.
        if (module_data == null) {
            module_data = new HashMap<String, String>();
        }
        // api_data is parsed from the module's "api" entry.
        api_data = ConfigureUtils.toMap(module_data.get("api"));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // Every touch is fed to the detector before normal dispatch, so swipes are seen even
            // when a child view handles the touch.
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 从左向右滑：模块开启 moduleDetailSlide 时返回
     */
    protected void left2Right() {
        // The attribute defaults to "0", so a module without moduleDetailSlide ignores
        // left-to-right swipes.
        if ("1".equals(ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0"))) {
            goBack();
        }
    }

    protected void right2Left() {
    }

    /**
     * Single exit point: onBackPressed, swipes and subclasses route through it, so overriding
     * goBack changes them all.
     */
    public void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * 在 parent 里显示加载中
     */
    public void showLoadingView(boolean withAnim, ViewGroup parent) {
        // Built once and reused; later calls only move the same view into the given parent.
        if (mRequestLayout == null) {
            ProgressBar progressBar = new ProgressBar(this);
            FrameLayout layout = new FrameLayout(this);
            layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mRequestLayout = layout;
        }
        show(mRequestLayout, parent);
    }

    /**
     * 在 parent 里显示加载失败（点击重试）
     */
    public void showLoadingFailureContainer(boolean withAnim, ViewGroup parent) {
        // Built once as a centred TextView and reused across calls, like the loading view.
        if (mLoadingFailureLayout == null) {
            TextView failure = new TextView(this);
            failure.setText("加载失败，点击重试");
            failure.setGravity(Gravity.CENTER);
            mLoadingFailureLayout = failure;
        }
        show(mLoadingFailureLayout, parent);
    }

    /**
     * 去掉加载中与加载失败，显示内容
     */
    public void showContentView(boolean withAnim, ViewGroup parent) {
        // Both state views are taken out of whatever parent holds them; content views are never
        // touched.
        detach(mRequestLayout);
        detach(mLoadingFailureLayout);
    }

    /**
     * Detaching both state views first keeps at most one state showing. It also ensures the view
     * has no parent before addView, which throws IllegalStateException for a view that already has
     * one. A null parent only detaches.
     */
    private void show(View state, ViewGroup parent) {
        showContentView(false, parent);
        if (parent != null) {
            parent.addView(state, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private static void detach(View view) {
        // The parent is checked with instanceof, which is false for a null parent, so an
        // unattached or not-yet-built view is a no-op.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * @param type 0 普通, 100 提示, 101 失败, 102 成功
     */
    public void showToast(int resId, int type) {
        CustomToast.showToast(this, resId, type);
    }

    /**
     * 重新请求时在 parent 里显示加载中
     */
    public void showProgressView(boolean withAnim, ViewGroup parent) {
        showLoadingView(withAnim, parent);
    }

    /**
     * 先备好加载中与加载失败视图（不显示）
     */
    protected void initBaseViews() {
        // A null parent builds both views without attaching either, so later show calls only move
        // them.
        showLoadingView(false, null);
        showLoadingFailureContainer(false, null);
    }
}
