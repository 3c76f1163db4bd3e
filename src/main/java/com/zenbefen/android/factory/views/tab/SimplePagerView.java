package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.Map;

/**
 * tab 分页视图：ViewPager 的各页由 setViews 给出，tab 栏（CompColumnBarBase）盖在页面顶部，
 * 页面自己在顶部留出 tab 栏的高度。
 */
public class SimplePagerView extends FrameLayout implements ViewPager.OnPageChangeListener {
    /** The pages, one per tab. */
    protected ArrayList<View> views = new ArrayList<View>();
    private final ViewPager viewPager;
    private final CompColumnBarBase columnBar;

    /**
     * @param tagPagerLayoutId a layout holding a ViewPager tag_pager and a CompColumnBarBase tag_column_bar
     * @param module_data      the tab bar is attrs/CompColumnBar/columnHeight dp high (35 by default)
     * @param actionBar        the screen's title bar; the tab bar stays below it
     */
    public SimplePagerView(Context context, int tagPagerLayoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        // Inflated with this as root, so the layout's views become children of this FrameLayout.
        LayoutInflater.from(context).inflate(tagPagerLayoutId, this);
        viewPager = (ViewPager) findViewById(R.id.tag_pager);
        // Keeps the tab bar in step when the user swipes.
        viewPager.addOnPageChangeListener(this);
        columnBar = (CompColumnBarBase) findViewById(R.id.tag_column_bar);
        columnBar.setViewPager(viewPager);
        // Changed in place before the first layout, so no setLayoutParams call is needed.
        columnBar.getLayoutParams().height = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35));
    }

    /** Shows the views as the pages, in tab order. */
    public void setViews(ArrayList<View> views) {
        this.views = views;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reads the field at call time, so it follows the latest setViews list.
                return SimplePagerView.this.views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = SimplePagerView.this.views.get(position);
                // Pages are the given views, not copies; destroyItem must remove one before it can
                // be added again, as a view has only one parent.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** Shows or hides the tab bar. */
    public void enableTabBar(boolean enable) {
        columnBar.setVisibility(enable ? VISIBLE : GONE);
    }

    public CompColumnBarBase getCompColumnBarBase() {
        return columnBar;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /** Selects the page's tab; subclasses load the page here. */
    @Override
    public void onPageSelected(int position) {
        // Also runs for tab taps, since a tap changes the page.
        columnBar.setPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
