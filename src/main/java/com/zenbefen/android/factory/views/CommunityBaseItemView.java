/*
 * Base row for community posts. It fills a CommunityItemViewHolder with avatar, title, forum label
 * and comment count, and routes taps to the post detail or forum page. The calls share state
 * through fields: setModuleData derives the route sign, and setImageSize fixes the avatar size
 * that initView applies and setData loads at. setListener builds both routes from the sign.
 * Subclasses only add their inflated layout.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.constants.CommunityConstants;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityCommonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/**
 * 社区帖子行：头像、标题、所属版块与评论数。子类加入自己的布局并按
 * setModuleData、setImageSize、initView、setData、setListener 的顺序使用
 */
public class CommunityBaseItemView extends LinearLayout {
    protected Context mContext;
    protected Map<String, String> module_data;
    /**
     * The module's "uniqueid", or "" when missing; both navigation routes are joined onto it.
     */
    protected String sign;
    /** 头像边长（px） */
    protected int avatar_w;
    /** 图片宽高（px） */
    protected int indexpic_w;
    protected int indexpic_h;

    public CommunityBaseItemView(Context context) {
        super(context);
        mContext = context;
        setOrientation(VERTICAL);
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
    }

    /**
     * 头像为屏宽的 1/10；有图的样式另定图片大小
     */
    public void setImageSize() {
        // Truncated to int: a 1080 px wide screen gives 108, and an unset Variable.WIDTH gives 0.
        avatar_w = (int) (Variable.WIDTH * 0.1);
    }

    /**
     * @param showForum 是否显示所属版块
     */
    public void initView(CommunityItemViewHolder holder, View convertView, boolean showForum) {
        holder.view_item_avatar = (ImageView) convertView.findViewById(R.id.view_item_avatar);
        holder.view_item_content = (TextView) convertView.findViewById(R.id.view_item_content);
        holder.view_item_status = (TextView) convertView.findViewById(R.id.view_item_status);
        holder.view_item_comment_tv = (TextView) convertView.findViewById(R.id.view_item_comment_tv);
        holder.view_item_iv_num = (TextView) convertView.findViewById(R.id.view_item_iv_num);
        // Applies the square size from setImageSize; if that has not run, avatar_w is 0 and the
        // avatar gets no size.
        holder.view_item_avatar.getLayoutParams().width = avatar_w;
        holder.view_item_avatar.getLayoutParams().height = avatar_w;
        // GONE rather than INVISIBLE, so a hidden forum label takes no space in the row.
        Util.setVisibility(holder.view_item_status, showForum ? View.VISIBLE : View.GONE);
    }

    public void setData(CommunityItemViewHolder holder, CommunityDataBean bean) {
        // Loads at the same square size initView applied, with the default user icon passed as the
        // fallback image.
        CommunityCommonUtil.loadImage(mContext, bean.getAvatar(), holder.view_item_avatar, avatar_w, avatar_w,
                R.drawable.user_default_icon);
        Util.setText(holder.view_item_content, bean.getTitle());
        Util.setText(holder.view_item_status, bean.getForum_title());
        Util.setText(holder.view_item_comment_tv, bean.getComment_num());
    }

    /**
     * 点帖子打开帖子详情
     *
     * @param goForum 点所属版块是否打开该版块
     */
    public void setListener(final CommunityItemViewHolder holder, final CommunityDataBean bean, boolean goForum) {
        // Set on the whole row, so a tap outside any child with its own listener opens the post
        // detail, given the post id under POST_ID.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(CommunityConstants.POST_ID, bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "CommunityPostDetail", null), "", "", bundle);
            }
        });
        if (goForum) {
            // The forum page takes the forum id under the plain key "id", unlike the post detail's
            // POST_ID key.
            holder.view_item_status.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getForum_id());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModCommunityStyle1ForumDetail1", null), "", "", bundle);
                }
            });
        }
    }
}
