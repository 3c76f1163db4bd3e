/*
 * Base row view for a user-centre favourites list, bound through an RVBaseViewHolder. Calls run in
 * order: setModuleData reads the module's uniqueid and the global cloudCollection flag, initView
 * stores the adapter, holder and database and wires the row click, and setData fills the title,
 * time, thumbnail and play icon for one FavorBean. Every widget is looked up with retrieveView and
 * skipped when absent, so a layout may leave any of them out. The cloudCollection flag chooses
 * between two bean shapes: cloud items read indexpic, app_uniqueid and extra, local items read
 * pic1, module_id and content_id. onItemClick uses the same flag to build a Go2Util route.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.UserCenterFavorAdapter;
import com.zenbefen.android.factory.bean.ExtraBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * @说明:默认内容显示
 */
public class FavorBaseItemView extends LinearLayout {
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected FinalDb fdb;
    protected FavorBean item_bean = null;
    protected UserCenterFavorAdapter adapter;
    /**
     * Applied in initView, so a subclass must change it before initView runs.
     */
    protected int default_background_color = Color.WHITE;
    protected RVBaseViewHolder holder;
    protected boolean isCloudCollection = false;
    protected Map<String, String> module_data;
    protected String sign;
    /**
     * Both start at 0, and setData writes them into the thumbnail params, so a subclass that never
     * sets them gets zero-sized thumbnails.
     */
    protected int index_pic_width, index_pic_height;

    public FavorBaseItemView(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setImageSize() {
        //此处需要在该方法中设置图片的宽高然后在setData中给imageview设置宽高
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        // Falls back to "" when the module data has no uniqueid.
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        // The flag comes from the global config map rather than from module_data, with "0" and
        // false as defaults, so a missing or unparsable value means local favourites.
        isCloudCollection = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0"), false);
    }

    public void initView(UserCenterFavorAdapter adapter, RVBaseViewHolder holder, FinalDb fdb) {
        this.adapter = adapter;
        this.fdb = fdb;
        this.holder = holder;
        this.setBackgroundColor(default_background_color);
        // The listener goes on the holder's itemView, not on this view; onItemClick reads
        // item_bean, so setData must have run before the first tap.
        if (holder.itemView != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
        }
    }

    public void setData(RVBaseViewHolder holder, final FavorBean item_bean) {
        this.item_bean = item_bean;
        if (holder.retrieveView(R.id.user_center_favor_title_tv) != null) {
            // Uses the extra title only when extra exists and its title is non-empty; for example,
            // an extra title of "" falls back to the bean's own title.
            holder.setTextView(R.id.user_center_favor_title_tv, item_bean.getExtra() == null ? item_bean.getTitle() : Util.isEmpty(item_bean.getExtra().getTitle()) ? item_bean.getTitle() : item_bean.getExtra().getTitle());
        }
        if (holder.retrieveView(R.id.user_center_favor_time_tv) != null) {
            holder.setTextView(R.id.user_center_favor_time_tv, getFormatTime(item_bean));
        }
        //缩略图
        if (holder.retrieveView(R.id.user_center_favor_index_pic_iv) != null) {
            // The sizes are written into the existing params object without setLayoutParams, so
            // they apply on the next layout pass.
            if (holder.retrieveView(R.id.user_center_favor_index_pic_iv).getLayoutParams() != null) {
                holder.retrieveView(R.id.user_center_favor_index_pic_iv).getLayoutParams().width = index_pic_width;
                holder.retrieveView(R.id.user_center_favor_index_pic_iv).getLayoutParams().height = index_pic_height;
            }
            // When there is no usable picture URL, index_layout is hidden instead of leaving an
            // empty image frame.
            if (isCloudCollection) {
                if (item_bean.getIndexpic() != null && !TextUtils.isEmpty(item_bean.getIndexpic().getUrl())) {
                    holder.setImageView(R.id.user_center_favor_index_pic_iv, item_bean.getIndexpic().getUrl(), index_pic_width, index_pic_height);
                    holder.setVisibiity(R.id.index_layout, true);
                } else {
                    holder.setVisibiity(R.id.index_layout, false);
                }
            } else {
                if (!TextUtils.isEmpty(item_bean.getPic1())) {
                    holder.setImageView(R.id.user_center_favor_index_pic_iv, item_bean.getPic1(), index_pic_width, index_pic_height);
                    holder.setVisibiity(R.id.index_layout, true);
                } else {
                    holder.setVisibiity(R.id.index_layout, false);
                }
            }
        }
        // The picture container gets the same size as the image so the two stay aligned.
        if (holder.retrieveView(R.id.user_center_favor_index_pic_rl) != null) {
            if (holder.retrieveView(R.id.user_center_favor_index_pic_rl).getLayoutParams() != null) {
                holder.retrieveView(R.id.user_center_favor_index_pic_rl).getLayoutParams().width = index_pic_width;
                holder.retrieveView(R.id.user_center_favor_index_pic_rl).getLayoutParams().height = index_pic_height;
            }
        }
        //视频播放
        if (holder.retrieveView(R.id.user_center_favor_play_iv) != null) {
            // This local sign hides the field filled by setModuleData; here it holds the item's
            // type.
            String sign;
            if (isCloudCollection) {
                sign = item_bean.getApp_uniqueid();
            } else {
                sign = item_bean.getModule_id();
            }
            // The play icon is visible only for "video" and "wzxc"; "news", "tuji" and every other
            // value hide it.
            if ("video".equals(sign) || "wzxc".equals(sign)) {
                holder.setVisibility(R.id.user_center_favor_play_iv, View.VISIBLE);
            } else if ("news".equals(sign) || "tuji".equals(sign)) {
                holder.setVisibility(R.id.user_center_favor_play_iv, View.GONE);
            } else {
                holder.setVisibility(R.id.user_center_favor_play_iv, View.GONE);
            }
        }
    }

    public void setVideoListener(View.OnClickListener listener, int position) {
    }

    public void onItemClick() {
        ExtraBean extraBean = item_bean.getExtra();
        // For cloud items, a tap does nothing when extra is null or app_uniqueid is not news,
        // tuji, video or wzxc.
        if (isCloudCollection)//云收藏
        {
            if (extraBean != null) {
                Map<String, String> map = new HashMap<>();
                if ("news".equals(item_bean.getApp_uniqueid()) || "tuji".equals(item_bean.getApp_uniqueid()))//新闻
                {
                    // The id is content_id, or data_id when content_id is empty; the module is
                    // extra's module_id, or mod_uniqueid when that is empty.
                    map.put("id", TextUtils.isEmpty(item_bean.getContent_id()) ? item_bean.getData_id() : item_bean.getContent_id());
                    Go2Util.goTo(mContext, Go2Util.join(TextUtils.isEmpty(extraBean.getModule_id()) ? item_bean.getMod_uniqueid() : extraBean.getModule_id(), "", map), item_bean.getOutlink(), "", null);
                } else if ("video".equals(item_bean.getApp_uniqueid()))//视频
                {
                    map.put("id", TextUtils.isEmpty(item_bean.getContent_id()) ? item_bean.getData_id() : item_bean.getContent_id());
                    // tv_play is "1" only when the resolved module is "tv_play"; for example, an
                    // empty extra module and a mod_uniqueid of "tv_play" give "1".
                    map.put("tv_play", "tv_play".equals(TextUtils.isEmpty(extraBean.getModule_id()) ? item_bean.getMod_uniqueid() : extraBean.getModule_id()) ? "1" : "0");
                    Go2Util.goTo(mContext, Go2Util.join(TextUtils.isEmpty(extraBean.getModule_id()) ? item_bean.getMod_uniqueid() : extraBean.getModule_id(), "", map), item_bean.getOutlink(), "", null);
                } else if ("wzxc".equals(item_bean.getApp_uniqueid()))//wzxc
                {
                    map.put("id", TextUtils.isEmpty(item_bean.getContent_id()) ? item_bean.getData_id() : item_bean.getContent_id());
                    // wzxc items pass a fixed page name to join and use extra's outlink, while the
                    // other branches use the bean's outlink.
                    Go2Util.goTo(mContext, Go2Util.join(TextUtils.isEmpty(extraBean.getModule_id()) ? item_bean.getMod_uniqueid() : extraBean.getModule_id(), "ModSpotStyle7LiveDetail2", map), extraBean.getOutLink(), "", null);
                }
            }
        } else//自有收藏
        {
            // "video" opens the "vod" module; the bean keeps its module id for later taps and renders.
            String module_id = TextUtils.equals(item_bean.getModule_id(), "video") ? "vod" : item_bean.getModule_id();
            // Local items send content_id both in the route map and in the Bundle handed to goTo.
            Map<String, String> map = new HashMap<>();
            map.put("id", item_bean.getContent_id());
            Bundle bundle = new Bundle();
            bundle.putString("id", item_bean.getContent_id());
            Go2Util.goTo(mContext, Go2Util.join(module_id, "", map), item_bean.getOutlink(), "", bundle);
        }
    }

    /**
     * Formats create_time, the time the favourite was made; a 10-digit value is seconds and gets
     * "000" appended, e.g. 1500000000 becomes 1500000000000 ms.
     */
    public String getFormatTime(FavorBean bean) {
        String time = "";
        // Any exception leaves time at its last value, so a failed conversion shows the raw,
        // possibly "000"-padded string after the label.
        try {
            if (!TextUtils.isEmpty(bean.getCreate_time())) {
                time = bean.getCreate_time();
                // Values of any other length, such as 13-digit milliseconds, are passed on
                // unchanged.
                if (!TextUtils.isEmpty(time) && time.length() == 10)
                    time = bean.getCreate_time() + "000";
                time = DataConvertUtil.timestampToString(ConvertUtils.toLong(time), "yyyy-MM-dd HH:mm");
            }
        } catch (Exception e) {
        }
        // An empty create_time gives the label with nothing after it.
        return getResources().getString(R.string.ucenter_store_time) + time;
    }
}
