/*
 * Acts as the base for chat list rows: a RelativeLayout that inflates the layout chosen by its
 * subclass and binds a CommunityChatBean through a shared RVBaseViewHolder. setData stores the
 * bean, asks the subclass for the user id, binds the avatar and nickname, and then calls
 * setListeners, which subclasses extend. Helpers switch the row between text, image and audio
 * bodies, build a time label and size audio bubbles. playAudio coordinates playback across rows
 * through static fields on CommunityChatAdapter. setAdapter, with a CommunityChatAdapter for
 * playAudio, and setParams must be called before click handlers run, because the handlers read
 * mBaseAdapter, sign and api_data.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.CommunityChatAdapter;
import com.zenbefen.android.factory.bean.CommunityChatBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityCommonUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.bubble.BubbleLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.Map;

public abstract class CommunityChatBaseItemView extends RelativeLayout {
    protected BaseSimpleRecycleAdapter mBaseAdapter;
    protected String sign;
    protected Map<String, String> api_data;
    protected Context mContext;
    protected CommunityChatBean bean;
    protected String user_id;
    /**
     * Frame drawables handed to the audio view in setAudioView.
     */
    protected int[] res = {R.drawable.community_noti_audio_right_1, R.drawable.community_noti_audio_right_2,
            R.drawable.community_noti_audio_right_3x};

    protected abstract int getResId();
    protected abstract String getUserId();

    public CommunityChatBaseItemView(Context context) {
        super(context);
        mContext = context;
        // initView runs from this constructor and calls the abstract getResId before any subclass
        // fields are set, so an override must return without using instance state.
        initView();
    }

    protected void initView() {
        // Inflated with no parent, then added filling the width and wrapping the content height.
        View view = LayoutInflater.from(mContext).inflate(getResId(), null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(BaseSimpleRecycleAdapter mAdapter) {
        mBaseAdapter = mAdapter;
    }

    public void setParams(String sign, Map<String, String> api_data) {
        this.sign = sign;
        this.api_data = api_data;
    }

    public void setData(RVBaseViewHolder holder, CommunityChatBean bean) {
        this.bean = bean;
        // Must run after bean is assigned, because the subclasses read bean in getUserId.
        // setListeners then uses user_id to decide whether the avatar is clickable.
        user_id = getUserId();

        holder.setImageView(R.id.community_chat_avatar, bean.getAvatar(),
                Util.toDip(40), Util.toDip(40), R.drawable.user_default_icon);
        holder.setTextView(R.id.community_chat_nickname, bean.getNickname());
        setListeners(holder, bean);
    }

    /**
     * Times are second-based strings, multiplied by 1000 for the millisecond formatter. A label
     * appears only when the gap from the previous message is over 120 seconds. For example, last
     * 1000 and current 1200 give a gap of 200: on the same month and day the label is HH:mm,
     * otherwise the date is prefixed. A gap of 120 or less, or an empty last time, gives "".
     */
    protected String getDeltaTime() {
        String label;
        String last_date, current_date;
        if (TextUtils.isEmpty(bean.getLastSendTime())) {
            label = "";
        } else {
            Long lastTime = Long.parseLong(bean.getLastSendTime());
            Long currentTime = Long.parseLong(bean.getSend_time());
            Long deltaTime = currentTime - lastTime;
            if (deltaTime > 120) {
                last_date = DataConvertUtil.timestampToString(Long.parseLong(bean.getLastSendTime()) * 1000, "MM月dd日");
                current_date = DataConvertUtil.timestampToString(Long.parseLong(bean.getSend_time()) * 1000, "MM月dd日");
                if (TextUtils.equals(last_date, current_date)) {
                    label = DataConvertUtil.timestampToString(Long.parseLong(bean.getSend_time()) * 1000, "HH:mm");
                } else {
                    label = DataConvertUtil.timestampToString(Long.parseLong(bean.getSend_time()) * 1000, "MM月dd日 HH:mm");
                }
            } else {
                label = "";
            }
        }
        return label;
    }

    protected String getImageUrl(String url) {
        // URLs carrying the size placeholder are filled in through ImageLoaderUtil. Both paths
        // request a 135 by 75 dip image.
        if(!TextUtils.isEmpty(url) && url.contains("{$hgPicSizeStart}")){
            return ImageLoaderUtil.getImageUrlByWidthHeight(ImageLoaderUtil.
                            setImageLoadMap(url, ImageLoaderUtil.loading_50,
                                    Util.toDip(135), Util.toDip(75), Util.toDip(135), Util.toDip(75)),
                    Util.toDip(135), Util.toDip(75));
        }else{
            return Util.getImageUrlByWidthHeight(url, Util.toDip(135), Util.toDip(75));
        }
    }

    protected void setAudioView(RVBaseViewHolder holder) {
        CommunityListAudioView audioViewLayout = holder.retrieveView(R.id.bubble_audio);
        audioViewLayout.setResIds(res);
        audioViewLayout.resetViewSize(Util.toDip(30), Util.toDip(22), -1);
    }

    protected void setListeners(RVBaseViewHolder holder, CommunityChatBean bean) {
        // retrieveView can return null when the subclass layout lacks this view, so each listener
        // is attached only when the view exists. Tapping the image opens ImageViewer with the
        // first image URL.
        ImageView imageView = holder.retrieveView(R.id.community_chat_other_image);
        if (imageView != null) {
            imageView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getImgs().get(0));
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), null, null, bundle);
                }
            });
        }

        ImageView avatarImg = holder.retrieveView(R.id.community_chat_avatar);
        // The avatar opens the user's home page only when the subclass supplied a non-empty user
        // id.
        if (avatarImg != null && !TextUtils.isEmpty(user_id)) {
            avatarImg.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", user_id);
                    CommunityCommonUtil.goToHomePage(mContext, sign, bundle);
                }
            });
        }
    }

    //是否显示支持的格式，文本、语音、图片
    protected void setType(RVBaseViewHolder holder, String mtype) {
        // Exactly one of the text, audio and image blocks is made visible. Any mtype other than
        // "2" or "3" is shown as text.
        if (TextUtils.equals("2", mtype)) {//图片
            Util.setVisibility(holder.retrieveView(R.id.community_chat_other_msg_layout), View.GONE);
            Util.setVisibility(holder.retrieveView(R.id.community_chat_other_audio), View.GONE);
            Util.setVisibility(holder.retrieveView(R.id.community_chat_other_image), View.VISIBLE);
            holder.setImageView(R.id.community_chat_other_image, getImageUrl(bean.getImgs().get(0)), 0, 0);

        } else if (TextUtils.equals("3", mtype)) {//音频
            Util.setVisibility(holder.retrieveView(R.id.community_chat_other_msg_layout), View.GONE);
            Util.setVisibility(holder.retrieveView(R.id.community_chat_other_audio), View.VISIBLE);
            Util.setVisibility(holder.retrieveView(R.id.community_chat_other_image), View.GONE);
            CommunityListAudioView audioLayout = holder.retrieveView(R.id.bubble_audio);
            if (!TextUtils.isEmpty(bean.getAudio_duration())) {
                int duration = Integer.parseInt(bean.getAudio_duration());
                // Let base be Variable.WIDTH minus 190 dip. Durations under 17 get
                // base/20*(duration+3), and longer ones get base. For example, with base 400 a 5
                // second clip is 400/20*8 = 160 wide, and 17 would give 400/20*20 = 400, matching
                // the cap. An empty duration keeps the layout's own width.
                if (duration < 17) {
                    audioLayout.getLayoutParams().width = (Variable.WIDTH - Util.toDip(190)) / 20 * (duration + 3);
                } else {
                    audioLayout.getLayoutParams().width = Variable.WIDTH - Util.toDip(190);
                }
            }
            holder.setTextView(R.id.community_chat_other_audio_duration, bean.getAudio_duration() + "\"");
            setAudioView(holder);
        } else {
            Util.setVisibility(holder.retrieveView(R.id.community_chat_other_msg_layout), View.VISIBLE);
            Util.setVisibility(holder.retrieveView(R.id.community_chat_other_audio), View.GONE);
            Util.setVisibility(holder.retrieveView(R.id.community_chat_other_image), View.GONE);
            TextView bubbleTextView = holder.retrieveView(R.id.community_chat_other_msg);
            bubbleTextView.setText(bean.getMessage());
        }
    }

    /**
     * lastPlayBean and lastAudioView are static on CommunityChatAdapter, so all rows share one
     * record of the active clip. Clicks are ignored unless the bean is audio and the row has an
     * audio view.
     */
    protected void playAudio(final RVBaseViewHolder holder, final CommunityChatBean bean) {
        final CommunityChatAdapter mAdapter = (CommunityChatAdapter) mBaseAdapter;
        BubbleLayout audioBubble = holder.retrieveView(R.id.community_bubble_audio_layout);
        audioBubble.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityListAudioView audioViewLayout = holder.retrieveView(R.id.bubble_audio);
                if (TextUtils.equals("3", bean.getMtype()) && audioViewLayout != null) {
                    // If a different bean is still playing, its animation and playback are stopped
                    // first. The identity check makes a second tap on the same row fall through to
                    // the pause branch below.
                    if (CommunityChatAdapter.lastPlayBean != null
                            && CommunityChatAdapter.lastPlayBean != bean
                            && CommunityChatAdapter.lastPlayBean.isAudioIsPlaying()) {
                        CommunityChatAdapter.lastPlayBean.setAudioIsPlaying(false);
                        if (CommunityChatAdapter.lastAudioView != null) {
                            CommunityChatAdapter.lastAudioView.stopAnim();
                        }
                        mAdapter.stopPlay();
                    }

                    if (bean.isAudioIsPlaying()) {
                        audioViewLayout.stopAnim();
                        bean.setAudioIsPlaying(false);
                        mAdapter.pausePlay();
                    } else {
                        audioViewLayout.startAnim();
                        bean.setAudioIsPlaying(true);
                        mAdapter.startPlay(bean.getAudio());
                    }
                    // The clicked bean is recorded as the last one whether it was started or
                    // paused.
                    CommunityChatAdapter.lastPlayBean = bean;
                    CommunityChatAdapter.lastAudioView = audioViewLayout;
                }
            }
        });
    }
}
