/*
 * Stores one module's column list in FinalDb as TagBean rows keyed by sign, with row order
 * following save order. updateAllColumn wipes every row of the sign, hidden ones included, so the
 * shown columns are written first and saveAllColumn then appends the hidden ones.
 */
package com.zenbefen.android.factory.views.tab;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * 一个模块（sign）的栏目存为 TagBean 行，按保存先后排列；隐藏的栏目 is_dy 为 "0"
 */
public class ColumnSortUtil implements IColumnSortUtil {
    private final FinalDb fdb;
    private final String sign;

    public ColumnSortUtil(FinalDb fdb, String sign) {
        this.fdb = fdb;
        this.sign = sign;
    }

    @Override
    public List getHideColumns() {
        // The sign is escaped into the SQL literal, and sorting by _id returns hidden columns in
        // the order they were saved.
        return fdb.findAllByWhere(TagBean.class, "sign='" + escape(sign) + "' and is_dy='0'", "_id", "asc");
    }

    @Override
    public void updateAllColumn(ArrayList<TagBean> list) {
        // Deletes shown and hidden rows alike for this sign before rewriting.
        fdb.deleteByWhere(TagBean.class, "sign='" + escape(sign) + "'");
        save(list);
    }

    @Override
    public void saveAllColumn(ArrayList<TagBean> list) {
        save(list);
    }

    @Override
    public boolean isSubscribeColumn(TagBean bean) {
        // A column counts as subscribed when its subscribe field is non-empty.
        return !TextUtils.isEmpty(bean.getSubscribe());
    }

    /** 逐个存为新行，行号 _id 就是先后 */
    private void save(ArrayList<TagBean> list) {
        // A null list saves nothing.
        for (int i = 0; list != null && i < list.size(); i++) {
            TagBean bean = list.get(i);
            bean.set_id(0);
            // Stamps each row with this module's sign so the queries above find it.
            bean.setSign(sign);
            fdb.save(bean);
        }
    }

    private static String escape(String value) {
        // Doubling single quotes keeps the value inside the quoted SQL literal: a'b becomes a''b;
        // null does not throw.
        return value == null ? "" : value.replace("'", "''");
    }
}
