package com.zenbefen.android.factory.parse;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.VodBean;

import java.util.ArrayList;

/**
 * 视听接口返回的解析：直播频道（channel）与点播列表（column），均为对象数组
 */
public class MixMediaJsonParse {

    /** @return the channels; empty when the reply is not such an array */
    public static ArrayList<MixMediaBean> getLiveData(String json) {
        return parseList(json, MixMediaBean.class);
    }

    /** @return the vod items; empty when the reply is not such an array */
    public static ArrayList<VodBean> getVodList(String json) {
        return parseList(json, VodBean.class);
    }

    private static <T> ArrayList<T> parseList(String json, Class<T> clazz) {
        try {
            // Any parse failure, including a reply that is not an array, is caught and yields an
            // empty list, never null.
            return new ArrayList<T>(JSON.parseArray(json, clazz));
        } catch (Exception e) {
            return new ArrayList<T>();
        }
    }
}
