/*
 * Bridges ItemTouchHelper to DragBaseRecyclerAdapter: it allows dragging in all four directions,
 * never swiping, and leaves every move decision to the adapter's onItemMove.
 */
package com.zenbefen.android.factory.views.recycledrag;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 栏目网格的拖动：上下左右拖动换位，不能滑动删除；拖动由适配器的 onTouch 在编辑状态下发起，不靠长按
 */
public class ItemTouchCallBack extends ItemTouchHelper.Callback {
    private final DragBaseRecyclerAdapter adapter;

    public ItemTouchCallBack(DragBaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0, which is why onSwiped never runs.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // When the adapter refuses a move, such as one touching a locked column, onMove returns
        // false and the list stays as it was.
        return adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press starts nothing, so a drag begins only when something calls startDrag on the
        // helper.
        return false;
    }
}
