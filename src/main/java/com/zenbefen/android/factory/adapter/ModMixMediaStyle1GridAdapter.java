/*
 * Binds live-channel grid cells: each entry of the inherited items list is cast to MixMediaBean,
 * its name goes on the label and its logo is loaded into the image, with Util.toDip(80) by
 * Util.toDip(45) as the size and a default picture as the placeholder.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.modmixmediastyle1.R;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

/**
 * 视听列表头部的直播频道格子：台标与频道名
 */
public class ModMixMediaStyle1GridAdapter extends DataListAdapter {
    private final Context mContext;

    public ModMixMediaStyle1GridAdapter(Context context, Map<String, String> module_data) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia_grid_item, parent, false);
        }
        // items must hold MixMediaBean here; any other type throws ClassCastException on bind.
        MixMediaBean bean = (MixMediaBean) items.get(position);
        Util.setText((TextView) convertView.findViewById(R.id.mixmedia_grid_item_name), bean.getName());
        ModMixMediaUtil.loadImage(mContext, bean.getLogo(), (ImageView) convertView.findViewById(R.id.mixmedia_grid_item_img),
                Util.toDip(80), Util.toDip(45), R.drawable.mixmedia_default_pic);
        return convertView;
    }
}
