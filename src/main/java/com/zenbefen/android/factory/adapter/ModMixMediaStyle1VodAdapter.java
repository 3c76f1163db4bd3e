/*
 * Binds on-demand video rows and opens their detail screen. Each VodBean gets its title, brief and
 * index picture, loaded at Util.toDip(100) by Util.toDip(60) with a default placeholder. The
 * module sign is read once in the constructor and reused by every row's click, so all rows open
 * details under the same module.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

/**
 * 点播列表：索引图、标题与简介；点击打开点播详情（ModMixMediaStyle1Detail2，bundle 带 id）
 */
public class ModMixMediaStyle1VodAdapter extends DataListAdapter {
    private final Context mContext;
    private final String sign;

    public ModMixMediaStyle1VodAdapter(Context context, Map<String, String> module_data) {
        this.mContext = context;
        // A null module_data leaves sign null instead of throwing. The sign is then passed to
        // Go2Util as it stands.
        this.sign = module_data == null ? null : module_data.get("sign");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia_vod_item, parent, false);
        }
        // Final so the click listener below can capture this row's bean.
        final VodBean bean = (VodBean) items.get(position);
        Util.setText((TextView) convertView.findViewById(R.id.mixmedia_vod_item_title), bean.getTitle());
        Util.setText((TextView) convertView.findViewById(R.id.mixmedia_vod_item_brief), bean.getBrief());
        ModMixMediaUtil.loadImage(mContext, bean.getIndexpic(), (ImageView) convertView.findViewById(R.id.mixmedia_vod_item_img),
                Util.toDip(100), Util.toDip(60), R.drawable.mixmedia_default_pic);
        // A new listener is set on each bind, replacing the one a recycled row had, so the click
        // always opens this position's item.
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                // Only the id travels in the bundle; the detail screen has nothing else from this
                // row.
                bundle.putString("id", bean.getId());
                Go2Util.startDetailActivity(mContext, sign, "ModMixMediaStyle1Detail2", null, bundle);
            }
        });
        return convertView;
    }
}
