/*
 * A ViewPager adapter that shows NewsBean pages, each with an image, a title and a type label that
 * starts hidden. setItemBeans swaps in a whole new list. getItemPosition then returns
 * POSITION_NONE, which makes the pager rebuild every page from the new data. instantiateItem
 * inflates a page, fills it through setDataToView and adds it to the container. destroyItem
 * removes that same view. A tap on a page passes its bean to the nested OnItemClickListener, if
 * one is set.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MixListPagerAdapter extends PagerAdapter {

    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * A raw list. setDataToView casts each element to NewsBean, so any other element type fails
     * with a ClassCastException when its page is built.
     */
    private List itemBeans = new ArrayList<>();
    private int imageWidth;
    private int imageHeight;

    public MixListPagerAdapter(Context context,int width,int height) {
        this.context = context;
        this.imageWidth = width;
        this.imageHeight = height;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the given list reference in place of the old one. A null list gives a count of 0, so
     * the pager shows no pages.
     */
    public void setItemBeans(List itemBeans) {
        this.itemBeans = itemBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemBeans != null ? itemBeans.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough to match a page to its view.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so after notifyDataSetChanged the pager destroys and
        // re-creates all pages instead of keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_48_sub_list_item, container, false);
        setDataToView(view, position);
        // The view is added to the container before it is returned. destroyItem removes the same
        // object, so pages never pile up in the container.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void setDataToView(View view, int position) {
        // The bean is final so the click listener below can capture it for this page.
        final NewsBean itemBaseBean = (NewsBean) itemBeans.get(position);
        RoundedImageView mix_sub_list_index_iv = (RoundedImageView) view.findViewById(R.id.mix_sub_list_index_iv);
        TextView mix_sub_title_tv = (TextView) view.findViewById(R.id.mix_sub_title_tv);
        TextView mix_content_type_info_name_tv = (TextView) view.findViewById(R.id.mix_content_type_info_name_tv);


        // The image loads at the width and height given to the constructor, with the default logo
        // used as the loading placeholder.
        ImageLoaderUtil.loadingImg(context, itemBaseBean.getImgUrl(), mix_sub_list_index_iv,
                R.drawable.default_logo_loading_400,imageWidth,imageHeight);

        mix_sub_title_tv.setText(itemBaseBean.getTitle());

        // The label background uses the configured colorScheme, falling back to "#3e69e0", and 9
        // dp converted to pixels as the corner size arguments. It is styled even though it is
        // hidden, so showing it later needs only a visibility change.
        int color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#3e69e0");
        int px = SizeUtils.dp2px(9.0F);
        mix_content_type_info_name_tv.setBackgroundDrawable(
                ShapeUtil.getRoundDrawable(color, px, px, 0, 0));
        //类型默认隐藏
        mix_content_type_info_name_tv.setVisibility(View.GONE);

        // A click does nothing when no listener is set. Otherwise it passes this page's bean.
        view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClickListener(itemBaseBean);
                }
            }
        });
    }

    /**
     * The listener type is nested in this adapter and takes a NewsBean, not the shared
     * ItemBaseBean listener.
     */
    public  interface OnItemClickListener {
        public void setOnItemClickListener(NewsBean item);
    }

}
