package com.zenbefen.android.factory.views.tab;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序面板的栏目存取
 */
public interface IColumnSortUtil {
    /** 存着的隐藏栏目，按保存先后 */
    List getHideColumns();

    /** 按顺序存下显示的栏目，替换该模块以前存的全部栏目 */
    void updateAllColumn(ArrayList<TagBean> list);

    /** 存下隐藏的栏目 */
    void saveAllColumn(ArrayList<TagBean> list);

    /** 是否是订阅来的栏目 */
    boolean isSubscribeColumn(TagBean bean);
}
