/*
 * Concrete style of the column-sorting panel. It inflates its own layout and wires up an
 * edit/finish button, a close button, the shown grid with drag and delete, and the hidden grid,
 * where tapping a column adds it back. Edits move TagBean objects between tagList and hideList and
 * refresh both adapters; saving goes through the base class, and closing the popup goes through
 * the dismiss callback. Delete mode gates behaviour: dragging only starts in it, taps on a column
 * are forwarded only outside it, and a long press enters it.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.ItemTouchCallBack;
import com.zenbefen.android.factory.views.recycledrag.OnRecyclerItemClickListener;

public class TabSortStyle3Layout extends TabSortBaseViewNew {

    public static TabSortStyle3Layout getInstance(Context context) {
        return new TabSortStyle3Layout(context);
    }

    public TabSortStyle3Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSortStyle3Layout(Context context) {
        super(context);
    }

    private TextView tabFinish;
    private TabSortStyle3LayoutPop.IDismissCallBack callBack;
    private ImageView mTabClose;

    public void setDismissCallBack(TabSortStyle3LayoutPop.IDismissCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void initBaseView() {
        // Must assign tabSortView before super.initBaseView, which looks up the two grids inside
        // it; it is inflated without a parent.
        tabSortView = LayoutInflater.from(mContext).inflate(R.layout.tab_sort_layout3, null);
        super.initBaseView();
    }

    @Override
    public void setAdapter() {
        // Unlike the base, this rebuilds the column store, listeners and both adapters on every
        // setTagList call.
        columnSortUtil = new ColumnSortUtil(fdb, sign);
        hideList = columnSortUtil.getHideColumns();

        tabFinish = (TextView) tabSortView.findViewById(R.id.tab_finish);
        tabFinish.setTextColor(Variable.MAIN_COLOR);
        ThemeUtil.setStrokeBg(tabFinish, Variable.MAIN_COLOR, Util.toDip(20.0F));
        tabFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In delete mode the button acts as finish: it saves with the last stored
                // position, restores the edit label and closes the popup. Otherwise it enters
                // delete mode and shows the finish label.
                if (dragAdapter.isShowDelete()) {
                    dragAdapter.hideDelete();
                    save(true, position, false);
                    tabFinish.setText(Util.getString(R.string.colunm_edit));
                    if (callBack != null) {
                        callBack.dismissPop();
                    }
                } else {
                    dragAdapter.showDelete();
                    tabFinish.setText(Util.getString(R.string.app_finish));
                }
            }
        });

        mTabClose = (ImageView) tabSortView.findViewById(R.id.tab_close);
        mTabClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing saves whatever the grids hold, even while still in delete mode, and then
                // dismisses the popup.
                save(true, position, false);
                if (callBack != null) {
                    callBack.dismissPop();
                }
            }
        });

        customAdapter = new TabDragRecycleStyle3Adapter(hideList, R.layout.tab_drag_item3, false);
        customRecycleView.setAdapter(customAdapter);
        customRecycleView.addOnItemTouchListener(new OnRecyclerItemClickListener(customRecycleView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int i) {
                // The bounds check ignores taps that map past the end of the hidden list; a tapped
                // column is marked shown and appended to the end of the shown list.
                if (hideList != null && hideList.size() != 0 && i < hideList.size()) {
                    TagBean deleteBean = (TagBean) hideList.get(i);
                    deleteBean.setIs_dy("1");
                    hideList.remove(i);
                    customAdapter.updateItems(hideList);
                    tagList.add(deleteBean);
                    dragAdapter.updateItems(tagList);
                }
            }
        });

        dragAdapter = new TabDragRecycleStyle3Adapter(tagList, R.layout.tab_drag_item3, true);
        // Reads columnLockNum, so setModule_data has to run before setTagList for the configured
        // value to reach the adapter.
        dragAdapter.setLockNum(columnLockNum);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallBack(dragAdapter));
        itemTouchHelper.attachToRecyclerView(dragRecycleView);
        dragRecycleView.setAdapter(dragAdapter);
        dragAdapter.setDragItemListener(new DragBaseRecyclerAdapter.DragDeleteListener() {
            @Override
            public void dragDelete(int position, TagBean item) {
                // Only columns flagged "1" go back into the hidden grid; other columns are removed
                // from the shown list without being kept anywhere. Subscribed columns also lose
                // their subscription value.
                if ("1".equals(item.getIs_dy())) {
                    item.setIs_dy("0");
                    hideList.add(item);
                }
                if (columnSortUtil.isSubscribeColumn(item)) {
                    item.setSubscribe("");
                }
                item.setIs_dy("0");

                try {
                    tagList.remove(item);
                } catch (Exception e) {
                }
                dragAdapter.updateItems(tagList);
                customAdapter.updateItems(hideList);
            }

            @Override
            public void onTouch(RecyclerView.ViewHolder holder) {
                if (dragAdapter.isShowDelete()) {
                    itemTouchHelper.startDrag(holder);
                }
            }

            @Override
            public void onClick(int pos) {
                if (!dragAdapter.isShowDelete() && mTabItemClickListener != null) {
                    mTabItemClickListener.onTabItemClick(pos);
                }
            }

            @Override
            public void onLongClick() {
                if (!dragAdapter.isShowDelete()) {
                    dragAdapter.showDelete();
                    tabFinish.setText(Util.getString(R.string.app_finish));
                }
            }
        });
    }

    @Override
    protected void resetTextAfterSave() {
        tabFinish.setText(Util.getString(R.string.colunm_edit));
    }

    @Override
    public void setTabSortVisibility(boolean visibility, int selectedIndex, ITabSort listener) {
        super.setTabSortVisibility(visibility, selectedIndex, listener);
    }
}
