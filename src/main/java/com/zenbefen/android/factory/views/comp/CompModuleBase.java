package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.NewsBean;

import java.util.List;

/**
 * 列表卡片头部的模块导航，由具体样式显示模块项
 */
public abstract class CompModuleBase extends LinearLayout {

    public CompModuleBase(Context context) {
        super(context);
    }

    /**
     * Shows the module items; tells the listener whether there is anything to show.
     */
    public abstract void initData(List<NewsBean> moduleItems, INavigatorListener listener);

    /**
     * Implemented by the card holding the navigator; isShow is whatever initData reports for the
     * items it got.
     */
    public interface INavigatorListener {
        void handleCompModuleView(boolean isShow);
    }
}
