/*
 * Lays out an image-group item as one row of up to three pictures. resetView works out a
 * per-picture width and height from the screen width and a configured height ratio. It gives the
 * three image views that height with equal weight and stores the size in fields. setData then
 * loads the item's first three child image URLs at that stored size.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixliststyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * 图组
 */
public class MixListStyle2UI5 extends BaseItemView {

	/**
	 * Written only by resetView and passed to the image loader by setData, so the loader gets 0
	 * for both until resetView has run.
	 */
	private int width, height; // 列表图片宽高

	public MixListStyle2UI5(Context context) {
		super(context);
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.mix_style2_ui5, null);
		addView(view);
		View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
		addView(line);
		View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
		addView(lineTop);
		// Zeroing outSideDistance here removes its term from the width sum in resetView unless
		// something changes it later.
		showTujiNum = 1;
		outSideDistance = 0;
		outTopDistance = 0;
	}

	public static MixListStyle2UI5 getInstance(Context context) {
		return new MixListStyle2UI5(context);
	}

	@Override
	public void initView(MixStyle2ListViewHolder holder, View layout, FinalDb db) {
		super.initView(holder, layout, db);
		holder.pic_1 = (ImageView) layout.findViewById(R.id.pic_1);
		holder.pic_2 = (ImageView) layout.findViewById(R.id.pic_2);
		holder.pic_3 = (ImageView) layout.findViewById(R.id.pic_3);
	}

	@Override
	public void setData(MixStyle2ListViewHolder holder, ItemBaseBean data) {
		super.setData(holder, data);

		List<String> imgs = itemBaseBean.getChild_datas();
		// A null or empty list hides all three pictures with GONE, collapsing the row. Images past
		// the third are ignored.
		if (imgs != null && imgs.size() != 0) {
			String imgUrl0 = imgs.get(0);
			holder.pic_1.setVisibility(View.VISIBLE);
			ImageLoaderUtil.loadingImg(context, imgUrl0, holder.pic_1, width, height);

			if (imgs.size() > 1) {
				String imgUrl = imgs.get(1);
				holder.pic_2.setVisibility(View.VISIBLE);
				ImageLoaderUtil.loadingImg(context, imgUrl, holder.pic_2, width, height);
			} else {
				// INVISIBLE rather than GONE keeps the slot's space, so with only two images pic_3
				// still takes its share of the row and the shown pictures keep their width.
				holder.pic_2.setVisibility(View.INVISIBLE);
			}
			if (imgs.size() > 2) {
				String imgUrl = imgs.get(2);
				holder.pic_3.setVisibility(View.VISIBLE);
				ImageLoaderUtil.loadingImg(context, imgUrl, holder.pic_3, width, height);
			} else {
				holder.pic_3.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.pic_1.setVisibility(View.GONE);
			holder.pic_2.setVisibility(View.GONE);
			holder.pic_3.setVisibility(View.GONE);
		}
	}

	@Override
	public void resetView(MixStyle2ListViewHolder holder, MixListStyle2BaseUI baseUI) {
		super.resetView(holder, baseUI);
		// A ratio of 0 selects the fixed 1.34 divisor below.
		float mImageheightAsWidthRatio = ConvertUtils.toFloat(ConfigureUtils.getMultiValueByMain(module_data, ConfigureUtils.config_map,  cssid + "/imageHeightAsWidthRatio", "imageHeightAsWidthRatio", ""));
		// Example: with WIDTH 1080, dip2px(10) giving 30 and both distances 0, width is (1080 -
		// 30) / 3 = 350. With no ratio the height is (int)(350 / 1.34) = 261.
		width = (Variable.WIDTH - Util.dip2px(10) - sideDistance * 2 - outSideDistance * 2) / 3;
		if (mImageheightAsWidthRatio != 0) {
			height = (int) (width / mImageheightAsWidthRatio);
		} else {
			height = (int) (width / 1.34);
		}
		// When either size rounds to 0, the earlier layout params are kept rather than shrinking
		// the pictures to zero height.
		if (width == 0 || height == 0) {
			return;
		}

		// One params object is shared by all three views. Weight 1 on each splits the row equally,
		// and only the height comes from the computed value.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		lp.weight = 1;
		holder.pic_1.setLayoutParams(lp);
		holder.pic_2.setLayoutParams(lp);
		holder.pic_3.setLayoutParams(lp);

		// Padding goes only on inner edges: each gap between neighbours is toDip(4) plus toDip(2),
		// and the outer edges get none.
		holder.pic_1.setPadding(0, 0, Util.toDip(4), 0);
		holder.pic_2.setPadding(Util.toDip(2), 0, Util.toDip(2), 0);
		holder.pic_3.setPadding(Util.toDip(4), 0, 0, 0);
	}
}
