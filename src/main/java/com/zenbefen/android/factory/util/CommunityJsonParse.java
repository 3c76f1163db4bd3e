/*
 * Parses the private message list from a JSON array into chat beans, keeping the server's order.
 * Each bean also carries the previous message's send time, so a row can compare it with its own.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.CommunityChatBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区数据解析
 */
public class CommunityJsonParse {

    /**
     * 私信列表（由旧到新）；每条记下前一条的发送时间，第一条没有
     */
    public static ArrayList<CommunityChatBean> getMessageList(String json) throws JSONException {
        ArrayList<CommunityChatBean> list = new ArrayList<CommunityChatBean>();
        // Throws JSONException if the text is not an array or an element is not an object.
        JSONArray array = new JSONArray(json);
        // The first message gets an empty previous time.
        String lastSendTime = "";
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            CommunityChatBean bean = new CommunityChatBean();
            bean.setMessage_id(JsonUtil.parseJsonBykey(obj, "message_id"));
            bean.setSend_uid(JsonUtil.parseJsonBykey(obj, "send_uid"));
            bean.setSend_uname(JsonUtil.parseJsonBykey(obj, "send_uname"));
            bean.setSend_uavatar(JsonUtil.parseJsonBykey(obj, "send_uavatar"));
            bean.setMtype(JsonUtil.parseJsonBykey(obj, "mtype"));
            bean.setMessage(JsonUtil.parseJsonBykey(obj, "message"));
            bean.setAudio(JsonUtil.parseJsonBykey(obj, "audio"));
            bean.setAudio_duration(JsonUtil.parseJsonBykey(obj, "audio_duration"));
            bean.setSend_time(JsonUtil.parseJsonBykey(obj, "send_time"));
            List<String> imgs = new ArrayList<String>();
            // A missing or non-array "imgs" gives an empty image list rather than null.
            JSONArray imgArray = obj.optJSONArray("imgs");
            for (int j = 0; imgArray != null && j < imgArray.length(); j++) {
                imgs.add(imgArray.optString(j));
            }
            bean.setImgs(imgs);
            // The time is set before lastSendTime moves on, so each bean gets the time of the
            // message before it.
            bean.setLastSendTime(lastSendTime);
            lastSendTime = bean.getSend_time();
            list.add(bean);
        }
        return list;
    }
}
