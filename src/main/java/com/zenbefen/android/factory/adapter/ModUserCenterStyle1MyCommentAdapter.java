/*
 * Binds rows of the user's comments from MyCommentBean items. The first line joins the user name
 * and the creation time, formatted as yyyy-MM-dd HH:mm, with two spaces between them. The comment
 * text and the commented title fill the other two views.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MyCommentBean;
import com.zenbefen.android.factory.usercenter1.R;
import com.zenbefen.android.util.DataConvertUtil;

/**
 * 我的评论列表：每行是评论者与时间、评论内容和被评论的内容标题。
 */
public class ModUserCenterStyle1MyCommentAdapter extends DataListAdapter {
    private final Context mContext;

    public ModUserCenterStyle1MyCommentAdapter(Context context, String sign) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.usercenter1_mycomment_item, parent, false);
        }
        // items must hold MyCommentBean; any other type throws ClassCastException.
        MyCommentBean bean = (MyCommentBean) items.get(position);
        ((TextView) convertView.findViewById(R.id.mycomment_user_time)).setText(bean.getUser_name() + "  "
                + DataConvertUtil.formatTime(bean.getCreate_time(), "yyyy-MM-dd HH:mm"));
        ((TextView) convertView.findViewById(R.id.mycomment_content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.mycomment_title)).setText(bean.getTitle());
        return convertView;
    }
}
