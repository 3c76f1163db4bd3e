package com.zenbefen.android.factory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.interfaces.DataListView;

import java.util.ArrayList;

/**
 * 列表数据适配器：数据存于 items；行视图由 ItemViewCallBack 生成，或由子类重写 getView
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DataListAdapter extends BaseAdapter {
    /** The rows. A subclass may replace it with a list it shares with its caller. */
    public ArrayList items = new ArrayList();
    /** Extra rows (such as ads) that a subclass inserts into the first page, or null. */
    public ArrayList exData;
    /** The list showing this adapter; set by ListViewLayout.setAdapter. */
    public DataListView listView;
    /** Position of the selected row, -1 for none. */
    public int selected = -1;

    protected ItemViewCallBack itemViewCallBack;

    public DataListAdapter() {
    }

    public DataListAdapter(ItemViewCallBack itemViewCallBack) {
        this.itemViewCallBack = itemViewCallBack;
    }

    /**
     * Adds rows after the current ones; null is ignored.
     */
    public void appendData(ArrayList newDatas) {
        // Null adds nothing but still notifies.
        if (newDatas != null) {
            items.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes all rows; the items list itself is kept.
     */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Marks a row as selected; callers redraw with notifyDataSetChanged. */
    public void setSelected(int position) {
        // Does not redraw by itself.
        selected = position;
    }

    @Override
    public int getCount() {
        // A null items list counts as no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when rows are inserted or removed.
        return position;
    }

    /**
     * Uses the ItemViewCallBack when given; otherwise shows the item's text. Subclasses override.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (itemViewCallBack != null) {
            return itemViewCallBack.getItemView(getItem(position), position, convertView, parent);
        }
        // A convertView is reused only when it is a TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // A null item shows as the text "null".
        view.setText(String.valueOf(getItem(position)));
        return view;
    }
}
