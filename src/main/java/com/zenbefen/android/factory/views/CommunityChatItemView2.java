/*
 * Builds a chat row for a friend request: it shows the request text and a state label that acts as
 * an accept button only when the request comes from another user and its status is "1". Tapping
 * the button runs processApply; on success the bean is marked "2" in place and the adapter
 * refreshes so the label shows status text. A long press asks for confirmation, runs deleteApply
 * with the apply id, and then removes the bean from the adapter.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommunityChatBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityAttentionUtil;
import com.zenbefen.android.factory.util.CommunityBackgroundUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.widget.CustomDialog;

public class CommunityChatItemView2 extends CommunityChatBaseItemView {
    public CommunityChatItemView2(Context context) {
        super(context);
    }

    @Override
    protected int getResId() {
        return R.layout.community_chat_item2;
    }

    @Override
    protected String getUserId() {
        return bean.getUser_id();
    }

    public static CommunityChatItemView2 getInstance(Context context) {
        return new CommunityChatItemView2(context);
    }

    @Override
    public void setData(RVBaseViewHolder holder, CommunityChatBean bean) {
        super.setData(holder, bean);
        holder.setTextView(R.id.community_chat_msg, bean.getText());
        TextView community_chat_state = holder.retrieveView(R.id.community_chat_state);
        //状态1为可接受
        if (TextUtils.equals(bean.getUser_id(), Variable.SETTING_USER_ID)) {
            community_chat_state.setTextColor(0xffb3b3b3);
            community_chat_state.setText(bean.getStatus_text());
            community_chat_state.setBackgroundColor(Color.TRANSPARENT);
        } else {
            if (TextUtils.equals(bean.getStatus(), "1")) {
                community_chat_state.setText("接受");
                community_chat_state.setTextColor(0xffffffff);
                // The rounded background uses the configured colorScheme color, defaulting to
                // #ffffff, with a 5 dip corner.
                community_chat_state.setBackgroundDrawable(CommunityBackgroundUtil.getSolidRoundDrawable(
                        ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"),
                        Util.toDip(5)));
            } else {
                community_chat_state.setTextColor(0xffb3b3b3);
                community_chat_state.setText(bean.getStatus_text());
                community_chat_state.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    protected void setListeners(RVBaseViewHolder holder, final CommunityChatBean bean) {
        super.setListeners(holder, bean);
        final TextView community_chat_state = holder.retrieveView(R.id.community_chat_state);
        //点击接受按钮
        community_chat_state.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same two conditions as in setData are checked again, so tapping a label that
                // shows only status text does nothing.
                if (!TextUtils.equals(bean.getUser_id(), Variable.SETTING_USER_ID)) {
                    if (TextUtils.equals(bean.getStatus(), "1")) {
                        CommunityAttentionUtil.processApply(mContext, api_data, bean.getUser_id(), new CommunityAttentionUtil.ICommunityAttentionListener() {
                            @Override
                            public void goNext() {
                                // The bean is updated in place, and notifyDataSetChanged rebinds
                                // the row so setData now takes the status-text branch.
                                bean.setStatus("2");
                                bean.setStatus_text("已添加");
                                if(mBaseAdapter != null) {
                                    mBaseAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }
        });

        // Returning true consumes the long press, so no click follows it. The cancel button passes
        // a null listener.
        holder.itemView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CustomDialog dialog = new CustomDialog(mContext);
                dialog.setTitle("是否删除好友申请？");
                dialog.addButton("确定", new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        CommunityAttentionUtil.deleteApply(mContext, api_data, bean.getApply_id(), new CommunityAttentionUtil.ICommunityAttentionListener() {
                            @Override
                            public void goNext() {
                                if(mBaseAdapter != null) {
                                    // The item is removed only once deleteApply calls goNext, and
                                    // only when an adapter was set.
                                    mBaseAdapter.deleteItemData(bean);
                                }
                            }
                        });
                    }
                }).addButton("取消", null).show();

                return true;
            }
        });
    }
}
