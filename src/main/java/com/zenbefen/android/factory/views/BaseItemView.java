/*
 * Adapts the style-2 mix list row to the IBaseList row interface. Each IBaseList call that takes a
 * ListViewHolder ignores that holder and forwards to the inherited overload with this view's own
 * MixStyle2ListViewHolder, so widget references stay inside the view rather than in the caller's
 * holder. Module data is reduced to its "sign" entry, and a tap can mark an item read without
 * adding browse history.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2BaseUI;
import com.zenbefen.android.factory.views.mixlist.MixStyle2ListViewHolder;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 专题等列表的行视图（IBaseList）：显示与点击都是资讯样式 2 的行视图（ItemViewN 即
 * MixListStyle2UIN），控件记在自带的 MixStyle2ListViewHolder 里，传入的 ListViewHolder 不用
 */
public class BaseItemView extends MixListStyle2BaseUI implements IBaseList {
    /**
     * Created with the view and passed to every forwarded call, so initView, setData, setListener
     * and resetView all share the same widget references.
     */
    private final MixStyle2ListViewHolder mixHolder = new MixStyle2ListViewHolder();
    private boolean saveBrowseHistory = true;

    public BaseItemView(Context context) {
        super(context);
    }

    /**
     * @param save false: a tap marks the item read but adds no browse history
     */
    public void isSaveBrowseHistory(boolean save) {
        saveBrowseHistory = save;
    }

    @Override
    public boolean setReaded() {
        // With history on, the parent's handling runs unchanged; otherwise only the read mark is
        // saved under the item's module id and id, and true is returned.
        if (saveBrowseHistory) {
            return super.setReaded();
        }
        ReadedUtil.saveReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
        return true;
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        initView(mixHolder, convertView, fdb);
    }

    /** The list handed to the detail page when the module allows swiping between items. */
    @Override
    public void setList(ArrayList list) {
        items = list;
    }

    @Override
    public void setListener(ListViewHolder holder) {
        setListener(mixHolder);
    }

    @Override
    public void setModuleData(Map<String, String> module_data, Map<String, String> list_data) {
        // Passes the module's "sign" value, or "" when it is missing, together with the whole
        // module map.
        setModuleData(ConfigureUtils.getMultiValue(module_data, "sign", ""), module_data);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean baseItemBean) {
        setData(mixHolder, baseItemBean);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        resetView(mixHolder, baseView);
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    // 以下几项这些样式不用
    @Override
    public void setParams(int params) {
    }

    @Override
    public void setNewsId(String id) {
    }

    @Override
    public void setType(ListViewHolder holder) {
    }

    @Override
    public void setOnMoreClickListener(ListViewHolder holder, ItemBaseBean bean) {
    }
}
