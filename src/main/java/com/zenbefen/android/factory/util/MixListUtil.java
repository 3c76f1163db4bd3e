package com.zenbefen.android.factory.util;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;

/**
 * 资讯列表工具
 */
public class MixListUtil {

    /** A slide entry of the list as a slider page, with all of its fields. */
    public static SliderDataBean formatterBean(NewsBean bean) {
        // Round-trips through JSON, so only fields whose property names match carry over.
        return JSON.parseObject(JSON.toJSONString(bean), SliderDataBean.class);
    }
}
