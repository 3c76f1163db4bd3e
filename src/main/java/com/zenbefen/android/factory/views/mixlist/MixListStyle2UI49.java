/*
 * Shows an ad slot in the mixed list. The constructor inflates the item layout and two divider
 * lines, and initView finds the frame that will hold the ad. Each resetView requests an ad sized
 * to the content width at a 16:9 proportion, adds a successful response into that frame and routes
 * ad clicks to Go2Util with their link. resetView needs initView to have run first, because the ad
 * callback writes into that frame.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.modmixliststyle2.R;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

/**
 * 广告
 */
public class MixListStyle2UI49 extends MixListStyle2BaseUI {

    /**
     * Null until initView runs. successAD and getCDSPView both read it.
     */
    private FrameLayout adlayout;

    public MixListStyle2UI49(Context context) {
        super(context);
        init();
    }

    public static MixListStyle2UI49 getInstance(Context context) {
        return new MixListStyle2UI49(context);
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.mix_style2_ui49, null);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(view);
        addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(lineTop);
    }

    @Override
    public void initView(MixStyle2ListViewHolder holder, View layout, FinalDb db) {
        super.initView(holder, layout, db);
        adlayout = (FrameLayout) layout.findViewById(R.id.cdsp_layout);
    }

    @Override
    public void setListener(MixStyle2ListViewHolder holder) {
    }

    @Override
    public void resetView(MixStyle2ListViewHolder holder, MixListStyle2BaseUI baseUI) {
        super.resetView(holder, baseUI);
        // Example: with WIDTH 1080, outSideDistance 10 and sideDistance 20, the ad is 1080 - 20 -
        // 40 = 1020 wide and (int)(1020 * 0.5625) = 573 high.
        int adwidth = Variable.WIDTH - outSideDistance * 2 - sideDistance * 2;
        AdCDSPUtil.requestCDSPData(context, adwidth, (int) (adwidth * 0.5625), Variable.ADCDSP_Mix_POSTID, new AdCDSPUtil.AdCDSPResponseListener() {
            @Override
            public void successAD(View adView) {
                // Each successful response adds another child; getCDSPView reads only child 0.
                adlayout.addView(adView);
            }

            @Override
            public void click(String link) {
                Go2Util.goTo(context, "", link, "", null);
            }
        });
    }

    @Override
    public View getCDSPView() {
        // Returns null when no ad has been added yet, since getChildAt answers null for an index
        // out of range.
        return adlayout.getChildAt(0);
    }
}
