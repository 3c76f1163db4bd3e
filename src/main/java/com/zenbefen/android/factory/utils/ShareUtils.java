/*
 * Builds one share line from title, body and link, separated by single spaces.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 分享内容工具
 */
public class ShareUtils {

    /**
     * 标题、正文与链接合成一段分享文字，空的部分略去，如 "标题 正文 http://a.example/1"
     */
    public static String getContent(Context context, String title, String content, String url) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, content, url}) {
            if (!TextUtils.isEmpty(part)) {
                // A space precedes each kept part except the first, so an empty title gives "body
                // link" with no leading space.
                text.append(text.length() == 0 ? "" : " ").append(part);
            }
        }
        return text.toString();
    }
}
