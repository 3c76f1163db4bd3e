/*
 * Parses a JSON array of system messages into UserMessageBean objects, one per element and in the
 * same order. It reads id, title, brief and create_time through JsonUtil.parseJsonBykey, so
 * missing fields become "". Input that is not a JSON array, or an element that is not an object,
 * throws to the caller.
 */
package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.UserMessageBean;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 组件数据解析
 */
public class WidgetJsonUtil {

    /**
     * 系统消息列表
     */
    public static ArrayList<UserMessageBean> getMessageList(FinalDb fdb, String json) throws Exception {
        ArrayList<UserMessageBean> list = new ArrayList<UserMessageBean>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            UserMessageBean bean = new UserMessageBean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
            list.add(bean);
        }
        return list;
    }
}
