package com.zenbefen.android.factory.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表与专题接口返回的解析，以及列表点击的云统计
 */
public class NewsJsonUtil {

    /**
     * @param json an array of items keyed like NewsBean's properties, e.g.
     *             [{"id":"1","title":"..","cssid":"9","module_id":"news","imgUrl":".."}]
     * @return the items; empty when the reply is not such an array
     */
    public static ArrayList<NewsBean> getNewsList(String json) {
        try {
            // A null result from parseArray throws in the ArrayList constructor and also ends as
            // an empty list.
            return new ArrayList<>(JSON.parseArray(json, NewsBean.class));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * 专题内容：栏目数组 [{column_id, column_name, column_num, list: [内容…]}] 展开为每个栏目一行
     * 标题（cssid "special_header"，list_num 为列出的内容数）加该栏目的内容
     *
     * @return the rows; empty when the reply is not such an array
     */
    public static ArrayList<SpecialContent> getSpecialContentList(String json) {
        ArrayList<SpecialContent> rows = new ArrayList<>();
        try {
            JSONArray columns = JSON.parseArray(json);
            for (int i = 0; i < columns.size(); i++) {
                JSONObject column = columns.getJSONObject(i);
                List<SpecialContent> list = JSON.parseArray(String.valueOf(column.getJSONArray("list")), SpecialContent.class);
                SpecialContent header = column.toJavaObject(SpecialContent.class);
                // Marks the row as a header. Any cssid the column itself carries is replaced.
                header.setCssid("special_header");
                // list_num comes from the parsed list, not from column_num.
                header.setList_num(list == null ? 0 : list.size());
                rows.add(header);
                if (list != null) {
                    rows.addAll(list);
                }
            }
        } catch (Exception e) {
            // One bad column discards every row, so a partial result is never returned.
            rows.clear();
        }
        return rows;
    }

    /** Click event for a list item with an outlink, which opens no detail page of its own. */
    public static void onNewsStatisticsAction(Context context, ItemBaseBean bean) {
        CloudStatisticsUtil.sendContent(context, bean, String.valueOf(CloudEvent.click));
    }

    public static void onNewsSlideStatisticsAction(Context context, SliderDataBean bean) {
        // A slide reports the same click event as a list item.
        onNewsStatisticsAction(context, bean);
    }
}
