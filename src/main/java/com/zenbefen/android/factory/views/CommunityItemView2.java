/*
 * Renders a community post list item with one large cover image the full width of the screen and
 * 60% of it high. A picture-count label and three badge icons for top, hot and essence go with it.
 * `setImageSize` fixes the sizes and `initView` stores the image frame, divider, image and badges
 * in the holder. `setData` resizes the image, loads the bean's index picture, shows or hides the
 * frame and count, and sets the badges.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.constants.CommunityConstants;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityCommonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

/**
 * 动态列表--1大图样式
 */

public class CommunityItemView2 extends CommunityBaseItemView {

    public CommunityItemView2(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.community_view_item_2, null);
        addView(view);
    }

    @Override
    public void setImageSize() {
        avatar_w = (int) (Variable.WIDTH * 0.1);
        // On a 1080-px-wide screen the cover image is 1080 by 648 px.
        indexpic_h = (int) (Variable.WIDTH * 0.6);
        indexpic_w = Variable.WIDTH;
    }

    @Override
    public void initView(CommunityItemViewHolder holder, View convertView, boolean showForum) {
        super.initView(holder, convertView, showForum);
        holder.view_item_3_fl = (FrameLayout) convertView.findViewById(R.id.view_item_3_fl);
        holder.view_item_3_content_divider = convertView.findViewById(R.id.view_item_3_content_divider);
        holder.view_item_3_iv = (ImageView) convertView.findViewById(R.id.view_item_3_iv);
        holder.view_item_sign_img1 = (ImageView) convertView.findViewById(R.id.view_item_sign_img1);
        holder.view_item_sign_img2 = (ImageView) convertView.findViewById(R.id.view_item_sign_img2);
        holder.view_item_sign_img3 = (ImageView) convertView.findViewById(R.id.view_item_sign_img3);
    }

    @Override
    public void setData(CommunityItemViewHolder holder, CommunityDataBean bean) {
        super.setData(holder, bean);
        // The cast requires the image's parent in the layout to be a FrameLayout. The size is
        // applied on every bind, and `setLayoutParams` makes the change take effect.
        FrameLayout.LayoutParams iv_params = (FrameLayout.LayoutParams) holder.view_item_3_iv.getLayoutParams();
        iv_params.height = indexpic_h;
        iv_params.width = indexpic_w;
        holder.view_item_3_iv.setLayoutParams(iv_params);
        // Only the forum label's text colour is set here; item view 0 also gives it a background
        // shape.
        holder.view_item_status.setTextColor(CommunityConstants.getMainColor(module_data));

        // Without an index picture the whole image frame is hidden, and with it the count label
        // inside the frame.
        if (bean.getIndex_pic() == null) {
            Util.setVisibility(holder.view_item_3_fl, View.GONE);
        } else {
            CommunityCommonUtil.loadImage(mContext, bean.getIndex_pic(), holder.view_item_3_iv, indexpic_w, indexpic_h, 0);
            Util.setVisibility(holder.view_item_3_iv, View.VISIBLE);
            Util.setVisibility(holder.view_item_3_fl, View.VISIBLE);

            // An empty count string hides the label as well.
            if (!TextUtils.isEmpty(bean.getPics_num())) {
                int pic_num = ConvertUtils.toInt(bean.getPics_num(), 0);
                // A count of 1 or fewer, or text that is not a number (which becomes 0), hides the
                // label; a larger count shows it again.
                if (pic_num > 1) {
                    Util.setVisibility(holder.view_item_iv_num, View.VISIBLE);
                    Util.setText(holder.view_item_iv_num, "" + pic_num);
                } else {
                    Util.setVisibility(holder.view_item_iv_num, View.GONE);
                }
            } else {
                Util.setVisibility(holder.view_item_iv_num, View.GONE);
            }
        }

        // Each badge shows only when its flag is exactly "1" and is otherwise set to GONE, so
        // recycled holders never keep stale badges.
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
    }
}
