/*
 * Three-image card with the large slot last: pic_1 and pic_2 get the smaller size and pic_3 the
 * large one. resetView computes the sizes and must run before setData, which loads each URL at the
 * size of its slot. initView adds the picture views to the holder, and an outTopDistance of 0
 * makes the base resetView inset the divider by sideDistance.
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
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class MixListStyle2UI33 extends MixListStyle2BaseUI {

    /**
     * Large size for pic_3 and the smaller size for pic_1 and pic_2; all are 0 until resetView
     * runs.
     */
    private int height;
    private int width;
    private int height2;
    private int width2;

    public MixListStyle2UI33(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // Inflated first so resetView finds the content as child 0 and the divider as child 1.
        View view = LayoutInflater.from(context).inflate(R.layout.mix_style2_ui33, null);
        this.addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        this.addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        this.addView(lineTop);
        outTopDistance = 0;
        showTujiNum = 1;
    }

    public static MixListStyle2UI33 getInstance(Context context) {
        return new MixListStyle2UI33(context);
    }


    @Override
    public void initView(final MixStyle2ListViewHolder holder, View convertView, FinalDb fdb) {
        // Base bindings come first; this layout must contain the three pic ids, since setData and
        // resetView use them without null checks.
        super.initView(holder, convertView, fdb);
        holder.pic_1 = (ImageView) convertView.findViewById(R.id.pic_1);
        holder.pic_2 = (ImageView) convertView.findViewById(R.id.pic_2);
        holder.pic_3 = (ImageView) convertView.findViewById(R.id.pic_3);
    }

    /**
     * 为各控件配置数据
     *
     * @param holder
     * @param data
     */
    @Override
    public void setData(final MixStyle2ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);

        List<String> imgs = itemBaseBean.getChild_datas();
        // One image shows pic_1 and leaves the others INVISIBLE, so their space stays; an empty or
        // null list removes all three with GONE.
        if (imgs != null && imgs.size() != 0) {
            String imgUrl0 = imgs.get(0);
            holder.pic_1.setVisibility(View.VISIBLE);
            // Load sizes follow the slots set in resetView: the first two URLs load at width2 by
            // height2, the third at width by height.
            ImageLoaderUtil.loadingImg(context, imgUrl0, holder.pic_1, width2, height2);
            if (imgs.size() > 1) {
                String imgUrl1 = imgs.get(1);
                holder.pic_2.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(context, imgUrl1, holder.pic_2, width2, height2);
            } else {
                holder.pic_2.setVisibility(View.INVISIBLE);
            }
            if (imgs.size() > 2) {
                String imgUrl2 = imgs.get(2);
                holder.pic_3.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(context, imgUrl2, holder.pic_3, width, height);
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
    public void resetView(MixStyle2ListViewHolder holder, MixListStyle2BaseUI baseView) {
        super.resetView(holder, baseView);

        // With Variable.WIDTH 1080, Util.toDip(4) of 12 and sideDistance 36: width 660, height
        // 540, width2 348, height2 270.
        width = (int) (Variable.WIDTH * 0.6) + Util.toDip(4);
        height = Variable.WIDTH / 2;

        width2 = Variable.WIDTH - width - (sideDistance * 2) - outSideDistance * 2;
        height2 = height / 2;

        if (width != 0 && height != 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width2, height2);
            holder.pic_1.setLayoutParams(lp2);
            holder.pic_2.setLayoutParams(lp2);
            holder.pic_3.setLayoutParams(lp);
            holder.pic_3.setPadding(Util.toDip(2), 0, 0, 0);
            holder.pic_1.setPadding(0, 0, Util.toDip(2), Util.toDip(2));
            holder.pic_2.setPadding(0, Util.toDip(2), Util.toDip(2), 0);

        }

    }
}
