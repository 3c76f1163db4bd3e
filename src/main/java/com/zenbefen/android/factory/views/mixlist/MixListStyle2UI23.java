/*
 * Single large-image card with a white title, built on BaseItemView rather than
 * MixListStyle2BaseUI. init inflates the content, a divider and a transparent line, then sets the
 * placeholder, corner position, gallery-count flag and title color. setImageSize derives the image
 * size from the screen width.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.modmixliststyle2.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;

public class MixListStyle2UI23 extends BaseItemView {

    public MixListStyle2UI23(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // Content is inflated first, then the divider, then the transparent line.
        View view = LayoutInflater.from(context).inflate(R.layout.mix_style2_ui23, null, false);
        this.addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        this.addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        this.addView(lineTop);
        placeIndexpic = R.drawable.default_logo_loading_400;
        outSideDistance = 0;
        cornerPicLocationInt = 3;
        showTujiNum = 1;
        title_color = Color.WHITE;
    }

    public static MixListStyle2UI23 getInstance(Context context) {
        return new MixListStyle2UI23(context);
    }


    @Override
    public void setImageSize() {
        // With Variable.WIDTH 1080, outSideDistance 0 and sideDistance 36, this gives 1080 - 72 =
        // 1008 wide by 540 high.
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = Variable.WIDTH / 2;
    }

}
