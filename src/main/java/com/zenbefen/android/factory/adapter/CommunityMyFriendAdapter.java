/*
 * Shows a recycler list of chat entries, each drawn by an item view from
 * CommunityChatItemView1.getInstance. Each view is filled from the list item at its position,
 * along with the sign given at construction. Every row uses the same view type, and no parameter
 * map is passed to the item views.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CommunityChatBean;
import com.zenbefen.android.factory.views.CommunityChatBaseItemView;
import com.zenbefen.android.factory.views.CommunityChatItemView1;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class CommunityMyFriendAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private String sign;


    public CommunityMyFriendAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // viewType is ignored, so every row gets the same kind of item view.
        CommunityChatBaseItemView itemView = CommunityChatItemView1.getInstance(mContext);
        return getViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {

        CommunityChatBaseItemView itemView = (CommunityChatBaseItemView) holder.itemView;
        // The sign is set before setData on every bind, with a null map.
        itemView.setParams(sign, null);
        itemView.setData(holder, (CommunityChatBean) items.get(position));
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }
}
