/*
 * Fragment base for a module's main screen. onCreate reads the module sign from the arguments and
 * loads module data, API data and shared helpers, just as BaseActivity does. onCreateView builds a
 * HogeActionBar titled from the module config and wraps the subclass content either below the bar
 * or under it as an overlay. Subclasses supply content by overriding getContentView or by setting
 * mContentView before the view is created.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块主界面的 Fragment 基类：参数里给出模块标识，子类由 getContentView 给出内容，
 * isBelowActionBar 为 true 时内容在标题栏下面，否则标题栏浮在内容上面。
 */
public class BaseSimpleFragment extends Fragment implements HogeActionBar.OnMenuClickListener {
    protected Context mContext;
    protected Activity mActivity;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;
    protected HogeActionBar actionBar;
    protected View mContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = mActivity;
        // Null arguments become an empty Bundle, so sign is null rather than throwing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        sign = args.getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        // An empty map when the sign has no module data, so the get calls below never hit null.
        if (module_data == null) {
            module_data = new HashMap<String, String>();
        }
        api_data = ConfigureUtils.toMap(module_data.get("api"));
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        actionBar = new HogeActionBar(mContext, this);
        // Uses the attrs/navBarTitle attribute, falling back to the module's "name" entry.
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", module_data.get("name")));
        View content = getContentView(inflater);
        if (isBelowActionBar()) {
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(actionBar);
            if (content != null) {
                // Height 0 with weight 1 lets the content fill the space under the bar.
                root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            return root;
        }
        // In overlay mode the content is added first and the bar last, so the bar is drawn on top.
        FrameLayout root = new FrameLayout(mContext);
        if (content != null) {
            root.addView(content);
        }
        root.addView(actionBar);
        return root;
    }

    /**
     * 子类的内容
     */
    protected View getContentView(LayoutInflater inflater) {
        // The default returns the mContentView field, which stays null unless a subclass assigns
        // it; null content leaves only the bar.
        return mContentView;
    }

    protected boolean isBelowActionBar() {
        // False by default, so the action bar floats over the content unless a subclass overrides
        // this.
        return false;
    }

    @Override
    public void onMenuClick(int mid, View v) {
        if (mid == HogeActionBar.BACK_MID) {
            // Back is forwarded to the host activity's onBackPressed; in a BaseActivity host that
            // reaches goBack.
            mActivity.onBackPressed();
        }
    }

    public void showToast(String msg) {
        CustomToast.showToast(mContext, msg, 0);
    }

    public void left2Right() {
    }

    public void right2Left() {
    }

    /**
     * @param type 0 普通, 100 提示, 101 失败, 102 成功
     */
    public void showToast(int resId, int type) {
        CustomToast.showToast(mContext, resId, type);
    }
}
