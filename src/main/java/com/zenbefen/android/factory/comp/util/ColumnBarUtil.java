/*
 * Asks the server for the update count of one content item and hands that count to a listener.
 * ConfigureUtils turns the api_map entry "publish/content_update_notify" plus the time and
 * content_id parameters into a URL. DataRequestUtil then delivers the response to the success
 * callback, which validates it, parses it as JSON and forwards its "num" field.
 */
package com.zenbefen.android.factory.comp.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ColumnBarUtil {

    /**
     * 更新数字提醒接口
     */
    public static void requestNotification(final Context mContext, String content_id, final DoNextListener listener) {
        HashMap<String, String> params = new HashMap<>();
        // The current epoch milliseconds are sent as a string, so each call carries the time of
        // its own request.
        params.put("time", System.currentTimeMillis() + "");
        params.put("content_id", content_id);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/content_update_notify", params);    //数字提醒url
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                String data = ValidateHelper.getValidDataStyle3(mContext, response, "", false);
                // If the validated data is empty, the callback returns without calling the
                // listener, so the caller receives no count at all rather than "0".
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(data);
                    if (listener != null) {
                        // optString yields "" when the response has no "num" field.
                        listener.doNext(obj.optString("num"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
            }
        });
    }

}
