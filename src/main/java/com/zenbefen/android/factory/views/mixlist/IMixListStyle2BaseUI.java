package com.zenbefen.android.factory.views.mixlist;

import android.view.View;

import com.zenbefen.android.factory.bean.ItemBaseBean;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 资讯样式 2 的行视图：MixListStyle2Adapter 依次调用 initView、setModuleData、setImageSize、
 * resetView，每次绑定数据调用 setData；点击时 setListener
 */
public interface IMixListStyle2BaseUI {
    void setCssid(String cssid);

    /**
     * Runs once per row view, before the module data and image sizes are set.
     */
    void initView(MixStyle2ListViewHolder holder, View convertView, FinalDb fdb);

    /**
     * Only reports the read state; setReaded is the call whose result picks the title colour.
     */
    boolean isReaded();

    /** @return true when the title should take the "read" colour */
    boolean setReaded();

    void setData(MixStyle2ListViewHolder holder, ItemBaseBean data);

    void setModuleData(String sign, Map<String, String> module_data);

    void resetView(MixStyle2ListViewHolder holder, MixListStyle2BaseUI baseUI);

    void setImageSize();

    void setListener(MixStyle2ListViewHolder holder);
}
