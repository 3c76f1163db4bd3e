/*
 * Three-image card: pic_1 gets a large size, and pic_2 and pic_3 share a smaller one of half its
 * height, all derived from the screen width. resetView computes width, height, width2 and height2,
 * which setData passes to the image loader, so resetView must run before setData. Each override
 * calls its base version first. initView adds the three picture views to the holder, and an
 * outTopDistance of 0 makes the base resetView inset the divider by sideDistance.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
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

public class MixListStyle2UI32 extends MixListStyle2BaseUI {

    /**
     * Large size for pic_1 and the smaller size for pic_2 and pic_3; all are 0 until resetView
     * runs.
     */
    private int height;
    private int width;
    private int height2;
    private int width2;

    public MixListStyle2UI32(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // Inflated first so resetView finds the content as child 0 and the divider as child 1.
        View view = LayoutInflater.from(context).inflate(R.layout.mix_style2_ui32, null);
        this.addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        this.addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        this.addView(lineTop);

        outTopDistance = 0;
        showTujiNum = 1;
    }

    public static MixListStyle2UI32 getInstance(Context context) {
        return new MixListStyle2UI32(context);
    }


    @Override
    public void initView(final MixStyle2ListViewHolder holder, View convertView, FinalDb fdb) {
        // Base bindings and the click listener come first; this layout must contain the three pic
        // ids, since setData and resetView use them without null checks.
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
        // One image shows pic_1 and leaves pic_2 and pic_3 INVISIBLE, which keeps their space; two
        // images hide only pic_3; an empty or null list removes all three with GONE.
        if (imgs != null && imgs.size() != 0) {
            String imgUrl = imgs.get(0);
            holder.pic_1.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(context, imgUrl, holder.pic_1, width, height);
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
                ImageLoaderUtil.loadingImg(context, imgUrl2, holder.pic_3, width2, height2);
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

        // With Variable.WIDTH 1080, Util.toDip(4) of 12 and sideDistance 36: width = 648 + 12 =
        // 660, height = 540, width2 = 1080 - 660 - 72 - 0 = 348, height2 = 270.
        width = (int) (Variable.WIDTH * 0.6) + Util.toDip(4);
        height = Variable.WIDTH / 2;

        width2 = Variable.WIDTH - width - (sideDistance * 2) - outSideDistance * 2;
        height2 = height / 2;

        // Skips the layout when a size is 0; height is 0 when Variable.WIDTH is 0 or 1.
        if (width != 0 && height != 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width2, height2);
            holder.pic_1.setLayoutParams(lp);
            holder.pic_2.setLayoutParams(lp2);
            holder.pic_3.setLayoutParams(lp2);
            holder.pic_1.setPadding(0, 0, Util.toDip(2), 0);
            holder.pic_2.setPadding(Util.toDip(2), 0, 0, Util.toDip(2));
            holder.pic_3.setPadding(Util.toDip(2), Util.toDip(2), 0, 0);
        }
        Log.e("zl", "32  size = "+width+" : "+height);
    }
}
