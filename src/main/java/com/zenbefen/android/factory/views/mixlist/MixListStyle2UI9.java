/*
 * Builds a list item whose thumbnail is a quarter of the screen wide. The constructor inflates the
 * item layout and two divider lines, then presets base display fields. setImageSize fixes the
 * thumbnail size, and resetView copies that size onto index_layout when the holder has one.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.modmixliststyle2.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;

public class MixListStyle2UI9 extends BaseItemView {

	public static MixListStyle2UI9 getInstance(Context context) {
		return new MixListStyle2UI9(context);
	}

	@SuppressLint("InflateParams")
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.mix_style2_ui9, null);
		View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
		addView(view);
		addView(line);
		View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
		addView(lineTop);
		playIconWidth = 16;
		showTujiNum = 1;
		cornerPicLocationInt = 5;
		outTopDistance = 0;
		outSideDistance = 0;
	}

	public MixListStyle2UI9(Context context) {
		super(context);
		init();
	}

	@Override
	public void setImageSize(){
		// Example: with WIDTH 1080 the thumbnail is 270 wide and (int)(270 / 1.3) = 207 high.
		index_pic_width =  (int) (Variable.WIDTH * 0.25);
		index_pic_height = (int) (index_pic_width / 1.3);
	}

	@Override
	public void resetView(MixStyle2ListViewHolder holder, MixListStyle2BaseUI baseUI) {
		super.resetView(holder, baseUI);
		if (holder.index_layout != null){
			// The cast requires index_layout to sit in a RelativeLayout. The size from
			// setImageSize replaces whatever the layout file declared.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.index_layout.getLayoutParams();
			layoutParams.width = index_pic_width;
			layoutParams.height = index_pic_height;
			holder.index_layout.setLayoutParams(layoutParams);
		}
	}
}
