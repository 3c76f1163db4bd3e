/*
 * Plain holder of public widget fields for a community post row. Each style's initView fills only
 * the views its layout has, so any field may be null for a given style.
 */
package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 社区帖子行的控件；各样式只绑定自己布局里有的，其余为 null
 */
public class CommunityItemViewHolder {
    public ImageView view_item_avatar;
    public TextView view_item_content;
    /** 所属版块标签 */
    public TextView view_item_status;
    public TextView view_item_comment_tv;
    /** 图片张数 */
    public TextView view_item_iv_num;

    /**
     * Picture strip with three image slots, the third inside a FrameLayout.
     */
    public LinearLayout view_item_1_pics_ll;
    public ImageView view_item_1_iv1;
    public ImageView view_item_1_iv2;
    public ImageView view_item_1_iv3;
    public FrameLayout view_item_1_iv3_fl;

    /** 置顶、热帖、精华标记 */
    public ImageView view_item_sign_img1;
    public ImageView view_item_sign_img2;
    public ImageView view_item_sign_img3;

    public FrameLayout view_item_3_fl;
    public View view_item_3_content_divider;
    public ImageView view_item_3_iv;
}
