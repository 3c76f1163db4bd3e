/*
 * Single large-image card built on MixListStyle2BaseUI. It adds its content, a divider and a
 * transparent line in the order resetView expects, and setImageSize gives the base class the image
 * size.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.modmixliststyle2.R;
import com.zenbefen.android.factory.variable.Variable;

public class MixListStyle2UI21 extends MixListStyle2BaseUI {

    public MixListStyle2UI21(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // Added in this order because resetView takes child 0 as the card and child 1 as the
        // divider.
        View view = LayoutInflater.from(context).inflate(R.layout.mix_style2_ui21, null, false);
        this.addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        this.addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        this.addView(lineTop);
        placeIndexpic = R.drawable.default_logo_loading_400;
        outSideDistance = 0;
        // Corner position 3 lets setVideoType show the play icon on vod items.
        cornerPicLocationInt = 3;
        showTujiNum = 1;
    }

    public static MixListStyle2UI21 getInstance(Context context) {
        return new MixListStyle2UI21(context);
    }


    @Override
    public void setImageSize() {
        // Fills the card width between the side insets, at half the screen width in height; with
        // WIDTH 1080, outSideDistance 0 and sideDistance 36 this gives 1008 by 540.
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = Variable.WIDTH / 2;
    }

}
