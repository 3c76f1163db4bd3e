/*
 * Feeds a list view with two card sections, taking rows from the hot list first and then from the
 * good list, so one position range covers both. appendData and clearData replace the two lists,
 * recount them through updateTotal and then refresh the view. getView works out which list, which
 * entry and whether the row opens or closes a section, and bindView stacks a title, an item view
 * and a footer into the row's container. The item view class is picked from the bean's css id and
 * activity flag. Each footer opens a post list page, and the second section's footer adds a
 * good-post flag.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Map;

public class CommunityCardAdapter extends DataListAdapter {
    private Context mContext;
    /**
     * Module configuration, read for the "uniqueid" value and handed to every item view built in
     * addContentView.
     */
    private Map<String, String> module_data;
    /**
     * The "uniqueid" value from module_data, defaulting to "", used to build the navigation target
     * for footer clicks.
     */
    private String sign;
    private ArrayList<ArrayList<CommunityDataBean>> list = new ArrayList<>();

    private ArrayList<CommunityDataBean> hotList = new ArrayList<>();
    private ArrayList<CommunityDataBean> goodList = new ArrayList<>();
    /**
     * Cached by updateTotal; getView relies on these three counts to map a position to a section
     * and an entry.
     */
    private int hot_size;
    private int good_size;
    private int total_count;

    public CommunityCardAdapter(Context mContext, Map<String, String> module_data) {
        this.mContext = mContext;
        this.module_data = module_data;
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
    }

    @Override
    public int getCount() {
        return total_count;
    }

    @Override
    public void appendData(ArrayList data) {
        // data must hold at least two elements: element 0 becomes the hot section and element 1
        // the good section. Both replace what was shown before rather than being merged with it.
        list.addAll(data);
        hotList = (ArrayList<CommunityDataBean>) data.get(0);
        goodList = (ArrayList<CommunityDataBean>) data.get(1);
        updateTotal();
        notifyDataSetChanged();
    }

    private void updateTotal() {
        // A null or empty list counts as 0 rows.
        hot_size = 0;
        good_size = 0;
        if (hotList != null && !TextUtils.equals(hotList.toString(), "[]")) {
            hot_size = hotList.size();
        }
        if (goodList != null && !TextUtils.equals(goodList.toString(), "[]")) {
            good_size = goodList.size();
        }
        // For example, 3 hot and 2 good beans give total_count 5, which getCount reports.
        total_count = hot_size + good_size;
    }

    @Override
    public void clearData() {
        list.clear();
        // Fresh empty lists, not null, so updateTotal counts 0 and getCount reports no rows.
        hotList = new ArrayList<>();
        goodList = new ArrayList<>();
        updateTotal();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Standard view recycling: a new row inflates the container once and keeps it in a
        // ViewHolder on the row's tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.community_card_content_layout, null);
            vh.linearLayout = (LinearLayout) convertView.findViewById(R.id.card_content);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        CommunityItemViewHolder listHolder;
        // One CommunityItemViewHolder is kept on the container's tag, so the same holder is passed
        // to every item view later rebuilt in this row.
        if (vh.linearLayout.getTag() == null) {
            listHolder = new CommunityItemViewHolder();
            vh.linearLayout.setTag(listHolder);
        } else {
            listHolder = (CommunityItemViewHolder) vh.linearLayout.getTag();
        }

        /**
         * istitle可确定是否显示标题
         * isfooter可确定是否显示脚部信息
         */
        CommunityDataBean bean = null;
        boolean istitle = false;
        boolean isfooter = false;
        int index = -1;
        // Example with hot_size 3 and good_size 2: positions 0 to 2 read hotList, with 0 titled
        // and 2 footed. Positions 3 and 4 read goodList entries 0 and 1, with 3 titled and 4
        // footed. index 0 or 1 then selects the title text and the footer action.
        if (hot_size > 0 && position < hot_size) {
            index = 0;
            if (position == 0) {
                istitle = true;
            }
            if (position == hot_size - 1) {
                isfooter = true;
            }
            if (hotList != null) {
                bean = hotList.get(position);
            }
        } else if (good_size > 0 && position < total_count) {
            index = 1;
            if (position == hot_size) {
                istitle = true;
            }
            if (position == total_count - 1) {
                isfooter = true;
            }
            if (goodList != null) {
                bean = goodList.get(position - hot_size);
            }
        }

        if (bean != null) {
            // A recycled row may still hold the previous row's title, content and footer, so the
            // container is emptied before rebuilding. If no bean is found, the row is returned
            // unchanged.
            vh.linearLayout.removeAllViews();
            bindView(istitle, isfooter, index, vh, listHolder, position, bean);
        }
        return convertView;
    }


    /**
     * Views are appended to the container in order: title first, then content, then footer.
     */
    private void bindView(boolean istitle, boolean isfooter, int index, ViewHolder vh, CommunityItemViewHolder listHolder, int position, CommunityDataBean bean) {
        LinearLayout layout = vh.linearLayout;
        if (istitle) {
            addHeaderView(layout, index);
        }
        addContentView(layout, listHolder, bean);
        if (isfooter) {
            addFooterView(layout, index);
        }
    }

    //添加标题
    private void addHeaderView(LinearLayout layout, int index) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.community_card_title_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.card_title_text);
        // Any index other than 0 or 1 leaves the layout's own title text.
        if (index == 0) {
            textView.setText("热帖");
        } else if (index == 1) {
            textView.setText("精华帖");
        }
        layout.addView(view);
    }

    //添加内容
    private void addContentView(LinearLayout layout, CommunityItemViewHolder listHolder, CommunityDataBean bean) {
        CommunityBaseItemView baseView = null;
        // Both fields are converted to int with 0 as the fallback.
        int cssId = ConvertUtils.toInt(bean.getCss_id(), 0);
        int activity_type = ConvertUtils.toInt(bean.getIs_activity(), 0);
        // css id 0 is further split by the activity flag: 1 gives CommunityItemView3, 2 gives
        // CommunityItemView6 and any other value gives CommunityItemView0. So css 0 with flag 2
        // builds the same class as css 6. Unknown css ids fall back to CommunityItemView0.
        switch (cssId) {
            case 0:
                switch (activity_type) {
                    case 1:
                        baseView = new CommunityItemView3(mContext);
                        break;
                    case 2:
                        baseView = new CommunityItemView6(mContext);
                        break;
                    default:
                        baseView = new CommunityItemView0(mContext);
                        break;
                }
                break;
            case 1:
                baseView = new CommunityItemView1(mContext);
                break;
            case 2:
                baseView = new CommunityItemView2(mContext);
                break;
            case 3:
                baseView = new CommunityItemView3(mContext);
                break;
            case 4:
                baseView = new CommunityItemView4(mContext);
                break;
            case 5:
                baseView = new CommunityItemView5(mContext);
                break;
            case 6:
                baseView = new CommunityItemView6(mContext);
                break;
            default:
                baseView = new CommunityItemView0(mContext);
                break;
        }

        // A new item view is created for every bind. It is configured in this order: module data,
        // image size, view setup on the shared holder, data, then listeners. Only after that is it
        // added to the row.
        if (baseView != null && bean != null) {
            baseView.setModuleData(module_data);
            baseView.setImageSize();
            baseView.initView(listHolder, baseView, true);
            baseView.setData(listHolder, bean);
            baseView.setListener(listHolder, bean, true);
            layout.addView(baseView);
        }
    }

    //添加脚部
    private void addFooterView(LinearLayout layout, int index) {
        // A footer is inflated each time a section ends. Its click target differs only in the
        // bundle, which is empty for index 0 and has isGoodPost set to true for index 1.
        View view = LayoutInflater.from(mContext).inflate(R.layout.community_card_footer_layout, null);
        layout.addView(view);
        if (index == 0) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    Go2Util.goTo(mContext, Go2Util.join(sign, "CommunityPostList", null), "", "", bundle);
                }
            });
        } else if (index == 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isGoodPost", true);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "CommunityPostList", null), "", "", bundle);
                }
            });
        }
    }

    class ViewHolder {
        LinearLayout linearLayout;
    }
}
