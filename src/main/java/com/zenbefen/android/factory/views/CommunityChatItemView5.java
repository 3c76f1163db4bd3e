/*
 * Renders one row of a conversation list: avatar with a default icon, nickname, unread count, a
 * one-line preview of the last message and its send time as hour:minute. `getMessage` picks the
 * preview text and its colour from the message type. A click listener added in `setListeners`
 * opens the CommunityChat screen through `Go2Util`, passing the conversation's user id and
 * nickname in a Bundle.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommunityChatBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;

public class CommunityChatItemView5 extends CommunityChatBaseItemView {

    public CommunityChatItemView5(Context context) {
        super(context);
    }

    @Override
    protected int getResId() {
        return R.layout.community_chat_item5;
    }

    @Override
    protected String getUserId() {
        // The id comes from the sender field of the bean, not from `user_id`.
        return bean.getSend_uid();
    }

    public static CommunityChatItemView5 getInstance(Context context) {
        return new CommunityChatItemView5(context);
    }

    @Override
    public void setData(RVBaseViewHolder holder, CommunityChatBean bean) {
        super.setData(holder, bean);
        holder.setImageView(R.id.community_chat_avatar, bean.getSend_uavatar(), Util.toDip(40), Util.toDip(40), R.drawable.user_default_icon);
        holder.setTextView(R.id.community_chat_nickname, bean.getSend_uname());
        TextView community_chat_unread = holder.retrieveView(R.id.community_chat_unread);
        community_chat_unread.setText(bean.getUnread_num());
        TextView community_chat_msg = holder.retrieveView(R.id.community_chat_msg);
        community_chat_msg.setText(getMessage(community_chat_msg, bean.getMtype()));
        TextView community_chat_time = holder.retrieveView(R.id.community_chat_time);
        // `send_time` holds seconds, so it is multiplied by 1000 to get the milliseconds that the
        // formatter takes; for example "1700000000" becomes 1700000000000. A null, empty or
        // non-numeric value makes `Long.parseLong` throw NumberFormatException.
        community_chat_time.setText(DataConvertUtil.timestampToString(Long.parseLong(bean.getSend_time()) * 1000, "HH:mm"));
    }

    /**
     * Type "2" gives a grey image label, type "3" gives a red audio label, and any other type,
     * null included, shows the message text in grey. Each branch sets a colour, so a recycled
     * TextView never keeps the red of an earlier audio row.
     */
    private String getMessage(TextView view, String mtype) {
        String preview;
        if (TextUtils.equals("2", mtype)) {
            view.setTextColor(0xffa2a2a2);
            preview = "[图片]";
        } else if (TextUtils.equals("3", mtype)) {
            view.setTextColor(0xffff0000);
            preview = "[音频]";
        } else {
            view.setTextColor(0xffa2a2a2);
            preview = bean.getMessage();
        }
        return preview;
    }

    @Override
    protected void setListeners(RVBaseViewHolder holder, final CommunityChatBean bean) {
        super.setListeners(holder, bean);
        setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                // `user_id` here is the inherited field, not a value read from the bean inside
                // this method.
                bundle.putString("user_id", user_id);
                // The nickname comes from `getNickname`, while the row itself shows
                // `getSend_uname`.
                bundle.putString("nickname", bean.getNickname());
                // `Go2Util.join` builds the target from the module's `sign` and the fixed name
                // "CommunityChat"; the empty strings and the bundle are passed through to `goTo`.
                Go2Util.goTo(mContext, Go2Util.join(sign, "CommunityChat", null), "", "", bundle);
            }
        });
    }

}
