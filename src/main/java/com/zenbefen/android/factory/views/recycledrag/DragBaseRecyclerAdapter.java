/*
 * Base adapter for a reorderable column grid. It holds the caller's list by reference and reorders
 * that list in place when ItemTouchCallBack reports a drag. The showDelete flag and lockNum are
 * state for subclasses' binding, and toggling the flag rebinds every row.
 */
package com.zenbefen.android.factory.views.recycledrag;

import android.support.v7.widget.RecyclerView;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.List;

/**
 * 可拖动排序的栏目网格的适配器：编辑状态（showDelete）下可拖动、删除，前 lockNum 个栏目固定不动
 */
public abstract class DragBaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list shared with the caller; onItemMove mutates it and updateItems swaps the reference.
     */
    protected List items;
    protected boolean showDelete;
    protected int lockNum;
    protected DragDeleteListener dragItemListener;

    public DragBaseRecyclerAdapter(List items) {
        this.items = items;
    }

    public interface DragDeleteListener {
        /** 编辑状态下点了栏目的删除 */
        void dragDelete(int position, TagBean item);

        /** 按下了一个可移动的栏目 */
        void onTouch(RecyclerView.ViewHolder holder);

        void onClick(int pos);

        void onLongClick();
    }

    public List getItems() {
        return items;
    }

    public void updateItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void showDelete() {
        showDelete = true;
        // A full rebind lets every row redraw its delete mark for the new state.
        notifyDataSetChanged();
    }

    public void hideDelete() {
        showDelete = false;
        notifyDataSetChanged();
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    /** @param lockNum 开头不可移动、不可删除的栏目个数 */
    public void setLockNum(int lockNum) {
        this.lockNum = lockNum;
    }

    public void setDragItemListener(DragDeleteListener dragItemListener) {
        this.dragItemListener = dragItemListener;
    }

    /** 拖动中把 from 处的栏目移到 to 处；固定的栏目不动，返回 false */
    @SuppressWarnings("unchecked")
    public boolean onItemMove(int from, int to) {
        // With lockNum 2, moving from 3 to 1 is refused, while moving from 3 to 2 is allowed;
        // either end inside the locked head blocks the move.
        if (from < lockNum || to < lockNum) {
            return false;
        }
        // Remove then insert: with [a,b,c,d], moving from 1 to 3 gives [a,c,d] and then [a,c,d,b],
        // matching notifyItemMoved(1, 3).
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
        return true;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }
}
