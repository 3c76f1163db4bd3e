package com.zenbefen.android.factory.util;

import android.content.Context;

/**
 * 详情类接口返回的校验
 */
public class DetailJsonUtil {

    /**
     * Same rules as {@link NewsSubscribeUtil#getValidateData}: the "data" field for error code 0,
     * otherwise the server's message is toasted and null returned.
     */
    public static String getValidateData(Context mContext, String data) {
        // Delegates entirely, so detail replies and subscribe replies are checked by one set of
        // rules.
        return NewsSubscribeUtil.getValidateData(mContext, data);
    }
}
