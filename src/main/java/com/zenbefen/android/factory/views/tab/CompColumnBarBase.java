/*
 * Tab bar that lays out one equal-width TextView per TabData and marks the tab at position as
 * selected. Tapping a tab turns the attached ViewPager, and the pager's page change comes back
 * through setPosition, called from SimplePagerView's onPageSelected, to move the selection.
 * showColumnBar must follow setTagsList and setPosition calls made before it.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.compbase.R;

import java.util.ArrayList;

/**
 * tab 栏：每个 TabData 一个等宽的标题，选中的标题变色；点击标题翻到 ViewPager 的对应页。
 */
public class CompColumnBarBase extends LinearLayout {
    /**
     * Starts empty so showColumnBar before setTagsList draws no tabs.
     */
    private ArrayList<TabData> tagsList = new ArrayList<TabData>();
    private ViewPager viewPager;
    private int position;

    public CompColumnBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The pager that a tapped tab turns. */
    void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public CompColumnBarBase setTagsList(ArrayList<TabData> tagsList) {
        // Stored by reference; returns this so the call can chain into showColumnBar.
        this.tagsList = tagsList;
        return this;
    }

    /**
     * Shows one tab per TabData set by setTagsList, the one at getPosition() selected.
     */
    public void showColumnBar() {
        // Rebuilds from scratch, dropping old tabs and their listeners.
        removeAllViews();
        for (int i = 0; i < tagsList.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tagsList.get(i).getTitle());
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            // A colour state list, so toggling setSelected alone changes the tab's colour.
            tab.setTextColor(getResources().getColorStateList(R.color.default_tag_text_color));
            tab.setSelected(i == position);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a pager, a tap does nothing and the selection does not move.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** The selected tab. */
    public int getPosition() {
        return position;
    }

    /** Selects the tab at position. */
    void setPosition(int position) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Updates the existing tabs without rebuilding; a position with no tab leaves none
            // selected.
            getChildAt(i).setSelected(i == position);
        }
    }
}
