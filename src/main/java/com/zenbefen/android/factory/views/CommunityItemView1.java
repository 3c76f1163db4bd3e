/*
 * Renders a community post list item with a small avatar, three badge icons for the top, hot and
 * essence flags, and a compact comment count. It loads no images itself. `initView` adds the badge
 * views to the holder after the base set-up, and `setData` binds the base fields first, then sets
 * each badge and the formatted count.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.text.DecimalFormat;

public class CommunityItemView1 extends CommunityBaseItemView {

    public CommunityItemView1(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.community_view_item_1, null);
        addView(view);
    }

    @Override
    public void setImageSize() {
        // The avatar is 6.25% of the screen width; a 1080-px screen gives 67.5, truncated to 67.
        avatar_w = (int) (Variable.WIDTH * 0.0625);
    }

    @Override
    public void initView(CommunityItemViewHolder holder, View convertView, boolean showForum) {
        super.initView(holder, convertView, showForum);
        holder.view_item_sign_img1 = (ImageView) convertView.findViewById(R.id.view_item_sign_img1);
        holder.view_item_sign_img2 = (ImageView) convertView.findViewById(R.id.view_item_sign_img2);
        holder.view_item_sign_img3 = (ImageView) convertView.findViewById(R.id.view_item_sign_img3);
    }

    @Override
    public void setData(CommunityItemViewHolder holder, CommunityDataBean bean) {
        super.setData(holder, bean);
        // Each badge is shown only when its flag is exactly "1", and is set to GONE otherwise,
        // which also clears badges left from a recycled holder.
        if (!TextUtils.isEmpty(bean.getIs_top()) && TextUtils.equals("1", bean.getIs_top())) {
            Util.setVisibility(holder.view_item_sign_img1, View.VISIBLE);
        } else {
            Util.setVisibility(holder.view_item_sign_img1, View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getIs_hot()) && TextUtils.equals("1", bean.getIs_hot())) {
            Util.setVisibility(holder.view_item_sign_img2, View.VISIBLE);
        } else {
            Util.setVisibility(holder.view_item_sign_img2, View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getIs_essence()) && TextUtils.equals("1", bean.getIs_essence())) {
            Util.setVisibility(holder.view_item_sign_img3, View.VISIBLE);
        } else {
            Util.setVisibility(holder.view_item_sign_img3, View.GONE);
        }
        if (holder.view_item_comment_tv != null) {
            String commentNum = bean.getComment_num();
            // A null or empty count, or one that is "0" after trimming, displays "0".
            if (!TextUtils.isEmpty(commentNum) && !TextUtils.equals("0", commentNum.trim())) {

                // A non-numeric count makes `Double.parseDouble` throw NumberFormatException.
                Double num = Double.parseDouble(commentNum);
                DecimalFormat df = new DecimalFormat("######0.0");
                // Below 1000 the raw string is shown. From 1000 up the count is scaled to one
                // decimal: 2400 gives "2.4k", 56000 gives "5.6w", and 100000 or more gives "10w+".
                // The pattern always keeps one decimal, so 1000 gives "1.0k", and rounding lets
                // 9999 show "10.0k".
                if (num < 1000) {
                    holder.view_item_comment_tv.setText(commentNum);
                } else if (num < 10000) {
                    holder.view_item_comment_tv.setText(df.format(num / 1000) + "k");
                } else if (num < 100000) {
                    holder.view_item_comment_tv.setText(df.format(num / 10000) + "w");
                } else {
                    holder.view_item_comment_tv.setText("10w+");
                }
            } else {
                holder.view_item_comment_tv.setText("0");
            }
        }
    }
}
