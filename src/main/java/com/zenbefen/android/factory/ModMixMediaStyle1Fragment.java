/*
 * Builds a list page of on-demand items with a header holding a grid of live channels.
 * getContentView creates the ListViewLayout first, because initLiveHeader attaches the header to
 * it. It then sets the item adapter, registers this fragment as the load listener and starts the
 * first load. onLoadMore fetches the "column" list and, on refresh, also calls getLiveData to
 * reload the header grid. Both fetches work the same way: they can first fill views from a copy
 * cached in fdb under the request URL, then request fresh data and save valid replies back under
 * that same URL.
 */
package com.zenbefen.android.factory;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle1GridAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle1VodAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modmixmediastyle1.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;

public class ModMixMediaStyle1Fragment extends BaseSimpleFragment implements DataLoadListener {

    private ListViewLayout listViewLayout;
    private NoScrollGridView mixmedia_list_header_grid;
    private ModMixMediaStyle1GridAdapter headerAdapter;
    private LinearLayout mixmedia_list_header_baselayout, mixmeida_mixmedia_list_header_mark2_layout;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        // Menu space is reserved only when the module is not under the "more" section. The height
        // comes from menuActualHeight, then menuHeight, then 0, and is passed through Util.toDip.
        int menuHight = 0;
        if (!ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        listViewLayout = new ListViewLayout(mContext, null, 0, Util.toDip(menuHight));
        listViewLayout.setBackgroundColor(0xFFF9F9F9);
        initLiveHeader();
        // Blocking descendant focus stops focusable child views inside rows from taking focus, so
        // the rows themselves still receive list item clicks.
        listViewLayout.getListView().setDescendantFocusability(
                ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        listViewLayout.setAdapter(new ModMixMediaStyle1VodAdapter(mContext, module_data));
        listViewLayout.setListLoadCall(this);
        // Pull-up loading starts off, and every successful reply in onLoadMore turns it off again,
        // so new data arrives only through refresh.
        listViewLayout.setPullLoadEnable(false);
        listViewLayout.firstLoad();
        return listViewLayout;

    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    private void initLiveHeader() {

        View header = LayoutInflater.from(mContext).inflate(R.layout.mixmedia_header_layout, null);
        mixmedia_list_header_grid = (NoScrollGridView) header.findViewById(R.id.mixmedia_list_header_grid);
        mixmedia_list_header_baselayout = (LinearLayout) header.findViewById(R.id.mixmedia_list_header_baselayout);
        mixmeida_mixmedia_list_header_mark2_layout = (LinearLayout) header.findViewById(R.id.mixmeida_mixmedia_list_header_mark2_layout);
        TextView mixmedia_list_header_mark = (TextView) header.findViewById(R.id.mixmedia_list_header_mark);
        TextView mixmedia_list_header_name = (TextView) header.findViewById(R.id.mixmedia_list_header_name);
        TextView mixmedia_list_header_name2 = (TextView) header.findViewById(R.id.mixmedia_list_header_name2);
        TextView mixmedia_list_header_mark2 = (TextView) header.findViewById(R.id.mixmedia_list_header_mark2);

        // A single rounded GradientDrawable, in the configured button colour (default #ef4850), is
        // shared by both mark views. Its eight radii are x/y pairs for the four corners, each 2
        // dip.
        int button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");
        GradientDrawable mark_bg = new GradientDrawable();
        mark_bg.setColor(button_color);
        int r = Util.toDip(2.0f);
        mark_bg.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});
        mixmedia_list_header_mark.setBackgroundDrawable(mark_bg);
        mixmedia_list_header_mark2.setBackgroundDrawable(mark_bg);

        // The title is taken from ConvertUtils.outFirstNotEmpty over the navBarTitle attribute and
        // the module's "name". If module_data is null, "" is passed in place of the name.
        String title = ConvertUtils.outFirstNotEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ""), module_data != null ? module_data.get("name") : "");
        String name1 = title + getResources().getString(R.string.channle);
        String name2 = title + getResources().getString(R.string.boutique);

        // mixmedia_column is split on commas. For example, "Live,Picks" gives the two header names
        // "Live" and "Picks". With fewer than two parts (including ""), titlearr[1] throws, and
        // the catch sets both names to the title plus the channel and boutique strings.
        try {
            String value = ConfigureUtils.getMultiValue(module_data, "attrs/mixmedia_column", "");
            String[] titlearr = value.split(",");
            mixmedia_list_header_name.setText(titlearr[0]);
            mixmedia_list_header_name2.setText(titlearr[1]);
        } catch (Exception e) {

            mixmedia_list_header_name.setText(name1);
            mixmedia_list_header_name2.setText(name2);
        }

        listViewLayout.setHeaderView(header);

        headerAdapter = new ModMixMediaStyle1GridAdapter(mContext, module_data);
        mixmedia_list_header_grid.setAdapter(headerAdapter);

    }


    /**
     * Loads the header's live channels using the "channel" URL with the default count. Any cached
     * copy is shown first. The header base layout is visible only when the parsed list has items.
     * An invalid reply, or any network error (no error listener is passed), leaves the header as
     * it was.
     */
    private void getLiveData() {
        final String url = ConfigureUtils.getUrl(api_data, "channel") + "&count=" + Variable.DEFAULT_COUNT;

        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (bean != null) {
            ArrayList<MixMediaBean> newItems = MixMediaJsonParse.getLiveData(bean.getData());
            if (newItems != null && newItems.size() > 0) {
                Util.setVisibility(mixmedia_list_header_baselayout, View.VISIBLE);

                headerAdapter.clearData();
                headerAdapter.appendData(newItems);
            } else {
                Util.setVisibility(mixmedia_list_header_baselayout, View.GONE);
            }

        }

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (ValidateHelper.isValidData(mContext, t)) {
                    Util.save(fdb, DBListBean.class, t, url);
                    ArrayList<MixMediaBean> newItems = MixMediaJsonParse.getLiveData(t);
                    if (newItems != null && newItems.size() > 0) {
                        Util.setVisibility(mixmedia_list_header_baselayout, View.VISIBLE);
                        headerAdapter.clearData();
                        headerAdapter.appendData(newItems);
                    } else {
                        Util.setVisibility(mixmedia_list_header_baselayout, View.GONE);
                    }

                }
            }
        }, null);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, both adapters are notified so every row binds again from
        // its current data.
        notifyList();
    }


    private void notifyList() {
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
        if (listViewLayout != null && listViewLayout.getAdapter() != null) {
            listViewLayout.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Refresh also reloads the header. The request URL carries no page parameters, so refresh and
     * load-more request the same address.
     */
    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {

        if (isRefresh) {
            getLiveData();
        }

        final DataListAdapter adapter = xListLayout.getAdapter();

        final String url = ConfigureUtils.getUrl(api_data, "column");

        // The cache is consulted only on a refresh while the list is still empty, so cached rows
        // fill the first screen before the network reply arrives.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (null != bean) {
                ArrayList<VodBean> newItems = MixMediaJsonParse.getVodList(bean.getData());
                adapter.clearData();
                xListLayout.setRefreshTime(bean.getSave_time());
                adapter.appendData(newItems);
                xListLayout.showData(false);
            }
        }

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    if (ValidateHelper.isValidData(mActivity, t)) {
                        // The second header mark becomes visible on any valid reply. It is hidden
                        // again only when a refresh returns invalid data.
                        Util.setVisibility(mixmeida_mixmedia_list_header_mark2_layout, View.VISIBLE);
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, t, url);
                        }

                        ArrayList<VodBean> items = MixMediaJsonParse.getVodList(t);
                        if (items != null && items.size() != 0) {
                            if (isRefresh) {
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            adapter.appendData(items);

                        } else {
                            // On an empty reply, load-more shows a "no more data" toast, while a
                            // refresh leaves the current rows in place.
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                        }
                        xListLayout.setPullLoadEnable(false);

                    } else {//判断数据有效性
                        if (isRefresh) {
                            xListLayout.setPullLoadEnable(false);
                            xListLayout.showFailure();
                            Util.setVisibility(mixmeida_mixmedia_list_header_mark2_layout, View.GONE);
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // showData(true) runs whether the reply was valid, invalid or threw, and any
                    // exception in the block is swallowed.
                    xListLayout.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view is shown on both refresh and load-more errors. The connection
                // toast appears only when Util.isConnected reports a connection.
                xListLayout.showFailure();
                if (isRefresh) {
                    xListLayout.setPullLoadEnable(false);
                }

                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }
}
