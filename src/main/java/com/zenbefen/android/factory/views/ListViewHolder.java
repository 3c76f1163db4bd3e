/*
 * Row holder exposing, as public fields, every widget the list item styles may show: text slots,
 * thumbnails and play icons, marks and tags, bottom-bar counters, multi-picture slots, like and
 * delete controls, and widgets for neighbourhood post rows. The constructor only passes itemView
 * to RVBaseViewHolder and assigns none of these fields. Each field therefore stays null until
 * other code finds its view and sets it, and a layout without a given widget leaves that field
 * null, so readers must check before use.
 */
package com.zenbefen.android.factory.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class ListViewHolder extends RVBaseViewHolder {
    public TextView title_tv;
    public TextView time_tv;
    public TextView brief_tv;
    public ImageView index_img;
    public ImageView play_img;
    public RelativeLayout index_layout;
    public TextView vodtime_tv;
    public TextView column_tv;
    public TextView click_tv;
    public TextView click_num_tv;
    public TextView comment_tv;
    public TextView comment_num_tv;
    //关键字显示
    public TextView keywords_tv;
    public LinearLayout video_view;
    //线
    public View top_line;
    public View bottom_line;
    //标志
    public TextView mark_tv;

    /**************针对底部 显示
     * 左边的标志图片
     **************/
    public ImageView left_mark_icon;
    /***************底部控件************/
    public TextView left_click_num_tv;
    public TextView left_comment_num_tv;
    //设置时间图标
    public ImageView item_spot_time_img;
    //设置时间
    public TextView item_spot_time;
    //设置类型图标
    public ImageView item_spot_type_img;
    //设置类型
    public TextView item_spot_type;
    /**********右边的标志图片******************/
    public ImageView mark_icon;
    /***********视频赏******************/
    public ImageView mark_more_icon;
    public ImageView dialog_show_img;
    public ImageView header_left_icon;
    public TextView header_left_title;
    /***************换行标签图片******************/
    public TextView item_tag_tv;
    public LinearLayout item_title_layout;
    public TextView source_tv;
    public TextView location_city;
    //单多图片显示
    public ImageView pic_1;
    public LinearLayout pics_layout;
    public TextView mark_ad;
    public TextView mark_ding;
    public TextView img_type_tv;
    public TextView tuji_num;
    public TextView item_duration;
    //左边和封面的按钮
    public TextView history_tuji_num;
    public ImageView history_play_img;
    /**
     * pic_2 and pic_3 sit with pic_1 inside pics_layout to form the multi-picture row.
     */
    public ImageView pic_2;
    public ImageView pic_3;
    public LinearLayout list_item_new_bottom_layout;
    //    定义组合布局的 支持横向和竖向来满足多种需求
    public LinearLayout mix_bottom_left_container;
    /**
     * Together with mix_bottom_left_container, this holds the mixed bottom layout, which can be
     * arranged horizontally or vertically.
     */
    public LinearLayout mix_bottom_right_contianer;
    //    喜欢和删除
    public ImageView mix_delete_like_iv;
    public ImageView item_like_iv;
    public TextView item_like_num_tv;
    //显示列表置顶标识
    public TextView mix_is_top_tv;
    //    邻居列表排头标识
    public ImageView mix_item_listen_mark;
    /********************邻里爆料**********************************/
    public RecyclerView content_recyclerview;
    /**
     * Comment area of a neighbourhood post row, which also holds a nested RecyclerView for post
     * content.
     */
    public LinearLayout list_item_comment_layout;
    public ImageView action_more;
    public ImageView action_prise;
    public TextView action_prise_num;
    /**
     * Round avatar shown beside the source name in the post row's bottom bar.
     */
    public CircleImageView list_item_bottom_head_image;
    public TextView list_item_bottom_source;
    public LinearLayout content_layout;
    public LinearLayout list_item_bottom_layout;
    /********************邻里段子**********************************/
    public TextView content_duanzi;
    public TextView author_tv;

    /**
     * No fields are bound here; binding happens outside this holder after it is created.
     */
    public ListViewHolder(View itemView) {
        super(itemView);
    }
}
