/*
 * Shows the user's comments in a two-tab pager, one list for comments the user sent and one for
 * comments received, each a ListViewLayout with its own adapter. onCreate builds the pager, then
 * initView creates both lists, starts a refresh load for each and hands them to the pager.
 * onPageSelected stores the visible tab, and onStart refreshes it. onLoadMore serves every load:
 * it builds the paged request URL, shows a cached copy from fdb when refreshing an empty list,
 * then replaces or extends the list from the network response.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.ModUserCenterStyle1MyCommentAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MyCommentBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.usercenter1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.UserCenterJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 用户中心-我的评论 tab页面
 * 
 */
public class ModUserCenterStyle1MyCommentActivity extends BaseSimpleActivity implements DataLoadListener{
	/**
	 * Tab lists in tab order; onLoadMore relies on this order, with index 0 for sent and 1 for
	 * received.
	 */
	private ArrayList<View> mViews = new ArrayList<View>();
	private int currentPosition = 0;
	private MyDataList pagerView;
	
	protected class MyDataList extends SimplePagerView{

		public MyDataList(Context context, int tagPagerLayoutId,
				Map<String, String> module_data, HogeActionBar actionBar) {
			super(context, tagPagerLayoutId, module_data, actionBar);
		}

		@Override
		public void onPageSelected(int position) {
			super.onPageSelected(position);
			// Records the tab that onStart reloads.
			currentPosition = position;
			((ListViewLayout)views.get(position)).firstLoad();
		}
		
		/**
		 * True when the column bar is on its first tab.
		 */
		public boolean isNonLeftView() {
			return getCompColumnBarBase().getPosition() == 0;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window background is dropped because the pager paints its own list background just
		// below.
		getWindow().setBackgroundDrawable(null);
		
		pagerView = new MyDataList(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
		pagerView.enableTabBar(true);
		pagerView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
		setContentView(pagerView);
		initView();
	}
	@Override
	public void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getResources().getString(R.string.my_comment));
	}
	@Override
	protected void left2Right() {}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Skipped when initView has not yet filled the list.
		if (mViews != null && mViews.size() > 0) {
			onLoadMore((ListViewLayout) mViews.get(currentPosition), true);
		}
	}
	
	private void initView() {
		ArrayList<TabData> tags = new ArrayList<TabData>();
		tags.add(new TabData(getResources().getString(R.string.user_send_comments), 0));
		tags.add(new TabData(getResources().getString(R.string.user_receive_comments), 1));
		int columnHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
		
		// Cleared first so that indexOf in onLoadMore finds each layout at its tab position.
		mViews.clear();
		for(int i = 0,size = tags.size(); i < size; i++){
			ListViewLayout dataList = new ListViewLayout(this, null, Util.toDip(columnHeight), 8);
			dataList.setListLoadCall(this);
			dataList.setAdapter(new ModUserCenterStyle1MyCommentAdapter(mContext, sign));
			dataList.setTabData(tags.get(i));
			dataList.setEmptyHeadImage(R.drawable.default_null_icon);
			dataList.setEmptyText(getResources().getString(R.string.no_data));
			dataList.setEmptyTextColor("#999999");
			// Pull-to-load stays off until a response returns a full page.
			dataList.getListView().setPullLoadEnable(false);
			mViews.add(dataList);
			
			// Runs after mViews.add, because onLoadMore looks up the layout's index to choose the
			// tab's URL parameter.
			onLoadMore(dataList, true);
		}
		pagerView.setViews(mViews);
		pagerView.getCompColumnBarBase().setTagsList(tags).showColumnBar();
	}
	
	@Override
	public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
		final DataListAdapter adapter = xListLayout.getAdapter();
		// A refresh asks from offset 0; loading more asks from the current item count, so with 20
		// items shown the request uses offset=20.
		int offset = 0;
		if (!isRefresh) {
			offset = adapter.getCount();
		}
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/comment")+"&my_comment=1&offset="+offset+"&count="+Variable.DEFAULT_COUNT;
		// The tab is the position of the layout passed in, so each list asks for its own comments.
		if (mViews.indexOf(xListLayout) == 1) {
			url += "&reply_my=1";
		}
		
		// The cache is keyed by the full URL, so it only matches a refresh, where the offset is 0.
		if (isRefresh && xListLayout.getAdapter().isEmpty()) {
			DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
			if (bean != null) {
				ArrayList<MyCommentBean> list = UserCenterJsonUtil.getCommentList(bean.getData());
				adapter.clearData();
				xListLayout.setRefreshTime(bean.getSave_time());
				adapter.appendData(list);
				xListLayout.showData(false);
			}
		}
		
		// Local lists show only the cached data and make no request.
		if (!xListLayout.isLocal()) {
			mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
				@Override
				public void successResponse(String response) {
					// A refresh replaces the list rather than appending to it, and the refresh
					// time becomes now.
					if (isRefresh) {
						xListLayout.getAdapter().clearData();
						xListLayout.setRefreshTime(System.currentTimeMillis() + "");
					}
					// An invalid response still calls showData so the list leaves its loading
					// state.
					if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
						xListLayout.showData(true);
					}else {
						ArrayList<MyCommentBean> list = UserCenterJsonUtil.getCommentList(response);
						if(list != null && list.size() > 0){
							xListLayout.getAdapter().appendData(list);
							// A page shorter than Variable.DEFAULT_COUNT is taken as the last one,
							// so pull-to-load is switched off.
							xListLayout.setPullLoadEnable(list.size() >= Variable.DEFAULT_COUNT);
						}
						xListLayout.showData(true);

                    }
				}
			}, 
			
			new DataRequestUtil.ErrorResponseListener() {
				@Override
				public void errorResponse(String error) {
					// Shows the error and ends the loading state without changing the data already
					// shown.
					ValidateHelper.showFailureError(mActivity, error);
					xListLayout.showData(true);
				}
			});
		}
	}
}
