/*
 * Splits a delimited status string into a flat JSONObject of string values.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付结果解析
 */
public class Result {

    private static final String TAG = "Result";

    /**
     * 把 "resultStatus={9000};memo={...};result={...}" 拆成 JSONObject，值去掉外层花括号：
     * {"resultStatus":"9000","memo":"...","result":"..."}。花括号内的分隔符不拆分；
     * 空或无法解析的部分跳过。
     */
    public static JSONObject string2JSON(String src, String split) {
        JSONObject json = new JSONObject();
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(split)) {
            return json;
        }
        int pos = 0;
        int length = src.length();
        // Each turn reads one key=value part starting at pos. For example, with split ";",
        // "a={1};b=2" gives a "1" first, then pos moves past "};" and b gives "2".
        while (pos < length) {
            int eq = src.indexOf('=', pos);
            int next = src.indexOf(split, pos);
            // Skips a part with no '=', or one whose separator comes before the next '=', such as
            // "junk" in "junk;a=1". If no separator follows, parsing stops.
            if (eq < 0 || (next >= 0 && next < eq)) {
                // a part without "=": skip it
                if (next < 0) {
                    break;
                }
                pos = next + split.length();
                continue;
            }
            String key = src.substring(pos, eq).trim();
            String value;
            int start = eq + 1;
            // A braced value runs to the first "}" plus separator. For the last part, it runs to
            // the last '}' instead. A '{' that is never closed takes the rest of the string.
            if (start < length && src.charAt(start) == '{') {
                int close = src.indexOf("}" + split, start);
                int end = close >= 0 ? close : src.lastIndexOf('}');
                if (end < start) {
                    end = length;
                }
                value = src.substring(start + 1, Math.max(start + 1, end));
                // Without a following "}" plus separator, this was the last part, so the loop
                // ends.
                pos = close >= 0 ? close + 1 + split.length() : length;
            } else {
                int end = src.indexOf(split, start);
                value = src.substring(start, end >= 0 ? end : length);
                pos = end >= 0 ? end + split.length() : length;
            }
            // Parts with an empty key are dropped, and a repeated key keeps the later value.
            if (!key.isEmpty()) {
                try {
                    json.put(key, value);
                } catch (JSONException e) {
                    Log.w(TAG, "bad key: " + key);
                }
            }
        }
        return json;
    }
}
