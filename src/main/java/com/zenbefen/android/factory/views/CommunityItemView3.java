/*
 * Row for activity posts that adds the shared plain post layout to the base vertical LinearLayout
 * and relies on the base class for all binding and clicks.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.modcommunitystyle1.R;

/**
 * 活动帖（css_id 3，或 css_id 0 且 is_activity 为 1），以通用的帖子行显示
 */
public class CommunityItemView3 extends CommunityBaseItemView {

    public CommunityItemView3(Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.community_view_item_plain, null));
    }
}
