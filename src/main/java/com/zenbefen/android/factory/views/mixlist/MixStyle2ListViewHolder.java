/*
 * Holds one mixed-list row's views, looked up once by a style's initView and reused by later
 * setData and resetView calls. Fields a style never looks up stay null.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MixStyle2ListViewHolder {

	public TextView title_tv;
	public TextView time_tv;
	public RelativeLayout index_layout;
	public ImageView index_img;
	public ImageView play_img;
	public TextView comment_tv;
	public TextView comment_num_tv;
	public TextView click_num_tv;
	public TextView tuji_num;
	public TextView source_tv;
	public TextView mark_ad;
	public View bottom_line;
	public ImageView pic_1, pic_2, pic_3;

}
