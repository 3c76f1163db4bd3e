/*
 * Hosts a column-sorting panel with two grids of four spans each: one of shown columns that can be
 * dragged, and one of hidden columns. It also has slide animations for opening and closing.
 * Callers hand over the column lists and then toggle visibility. Closing the panel writes the
 * dragged order and the hidden columns through IColumnSortUtil, then reports the new list and
 * selected index to ITabSort. Nothing here creates tabSortView or the two adapters, so a subclass
 * has to supply tabSortView before initBaseView runs and the adapters before the panel is shown or
 * saved.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class TabSortBaseView extends LinearLayout {
    protected String sign;
    protected RelativeLayout tabSortLayout;
    protected View tabSortView;
    protected List defaultList; //默认的恢复栏目
    protected List tagList;  //最原始栏目
    protected List hideList; //不显示的栏目
    protected List netList;  //默认的栏目
    /**
     * Read only by save when it receives -1, to find where the previously selected column ended up
     * after dragging.
     */
    protected String oldId; //老的id

    protected ImageView tab_right_sort;

    protected DragBaseRecyclerAdapter dragAdapter;

    protected RecyclerView dragRecycleView;
    protected RecyclerView customRecycleView;
    protected DragBaseRecyclerAdapter customAdapter; //删除栏目

    protected Context mContext;
    protected Animation animIn;
    protected Animation animOut;
    protected ITabSort listener;
    protected View headerView;
    protected FinalDb fdb;
    protected int position;
    protected Map<String, String> module_data;
    protected ItemTouchHelper itemTouchHelper;
    protected String searchLink;
    protected IColumnSortUtil columnSortUtil;

    public TabSortBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initBaseView();
    }

    public TabSortBaseView(Context context) {
        super(context);
        mContext = context;
        initBaseView();
    }

    public void setTagList(List tagList, List netList, FinalDb fdb, String sign) {
        this.tagList = tagList;
        this.netList = netList;
        this.fdb = fdb;
        this.sign = sign;
        // defaultList and tagList are the same list object here, so edits made through one show
        // up in the other.
        this.defaultList = tagList;
        setAdapter();
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        searchLink = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnSearchOutLink", "");
    }

    /**
     * Runs from both constructors, so an overriding initBaseView must already have set tabSortView
     * before calling this.
     */
    public void initBaseView() {
        dragRecycleView = (RecyclerView) tabSortView.findViewById(R.id.drag_view);
        dragRecycleView.setHasFixedSize(true);
        dragRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));

        customRecycleView = (RecyclerView) tabSortView.findViewById(R.id.custom_view);
        customRecycleView.setHasFixedSize(true);
        customRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabSortView.setLayoutParams(lp);
        addView(tabSortView);
        animIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top);
        animOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top);

    }

    /**
     * Builds the column store for the current fdb and sign and loads the hidden columns from it;
     * since setTagList calls this every time, each call replaces columnSortUtil.
     */
    public void setAdapter() {
        columnSortUtil = new ColumnSortUtil(fdb, sign);
        hideList = columnSortUtil.getHideColumns();
    }


    /**
     * Hook run each time the panel opens; empty here.
     */
    public void initHeaderView() {
    }

    /**
     * The header, layout and icon passed here are kept in fields so later calls can reach them;
     * position is overwritten by selectedIndex every time.
     */
    public void setTabSortVisibility(boolean visibility, int selectedIndex, ITabSort listener, View headerView, RelativeLayout tabSortLayout, ImageView tab_right_sort) {
        this.position = selectedIndex;
        this.listener = listener;
        this.headerView = headerView;
        this.tabSortLayout = tabSortLayout;
        this.tab_right_sort = tab_right_sort;
        // Opening clears any leftover delete mode on the drag grid before the header hook runs.
        if (visibility) {
            setVisibility(View.VISIBLE);
            Util.setVisibility(headerView, View.VISIBLE);
            Util.setVisibility(tabSortLayout, View.VISIBLE);
            startAnimation(animIn);
            dragAdapter.hideDelete();
            initHeaderView();
        } else {
            Util.setVisibility(headerView, View.GONE);
            setVisibility(View.GONE);
            Util.setVisibility(tabSortLayout, View.GONE);
            startAnimation(animOut);
            // Hiding the panel always saves and calls back with selectedIndex.
            save(true, selectedIndex);
        }
    }

    /**
     * A real index is kept as given, while -1 means the index is found by matching oldId against
     * the reordered list; position stays unchanged if nothing matches.
     */
    public void save(boolean needCallBack, int selectedIndex) {
        //更新所有栏目
        ArrayList<TagBean> newList = (ArrayList<TagBean>) dragAdapter.getItems();
        if (selectedIndex != -1) {
            position = selectedIndex;
        } else {//当position为 -1时 我们重新判断一下新位置
            if (newList != null) {
                for (int j = 0; j < newList.size(); j++) {
                    if (TextUtils.equals(oldId, newList.get(j).getId())) {
                        position = j;
                        break;
                    }
                }
            }
        }
        // The dragged order is stored first; the hidden columns are stored only when there is at
        // least one, so an empty hidden grid writes nothing.
        columnSortUtil.updateAllColumn(newList);

        //保存
        ArrayList<TagBean> hideList = (ArrayList<TagBean>) customAdapter.getItems();
        if (hideList != null && !hideList.isEmpty()) {
            columnSortUtil.saveAllColumn(hideList);
        }
        if (needCallBack && listener != null) {
            /** 防止position大于最新栏目个数 */
            if (position > newList.size() - 1) {
                position = newList.size() - 1;
            }
            listener.callBack(newList, position);
        }
    }

    public interface ITabSort {
        void callBack(ArrayList<TagBean> result, int position);
    }

}
