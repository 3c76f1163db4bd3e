/*
 * Row for css_id 4 posts. The plain layout is inflated without a parent, so the LinearLayout's
 * default params apply when it is added.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.modcommunitystyle1.R;

/**
 * css_id 4 的帖子，以通用的帖子行显示
 */
public class CommunityItemView4 extends CommunityBaseItemView {

    public CommunityItemView4(Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.community_view_item_plain, null));
    }
}
