/*
 * Binds message rows from the list handed to the constructor and keeps each row's read state in
 * the FinalDb. getView asks ReadedUtil whether the bean's id is read under MODULE and colours the
 * title to match. The row's click saves that same key and then calls notifyDataSetChanged, so the
 * list rebinds and the new colour appears without any extra wiring.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.UserMessageBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.util.DataConvertUtil;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;

/**
 * 系统消息列表：数据追加在传入的列表里；已读的消息标题变灰，点击即标为已读。
 */
public class MessageAdapter extends DataListAdapter {
    /**
     * Key used both when looking up and when saving read marks; both calls must use the same key
     * or saved marks will not be found.
     */
    public static final String MODULE = "usermessage";
    private final Context mContext;
    private final FinalDb fdb;

    public MessageAdapter(Context context, FinalDb fdb, ArrayList<UserMessageBean> list, String sign) {
        this.mContext = context;
        this.fdb = fdb;
        // The caller's list is stored as-is, not copied, so rows the caller appends appear after
        // the adapter is notified.
        this.items = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflate only when no recycled row is offered; a recycled row keeps its children and
            // is simply rebound below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_list_item, parent, false);
        }
        final UserMessageBean bean = (UserMessageBean) items.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.message_title);
        title.setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.message_brief)).setText(bean.getBrief());
        ((TextView) convertView.findViewById(R.id.message_time)).setText(DataConvertUtil.formatTime(bean.getCreate_time(), "yyyy-MM-dd HH:mm"));
        // Checked on every bind, so the colour always follows the database, not any stale state in
        // a recycled view.
        boolean readed = ReadedUtil.isReaded(fdb, MODULE, bean.getId());
        title.setTextColor(mContext.getResources().getColor(readed ? R.color.list_item_after_click : R.color.list_item_before_click));
        // A fresh listener replaces the recycled row's old one, so a tap always marks this
        // position's bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadedUtil.saveReaded(fdb, MODULE, bean.getId());
                // Rebinds the visible rows so the tapped title switches to the read colour.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
