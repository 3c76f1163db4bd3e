/*
 * Renders one right-aligned chat message row. The constructor loads right-facing audio frames into
 * `res`, and `setAudioView` hands them to the audio view anchored to the right. `setData` sizes
 * and right-aligns the bubble and binds the avatar and time. It also tints both the audio bubble
 * and the text bubble with a scheme colour. That colour is read from configuration only on the
 * first bind and then cached in `bubbleColor`.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.CommunityChatBean;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.bubble.BubbleLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class CommunityChatItemView4 extends CommunityChatBaseItemView {
    /**
     * Cached bubble colour. A value of 0 means it has not been read yet. A configured colour whose
     * int value is 0 would therefore be read again on every bind.
     */
    private int bubbleColor;

    public CommunityChatItemView4(Context context) {
        super(context);
        res[0] = R.drawable.community_noti_audio_right_1;
        res[1] = R.drawable.community_noti_audio_right_2;
        res[2] = R.drawable.community_noti_audio_right_3x;
    }

    @Override
    protected int getResId() {
        return R.layout.community_chat_item4;
    }

    @Override
    protected String getUserId() {
        // Unlike the other chat rows, this variant returns null instead of an id taken from the
        // bean.
        return null;
    }

    public static CommunityChatItemView4 getInstance(Context context) {
        return new CommunityChatItemView4(context);
    }

    @Override
    public void setData(RVBaseViewHolder holder, CommunityChatBean bean) {
        super.setData(holder, bean);
        RelativeLayout chatLayout = holder.retrieveView(R.id.community_chat_layout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH - Util.toDip(60), RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The params object is created new on every bind, so the right-align rule has to be added
        // each time. Without it the bubble would sit at the left edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        chatLayout.setLayoutParams(params);
        holder.setImageView(R.id.community_chat_avatar, bean.getSend_uavatar(), Util.toDip(40), Util.toDip(40));
        if (bubbleColor == 0) {
            // The colour is looked up under "attrs/colorScheme", with "#ffffff" passed as the
            // fallback value.
            bubbleColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        }
        if (!TextUtils.isEmpty(getDeltaTime())) {
            holder.setTextView(R.id.community_chat_time, getDeltaTime());
            Util.setVisibility(holder.retrieveView(R.id.community_chat_time), View.VISIBLE);
        } else {
            Util.setVisibility(holder.retrieveView(R.id.community_chat_time), View.GONE);
        }
        // After the type-specific content is set up, both bubble layouts are tinted whatever the
        // message type, so a recycled row never keeps a colour from another instance.
        setType(holder, bean.getMtype());
        BubbleLayout audioBubble = holder.retrieveView(R.id.community_bubble_audio_layout);
        audioBubble.setBubbleColor(bubbleColor);
        BubbleLayout bubbleTextView = holder.retrieveView(R.id.community_chat_other_msg_layout);
        bubbleTextView.setBubbleColor(bubbleColor);
    }

    @Override
    protected void setAudioView(RVBaseViewHolder holder) {
        CommunityListAudioView audioViewLayout = holder.retrieveView(R.id.bubble_audio);
        audioViewLayout.setResIds(res);
        // The audio icon is sized 30 by 22 dp and anchored to the parent's right edge, matching
        // the right-aligned bubble.
        audioViewLayout.resetViewSize(Util.toDip(30), Util.toDip(22), RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    @Override
    protected void setListeners(RVBaseViewHolder holder, CommunityChatBean bean) {
        super.setListeners(holder, bean);
        playAudio(holder, bean);
    }

}
