/*
 * Builds a read-only detail view from one VodBean. It loads the index image at full screen width
 * with a 16:9 height and fills the title, brief and address text. It sends the click statistics
 * event while building the view, so the event fires each time the content view is created.
 */
package com.zenbefen.android.factory.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.modmixmediastyle1.R;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 视频点播详情：索引图、标题、简介与播放地址（播放器不在本应用里，只显示地址）。
 * 打开时发送该点播的云统计点击事件。
 */
public class ModMixMediaStyle1VodDetailVideoFragment extends BaseSimpleFragment {
    /**
     * Must be non-null, because every field shown is read from it.
     */
    private final VodBean bean;

    /**
     * sign and id also arrive in the arguments (the activity's bundle), which set sign.
     */
    public ModMixMediaStyle1VodDetailVideoFragment(String sign, String id, VodBean bean) {
        // Only bean is kept; the sign and id parameters are not stored by this constructor.
        this.bean = bean;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.mixmedia_vod_detail_content, null);
        // Height is width × 9 / 16 in integer math; a width of 1080 gives 607.
        ModMixMediaUtil.loadImage(mContext, bean.getIndexpic(), (ImageView) view.findViewById(R.id.mixmedia_detail_img),
                Variable.WIDTH, Variable.WIDTH * 9 / 16, R.drawable.mixmedia_default_pic);
        Util.setText((TextView) view.findViewById(R.id.mixmedia_detail_title), bean.getTitle());
        Util.setText((TextView) view.findViewById(R.id.mixmedia_detail_brief), bean.getBrief());
        Util.setText((TextView) view.findViewById(R.id.mixmedia_detail_url), bean.getVideo_url());
        // The statistics event is built from the same bean that fills the view.
        ModMixMediaUtil.vodPageFinished(mContext, ModMixMediaUtil.getVodCloudBean(bean));
        return view;
    }

    @Override
    protected boolean isBelowActionBar() {
        // Content is laid out below the action bar.
        return true;
    }
}
