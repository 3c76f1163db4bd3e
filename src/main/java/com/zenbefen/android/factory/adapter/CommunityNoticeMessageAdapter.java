/*
 * Shows a recycler list of chat entries using item views from CommunityChatItemView5.getInstance,
 * with one view type for every row. Each bind sets the sign with a null map, fills the view from
 * the entry at that position, and then passes this adapter to the view.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CommunityChatBean;
import com.zenbefen.android.factory.views.CommunityChatBaseItemView;
import com.zenbefen.android.factory.views.CommunityChatItemView5;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class CommunityNoticeMessageAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private String sign;

    public CommunityNoticeMessageAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }


    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // viewType is ignored, so every row gets the same kind of item view.
        CommunityChatBaseItemView itemView = CommunityChatItemView5.getInstance(mContext);
        return getViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        CommunityChatBaseItemView itemView = (CommunityChatBaseItemView) holder.itemView;
        itemView.setParams(sign, null);
        itemView.setData(holder, (CommunityChatBean) items.get(position));
        // Repeated on every bind, after setData, so a reused view always points back at this
        // adapter.
        itemView.setAdapter(this);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }
}
