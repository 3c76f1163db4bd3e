/*
 * Fetches a comment total over the network and hands it to a Handler as message 2000. One overload
 * builds the request URL from the configured comment endpoint plus the caller's parameters; the
 * other takes a ready URL. Both skip the request when offline and read the "total" field of the
 * JSON reply.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentCountProcessor {
    public static final String TAG = "CommentCountProcessor";


    /**
     * 评论数数计算
     */
    public void getCommentCount(Context mContext, Map<String, String> map, final Handler mHandler) {

        // The caller's map gets a="count" and keeps it afterwards, even when the device is
        // offline.
        map.put("a", "count");

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map);
        // When offline, nothing is sent and the handler gets no message.
        if (!Util.isConnected()) {

            return;
        }

        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {

                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        int commentCount = json.getInt("total");//总评论数
                        // The count goes in arg1, arg2 and, boxed as an Integer, obj; a missing or
                        // non-numeric total makes getInt throw JSONException, and then no message
                        // is sent.
                        mHandler.obtainMessage(2000, commentCount,
                                commentCount, commentCount).sendToTarget();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        }, null);
    }

    public void getCommentCount(Context mContext, String url, final Handler mHandler) {

        if (!Util.isConnected()) {

            return;
        }

        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {

                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // A missing total reaches ConvertUtils.toInt as an empty string instead of
                        // throwing JSONException the way getInt does in the other overload.
                        int commentCount = ConvertUtils.toInt(json.optString("total"));//总评论数
                        mHandler.obtainMessage(2000, commentCount,
                                commentCount, commentCount).sendToTarget();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

}
