/*
 * Shows the user's system messages in a paged list with pull-to-refresh and load-more, plus a
 * "read all" menu action. onCreate inflates the layout and builds the list, and onStart triggers
 * the first refresh unless data is already on screen. onLoadMore builds a URL from an offset and
 * DEFAULT_COUNT. On a first refresh with an empty adapter it shows the cached response for that
 * URL while the network request runs. A successful refresh replaces the list and the cache.
 * Read-all marks every message in mMsgList as read with ReadedUtil and clears the "READALL"
 * preference, which also sets the menu text colour.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MessageAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.UserMessageBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.WidgetJsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;

public class MessageActivity extends BaseSimpleActivity implements DataLoadListener {

    /**
     * Menu id passed to actionBar.addMenu and matched again in onMenuClick.
     */
    public static final int READALLMID = 103;
    private TextView readAll;
    private LinearLayout mContentView;
    private ListViewLayout listViewLayout;
    private MessageAdapter adapter;
    /**
     * Set once data has been shown from the cache or from a successful response, after which
     * onStart no longer reloads. The error path leaves it false, so the next onStart tries again.
     */
    private boolean dataIsInView = false;

    private ArrayList<UserMessageBean> mMsgList = new ArrayList<UserMessageBean>();
    /**
     * Page size sent as count, and also the threshold below which a page is taken as the last one.
     */
    public static final int DEFAULT_COUNT = 10;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = (LinearLayout) mLayoutInflater.inflate(R.layout.message_list,
                null);

        setContentView(mContentView);
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("消息中心");

        readAll = Util.getNewTextView(mContext);
        readAll.setTextSize(6 * Variable.DESITY);
        readAll.setText("全部已读");
        readAll.setGravity(Gravity.CENTER);
        readAll.setPadding(0, 0, (int) (10 * Variable.DESITY), 0);
        // The menu text is created hidden, and this class never makes it visible.
        readAll.setVisibility(View.GONE);

        // READALL defaults to true, meaning unread messages may remain; true gives the nav-bar
        // title colour, false gives the greyed "already clicked" colour.
        if (SharedPreferenceService.getInstance(mContext).get("READALL", true)) {
            readAll.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        } else {
            readAll.setTextColor(getResources().getColor(R.color.list_item_after_click));
        }

        actionBar.addMenu(READALLMID, readAll, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case READALLMID:

                // Runs only while READALL is true; once the runnable sets it to false, this class
                // never sets it back, so later clicks do nothing.
                if (mSharedPreferenceService.get("READALL", true)) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            // Only messages in mMsgList are marked read, so pages that have not
                            // been loaded stay unread.
                            if (mMsgList != null && mMsgList.size() > 0) {
                                for (UserMessageBean bean : mMsgList) {
                                    ReadedUtil.saveReaded(fdb, MessageAdapter.MODULE, bean.getId());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            readAll.setTextColor(getResources().getColor(R.color.list_item_after_click));
                            mSharedPreferenceService.put("READALL", false);
                        }

                    });
                }
                break;

            default:
                break;
        }

    }

    private void initView() {
        listViewLayout = new ListViewLayout(mContext, null, Util.toDip(0), Util
                .toDip(10));
        listViewLayout.setListLoadCall(this);
        adapter = new MessageAdapter(mContext, fdb, mMsgList, sign);
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmptyText("您暂时没有新的消息");
        listViewLayout.setEmptyTextColor("#999999");
        listViewLayout.setBackgroundColor(0);
        listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
        // Pull-to-load starts enabled, and onLoadMore turns it off after an empty or short page.
        listViewLayout.getListView().setPullLoadEnable(true);
        listViewLayout.getListView().setDividerHeight(0);
        mContentView.addView(listViewLayout);
    }

    public void onStart() {
        super.onStart();
        if (!dataIsInView) {
            onLoadMore(listViewLayout, true);
        }
        if (mContentView != null) {
            ConfigureUtils.addIngoreView(mContentView);
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final MessageAdapter adapter = (MessageAdapter) xListLayout.getAdapter();
        // A refresh starts at offset 0, while paging continues from the current count. For
        // example, with 20 items loaded the URL ends in "&offset=20&count=10".
        final int offset = isRefresh ? 0 : adapter.getCount();
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/system_message") + "&offset=" + offset + "&count=" + DEFAULT_COUNT;
        // The cache is keyed by the full URL, and this check only allows offset 0, so only the
        // first page is ever read back from the cache, and only while the list is empty.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                ArrayList<UserMessageBean> list = null;
                try {
                    list = WidgetJsonUtil.getMessageList(fdb, bean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                adapter.clearData();
                adapter.appendData(list);
                xListLayout.setRefreshTime(bean.getSave_time());
                xListLayout.showData(true);
                dataIsInView = true;
                // Starts the refresh indicator at 60 * density so the cached list shows as
                // refreshing until the network reply arrives.
                listViewLayout.getListView().showRefreshProgress((int) (60 * Variable.DESITY));
            }
        }

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // A response that fails validation empties the list only on a refresh; a
                    // failed page load leaves the loaded items in place.
                    if (ValidateHelper.isHogeValidData(mActivity, response)) {
                        ArrayList<UserMessageBean> list = WidgetJsonUtil.getMessageList(fdb, response);
                        // An empty page turns off pull-to-load. The "no more data" toast is shown
                        // only when paging; a refresh empties the list and its cache instead.
                        if (list.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            } else {
                                adapter.clearData();
                                Util.save(fdb, DBListBean.class, response, url);
                            }
                            listViewLayout.getListView().setPullLoadEnable(false);
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                                Util.save(fdb, DBListBean.class, response, url);
                            }
                            adapter.appendData(list);
                            // A page shorter than DEFAULT_COUNT is treated as the last one.
                            listViewLayout.getListView().setPullLoadEnable(list.size() >= DEFAULT_COUNT);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            listViewLayout.showData(true);
                        }

                    }
                } catch (Exception e) {
                    // errors are ignored; the list is shown as it is
                } finally {
                    // Runs even after an exception, so the list view is always shown and onStart
                    // stops reloading.
                    dataIsInView = true;
                    listViewLayout.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                // On a network error a refresh empties the list, but dataIsInView stays as it was.
                ValidateHelper.showFailureError(mActivity, errorMsg);
                if (isRefresh) {
                    adapter.clearData();
                    listViewLayout.showData(true);
                }
            }
        }
        );
    }

}
