/*
 * A variant of the column-sorting panel with no animations, a header handed in later, and settings
 * for how many leading columns are locked and whether a close control shows. It keeps its own copy
 * of the shown columns and remembers how many there were when the panel opened. On closing it
 * saves only when something changed: delete mode was active, columns were added, or the selected
 * index moved. Saving writes the order and hidden columns at once, but delivers the ITabSort
 * callback later through a Handler, telling the listener whether the change was only additions.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class TabSortBaseViewNew extends LinearLayout {
    protected String sign;
    protected View tabSortView;
    protected List defaultList; //默认的恢复栏目
    protected List tagList;  //最原始栏目
    protected List hideList; //不显示的栏目
    protected List netList;  //默认的栏目
    protected String oldId; //老的id

    protected DragBaseRecyclerAdapter dragAdapter;

    protected RecyclerView dragRecycleView;
    protected RecyclerView customRecycleView;
    protected DragBaseRecyclerAdapter customAdapter; //删除栏目

    protected Context mContext;
    protected ITabSort listener;
    protected View headerView;
    protected FinalDb fdb;
    protected int position;
    protected Map<String, String> module_data;
    protected ItemTouchHelper itemTouchHelper;
    protected String searchLink;
    protected IColumnSortUtil columnSortUtil;
    protected int columnLockNum;//不可移动的栏目个数
    protected boolean showSortClose; //关闭订阅view是否显示

    /**
     * Created with the constructing thread's Looper, so posted callbacks run on that thread,
     * normally the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Shown-column count taken when the panel last opened; compared with tagList.size() on closing
     * to detect added columns.
     */
    private int totalCount;

    public interface OnTabItemClickListener {
        void onTabItemClick(int pos);
    }

    public TabSortBaseViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initBaseView();
    }

    public TabSortBaseViewNew(Context context) {
        super(context);
        mContext = context;
        initBaseView();
    }

    public void setTagList(List tagList, List netList, FinalDb fdb, String sign) {
        List<TagBean> cloneTagList = new ArrayList<>();
        // tagList is a copy, so adding or removing columns in the panel leaves the caller's list
        // alone until save reports it; defaultList still points at the caller's list.
        cloneTagList.addAll(tagList);
        this.tagList = cloneTagList;
        this.netList = netList;
        this.fdb = fdb;
        this.sign = sign;
        this.defaultList = tagList;
        // Publishes the sign in a static shared field, so the most recently configured panel's
        // sign is the one held there.
        Variable.InterceptSystemBackSign = sign;
        setAdapter();
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        // Defaults to one locked column when the key is absent; if this method is never called the
        // field stays 0, so it should run before setTagList.
        columnLockNum = ConfigureUtils.getMultiNum(module_data, "attrs/columnLockNum", 1);
        searchLink = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnSearchOutLink", "");
        showSortClose = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showSortClose", ""));
    }

    /**
     * Same precondition as the older panel: the override has to inflate tabSortView before this
     * runs from the constructor. Nested scrolling is turned off on both grids.
     */
    public void initBaseView() {
        dragRecycleView = (RecyclerView) tabSortView.findViewById(R.id.drag_view);
        dragRecycleView.setHasFixedSize(true);
        dragRecycleView.setNestedScrollingEnabled(false);
        dragRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));

        customRecycleView = (RecyclerView) tabSortView.findViewById(R.id.custom_view);
        customRecycleView.setHasFixedSize(true);
        customRecycleView.setNestedScrollingEnabled(false);
        customRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabSortView.setLayoutParams(lp);
        addView(tabSortView);
    }

    /**
     * Only the first call builds the column store, so later setTagList calls keep the first fdb
     * and sign here unless a subclass overrides this.
     */
    public void setAdapter() {
        if (columnSortUtil == null) {
            columnSortUtil = new ColumnSortUtil(fdb, sign);
            hideList = columnSortUtil.getHideColumns();
        }
    }

    protected OnTabItemClickListener mTabItemClickListener;

    public void initHeaderView(View view) {
        this.headerView = view;
    }

    public void setTabSortVisibility(boolean visibility, int selectedIndex, ITabSort listener) {
        this.listener = listener;
        if (visibility) {
            // Baseline for the added-columns check on close; a null list counts as zero.
            totalCount = tagList != null ? tagList.size() : 0;
            dragAdapter.notifyDataSetChanged();
        }
        // Example: opened with 6 columns, two are added from the hidden grid, and delete mode is
        // off: 8 > 6, so it saves with justAddData true. If nothing changed and the index is the
        // same, neither a save nor a callback happens.
        if (!visibility) {
            if (dragAdapter.isShowDelete()) {
                dragAdapter.hideDelete();
                resetTextAfterSave();
                save(true, selectedIndex, false);
            } else if (totalCount < tagList.size()) {
                save(true, selectedIndex, true);
            } else if (position != selectedIndex) {
                save(true, selectedIndex, true);
            }
        }
        // Stored after any save, so the next close compares against this index.
        position = selectedIndex;
    }

    /**
     * Hook for subclasses to restore their edit label after leaving delete mode.
     */
    protected void resetTextAfterSave() {

    }

    /**
     * Does nothing when dragAdapter is null; otherwise the position is resolved the same way as in
     * the older panel, with -1 meaning a lookup by oldId.
     */
    public void save(final boolean needCallBack, int selectedIndex, final boolean justAddData) {
        //更新所有栏目
        if (dragAdapter != null) {
            final ArrayList<TagBean> newList = (ArrayList<TagBean>) dragAdapter.getItems();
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
            columnSortUtil.updateAllColumn(newList);

            //保存
            final ArrayList<TagBean> hideList = (ArrayList<TagBean>) customAdapter.getItems();
            if (hideList != null && !hideList.isEmpty()) {
                columnSortUtil.saveAllColumn(hideList);
            }


            // Posted to the handler so the listener runs after the current touch or visibility
            // handling has finished; the position clamp is also done at that later time, on the
            // position worked out here (setTabSortVisibility sets its own index in between).
            final int savedPosition = position;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (needCallBack && listener != null) {
                        position = savedPosition;
                        /** 防止position大于最新栏目个数 */
                        if (position > newList.size() - 1) {
                            position = newList.size() - 1;
                        }
                        listener.callBack(newList, position, justAddData);
                    }

                }
            });
        }
    }

    public interface ITabSort {
        void callBack(ArrayList<TagBean> result, int position, boolean justAddData);
    }

    public void setOnTabItemClickListener(OnTabItemClickListener mListener) {
        mTabItemClickListener = mListener;
    }

}
