// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.WeiboAppManager (sign-in and share service,
// not rebuilt): it caches the installed Weibo client's info in wbAppInfo, which the callers clear
// by reflection; no Weibo client is installed here, so it stays null.
package com.sina.weibo.sdk;

import android.content.Context;

public class WeiboAppManager {
    private static WeiboAppManager instance;

    private Object wbAppInfo;

    public static synchronized WeiboAppManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeiboAppManager();
        }
        return instance;
    }
}
