/*
 * Reuses the video detail screen unchanged, so any change to its content belongs in the video
 * fragment.
 */
package com.zenbefen.android.factory.fragment;

import com.zenbefen.android.factory.bean.VodBean;

/**
 * 音频点播详情：与视频详情相同，显示内容与播放地址
 */
public class ModMixMediaStyle1VodDetailAudioFragment extends ModMixMediaStyle1VodDetailVideoFragment {

    public ModMixMediaStyle1VodDetailAudioFragment(String sign, String id, VodBean bean) {
        super(sign, id, bean);
    }
}
