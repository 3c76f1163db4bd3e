/*
 * Reads a comment list reply into MyCommentBean objects, taking content, user_name, title and
 * create_time from each array element.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.MyCommentBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 用户中心接口返回的解析
 */
public class UserCenterJsonUtil {

    /**
     * 评论列表：返回为评论对象的数组。
     *
     * @return the comments in reply order; empty when the reply is not such an array
     */
    public static ArrayList<MyCommentBean> getCommentList(String json) {
        ArrayList<MyCommentBean> list = new ArrayList<MyCommentBean>();
        try {
            // If the reply or an element fails to parse, the loop stops and the comments read
            // before that point are still returned.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                MyCommentBean bean = new MyCommentBean();
                bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                list.add(bean);
            }
        } catch (Exception e) {
            // not a comment array: no rows
        }
        return list;
    }
}
