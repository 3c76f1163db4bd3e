/*
 * Shows a recycler list of chat entries using item views from CommunityChatItemView2.getInstance,
 * with one view type for every row. On each bind it hands the item view the sign and the api_data
 * map given at construction. It then fills the view from the entry at that position and passes
 * itself to the view last.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CommunityChatBean;
import com.zenbefen.android.factory.views.CommunityChatBaseItemView;
import com.zenbefen.android.factory.views.CommunityChatItemView2;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

public class CommunityNoticeFriendAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Held as given and passed to every item view on each bind.
     */
    private Map<String, String> api_data;
    private String sign;

    public CommunityNoticeFriendAdapter(Context mContext, Map<String, String> api_data, String sign) {
        super(mContext);
        this.api_data = api_data;
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        CommunityChatBaseItemView itemView = CommunityChatItemView2.getInstance(mContext);
        return getViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        CommunityChatBaseItemView itemView = (CommunityChatBaseItemView) holder.itemView;
        itemView.setParams(sign, api_data);
        itemView.setData(holder, (CommunityChatBean) items.get(position));
        // Here setAdapter comes after setData, whereas the chat adapter sets it first.
        itemView.setAdapter(this);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }
}
