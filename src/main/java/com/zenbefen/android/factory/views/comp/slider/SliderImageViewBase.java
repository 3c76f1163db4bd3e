/*
 * A ViewPager slider that sits in a list as a header. setSliderData merges ads into the slide
 * list, setImages sets the page count and fill callback, and show installs an adapter that builds
 * one SliderImageViewItem per page and hands it to the callback. The pager's page count comes only
 * from setImages and not from the slide list, so callers pass the size they want. setShowTitle and
 * setImages must be called before show, because pages read showTitle and the callback when they
 * are built.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.bean.SliderDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 列表头部的轮播图：setSliderData 给出各页数据，setImages 给出页数与填页回调，show 显示
 */
public class SliderImageViewBase extends FrameLayout {
    private final ViewPager pager;
    private final List<SliderDataBean> sliderData = new ArrayList<>();
    private boolean showTitle;
    private int pageIndicator;
    private int count;
    private LoadImageCallback callback;

    public SliderImageViewBase(Context context) {
        super(context);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getPager() {
        return pager;
    }

    /** Size of the slider in px; it sits in the list as a header. */
    public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
        // Only width and height are used; AbsListView params match a list-view parent.
        setLayoutParams(new AbsListView.LayoutParams(width, height));
    }

    /** The page shown first. */
    public void setPageIndicator(int position) {
        pageIndicator = position;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Slides in order, with each ad put at its 1-based adPos (after the last slide when beyond).
     */
    public void setSliderData(List<SliderDataBean> data, List<SliderDataBean> adData) {
        sliderData.clear();
        sliderData.addAll(data);
        for (SliderDataBean ad : adData) {
            // Each ad is inserted into the list that already holds the earlier ads; the index is
            // clamped to the range 0 to size. For example, with slides [A,B,C], an ad with adPos 2
            // goes to index 1, giving [A,X,B,C]; a later ad with adPos 10 clamps to 4 and is
            // appended; adPos 0 or less goes to the front.
            sliderData.add(Math.max(0, Math.min(ad.getAdPos() - 1, sliderData.size())), ad);
        }
    }

    public List<SliderDataBean> getSliderData() {
        // The list itself is returned, so changes by the caller alter the slider's data.
        return sliderData;
    }

    /** Number of pages; each page is filled by the callback when it is built. */
    public void setImages(int count, LoadImageCallback callback) {
        this.count = count;
        this.callback = callback;
    }

    public void show(Context context) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh page is built every time; pages are not reused after destroyItem.
                SliderImageViewItem item = new SliderImageViewItem(container.getContext(), showTitle);
                // The callback fills the page before it is attached, so it must be set and
                // non-null by now.
                callback.loadImage(position, item);
                container.addView(item);
                // The page view is its own key object, which is why isViewFromObject compares by
                // identity.
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Comes after setAdapter so the start page applies to the new pages.
        pager.setCurrentItem(pageIndicator);
    }
}
