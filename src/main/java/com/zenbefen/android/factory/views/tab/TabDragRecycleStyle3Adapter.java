/*
 * Binds TagBean names into a grid and routes item events to the inherited dragItemListener. The
 * inherited lockNum, showDelete and items decide what each row shows. Only the shown-tabs grid
 * (isDrag true) gets listeners: an ACTION_DOWN on a movable item hands the holder to onTouch, the
 * delete button reports position and bean, a tap reports the position, and a long press reports
 * nothing more. Movability and delete visibility are worked out at bind time, so a change to
 * lockNum or showDelete shows only after the rows are rebound.
 */
package com.zenbefen.android.factory.views.tab;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;

import java.util.List;

/**
 * 排序面板（样式3）的栏目网格。isDrag 为 true 的是显示中的栏目：编辑状态下可移动的栏目带删除按钮，
 * 按下即可拖动；否则点按、长按交给 DragDeleteListener。隐藏栏目的网格只显示名称。
 */
public class TabDragRecycleStyle3Adapter extends DragBaseRecyclerAdapter {
    private final int layoutId;
    /**
     * Fixed for the adapter's life, so every holder it creates is bound the same way.
     */
    private final boolean isDrag;

    public TabDragRecycleStyle3Adapter(List items, int layoutId, boolean isDrag) {
        super(items);
        this.layoutId = layoutId;
        this.isDrag = isDrag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TagBean bean = (TagBean) items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tab_drag_item_name)).setText(bean.getName());
        // Rows before lockNum stay fixed; with lockNum 2, positions 0 and 1 never drag or show
        // delete, and position 2 does when isDrag is true.
        boolean movable = isDrag && position >= lockNum;
        View delete = holder.itemView.findViewById(R.id.tab_drag_item_delete);
        delete.setVisibility(movable && showDelete ? View.VISIBLE : View.GONE);
        if (!isDrag) {
            return;
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dragItemListener != null) {
                    // getAdapterPosition is read at click time, so the index reflects moves made
                    // since this row was bound.
                    dragItemListener.dragDelete(holder.getAdapterPosition(), bean);
                }
            }
        });
        // Setting null on fixed rows clears a touch listener left by a movable row whose holder
        // was recycled into this position.
        holder.itemView.setOnTouchListener(movable ? new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && dragItemListener != null) {
                    dragItemListener.onTouch(holder);
                }
                // Returning false leaves the event unconsumed, so the click and long-click
                // listeners below still fire.
                return false;
            }
        } : null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dragItemListener != null) {
                    dragItemListener.onClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dragItemListener != null) {
                    dragItemListener.onLongClick();
                }
                // Returning true consumes the long press, so no tap is reported after it.
                return true;
            }
        });
    }
}
