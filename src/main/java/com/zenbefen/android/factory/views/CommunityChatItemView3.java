/*
 * Renders one left-aligned chat message row in a recycler list. The constructor fills the
 * inherited three-slot `res` array with left-facing audio animation frames, and `getResId` names
 * the layout to inflate. `setData` lets the base class bind the bean first, then resizes the
 * bubble container and fills nickname, avatar, the type-specific content and the optional time
 * label. `setListeners` keeps the base listeners and then adds audio playback.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.CommunityChatBean;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class CommunityChatItemView3 extends CommunityChatBaseItemView {
    public CommunityChatItemView3(Context context) {
        super(context);
        // Three frames fill every slot of `res`; `setAudioView` and `playAudio` in the base class
        // can then animate with these left-facing images.
        res[0] = R.drawable.community_noti_audio_left_1;
        res[1] = R.drawable.community_noti_audio_left_2;
        res[2] = R.drawable.community_noti_audio_left_3x;
    }

    @Override
    protected int getResId() {
        return R.layout.community_chat_item3;
    }

    @Override
    protected String getUserId() {
        return bean.getUser_id();
    }

    public static CommunityChatItemView3 getInstance(Context context) {
        return new CommunityChatItemView3(context);
    }

    @Override
    public void setData(RVBaseViewHolder holder, CommunityChatBean bean) {
        super.setData(holder, bean);
        RelativeLayout chatLayout = holder.retrieveView(R.id.community_chat_layout);
        // Width is the screen width minus 60 dp, and height wraps the content. Fresh params carry
        // no rules, so the bubble gets no alignment rule from this code. Item view 4 adds a
        // right-align rule at this point.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH - Util.toDip(60), RelativeLayout.LayoutParams.WRAP_CONTENT);
        chatLayout.setLayoutParams(params);
        holder.setTextView(R.id.community_chat_nickname, bean.getSend_uname());
        holder.setImageView(R.id.community_chat_avatar, bean.getSend_uavatar(), Util.toDip(40), Util.toDip(40));
        // `setType` comes after nickname and avatar are bound; it receives the raw `mtype` string,
        // which picks how the message body is shown.
        setType(holder, bean.getMtype());
        // The time row is shown only when `getDeltaTime` returns non-empty text. Otherwise it is
        // set to GONE, so a recycled row drops the previous message's time and leaves no blank
        // gap.
        if (!TextUtils.isEmpty(getDeltaTime())) {
            holder.setTextView(R.id.community_chat_time, getDeltaTime());
            Util.setVisibility(holder.retrieveView(R.id.community_chat_time), View.VISIBLE);
        } else {
            Util.setVisibility(holder.retrieveView(R.id.community_chat_time), View.GONE);
        }
    }

    @Override
    protected void setListeners(RVBaseViewHolder holder, CommunityChatBean bean) {
        super.setListeners(holder, bean);
        playAudio(holder, bean);
    }

}
