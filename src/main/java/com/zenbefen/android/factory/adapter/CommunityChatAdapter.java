/*
 * Lists chat messages in a recycler view and plays their audio through one shared helper. Each
 * message is drawn with a left or right item view, chosen by whether its sender id equals the
 * current user's id. New messages are appended at the end and older history is prepended at the
 * front, so the list stays oldest-first and its first and last items give the message ids used to
 * page each way. Audio state lives in two static fields shared by every instance: the helper's
 * completion callback resets them, and destroy clears them and unregisters the helper's receiver.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CommunityChatBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CommunityChatBaseItemView;
import com.zenbefen.android.factory.views.CommunityChatItemView3;
import com.zenbefen.android.factory.views.CommunityChatItemView4;
import com.zenbefen.android.factory.views.CommunityListAudioView;
import com.zenbefen.android.factory.views.CommunityListAudioViewHelper;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;

public class CommunityChatAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Passed unchanged to each item view on bind.
     */
    private String sign;

    /**
     * View type codes; any type other than MESSAGE_LEFT gets the right-hand view in
     * onCreateViewHolder.
     */
    private static final int MESSAGE_LEFT = 11;
    private static final int MESSAGE_RIGHT = 21;

    private CommunityListAudioViewHelper communityListAudioViewHelper;
    /**
     * 最后一个播放音频的类
     */
    public static CommunityListAudioView lastAudioView;
    /**
     * 最后一个播放的音频
     */
    public static CommunityChatBean lastPlayBean;

    /**
     * The helper registers its receiver here, so every adapter built must later call destroy to
     * unregister it.
     */
    public CommunityChatAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
        communityListAudioViewHelper = new CommunityListAudioViewHelper(new CommunityListAudioViewHelper.AudioLayoutListener() {
            @Override
            public void onProgressChangedListener(long currentPosition) {
            }

            @Override
            public void onCompleteListener() { // 播放完
                if (lastPlayBean != null) {
                    lastPlayBean.setAudioIsPlaying(false);
                    lastAudioView.stopAnim();
                }
            }
        }, mContext);
        communityListAudioViewHelper.registerReceiver();
    }


    /**
     * The last item is the newest because history goes to the front; the list must not be empty.
     */
    public String getNewestMessageId() {
        CommunityChatBean bean = (CommunityChatBean) items.get(items.size() - 1);
        return bean.getMessage_id();
    }

    /**
     * The first item is the oldest once appendHistoryData has prepended each older page; the list
     * must not be empty.
     */
    public String getOldestMessageId() {
        CommunityChatBean bean = (CommunityChatBean) items.get(0);
        return bean.getMessage_id();
    }

    @Override
    public void appendData(ArrayList data) {
        // Each reply is parsed on its own, so its first message is timed against the newest one
        // already listed.
        if (data != null && !data.isEmpty() && !items.isEmpty()) {
            ((CommunityChatBean) data.get(0)).setLastSendTime(((CommunityChatBean) items.get(items.size() - 1)).getSend_time());
        }
        super.appendData(data);
    }

    /**
     * Inserts the page ahead of every current item, in its given order, then redraws the whole
     * list because every position shifts; null is ignored.
     */
    public void appendHistoryData(ArrayList data) {
        if (data != null) {
            items.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        if (viewType == MESSAGE_LEFT) {
            return getViewHolder(new CommunityChatItemView3(mContext));
        } else {
            return getViewHolder(new CommunityChatItemView4(mContext));
        }
    }


    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        CommunityChatBaseItemView baseItemView = (CommunityChatBaseItemView) holder.itemView;
        CommunityChatBean chatBean = (CommunityChatBean) items.get(position);
        // The adapter and the sign are handed over before setData runs, on every bind, so a reused
        // view is reset each time.
        baseItemView.setAdapter(this);
        baseItemView.setParams(sign, null);
        baseItemView.setData(holder, chatBean);
    }

    @Override
    public int getAdapterItemCount() {
        return super.getAdapterItemCount();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        CommunityChatBean chatBean = (CommunityChatBean) items.get(position);
        // TextUtils.equals treats two nulls as equal and one null as unequal, so a message without
        // a sender id goes left unless the user id is also null.
        if(TextUtils.equals(Variable.SETTING_USER_ID,chatBean.getSend_uid())){
            return MESSAGE_RIGHT;
        }else {
            return MESSAGE_LEFT;
        }
    }

    public void pausePlay() {
        communityListAudioViewHelper.pausePlay();
    }

    public void startPlay(String audioUrl) {
        communityListAudioViewHelper.startPlay(audioUrl);
    }

    public void stopPlay() {
        communityListAudioViewHelper.stopPlay();
    }

    /**
     * Clears the static audio fields, which every instance shares, and unregisters the receiver
     * registered in the constructor.
     */
    public void destroy() {
        lastPlayBean = null;
        lastAudioView = null;
        communityListAudioViewHelper.unregisterReceiver(false);
    }
}
