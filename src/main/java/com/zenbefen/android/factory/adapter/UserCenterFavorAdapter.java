/*
 * Feeds the favourites RecyclerView with FavorBaseItemView rows. All of a row's setup happens
 * once, when its holder is created: size, layout inflation, module data and the database. Binding
 * then only hands the FavorBean at that position to the row's view. The thumbnail size is fixed
 * per row through an anonymous override, so each row computes it from the screen width at creation
 * time.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.FavorBaseItemView;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 我的收藏列表：每行一个 FavorBaseItemView，缩略图同资讯列表（屏宽的 1/4，宽高比 1.3）
 */
public class UserCenterFavorAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private final FinalDb fdb;
    private final Map<String, String> module_data;

    public UserCenterFavorAdapter(Context context, FinalDb fdb, Map<String, String> module_data) {
        super(context);
        this.fdb = fdb;
        this.module_data = module_data;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        FavorBaseItemView itemView = new FavorBaseItemView(mContext) {
            @Override
            public void setImageSize() {
                // Quarter of the screen width, with the height from a 1.3 aspect ratio and both
                // truncated by the int casts; for example WIDTH 1080 gives width 270 and height
                // 270 / 1.3 = 207.69, so 207.
                index_pic_width = (int) (Variable.WIDTH * 0.25);
                index_pic_height = (int) (index_pic_width / 1.3);
            }
        };
        // RecyclerView.LayoutParams are set explicitly because the view is built in code rather
        // than inflated against the RecyclerView parent.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // Passing attachToRoot true places the layout's children inside itemView itself, so the
        // row view is the inflated layout's parent.
        LayoutInflater.from(mContext).inflate(R.layout.usercenter_favor_item, itemView, true);
        // The holder is created before initView because initView takes it as an argument.
        RVBaseViewHolder holder = getViewHolder(itemView);
        itemView.setModuleData(module_data);
        // setImageSize is called explicitly here, since the values from the override are only
        // assigned when this call runs.
        itemView.setImageSize();
        itemView.initView(this, holder, fdb);
        return holder;
    }

    /**
     * Binding only delegates the holder and the FavorBean at this position to the row's setData;
     * items must hold FavorBean.
     */
    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        ((FavorBaseItemView) holder.itemView).setData(holder, (FavorBean) items.get(position));
    }
}
