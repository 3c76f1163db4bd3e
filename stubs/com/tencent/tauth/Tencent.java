// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (sign-in and share service, not rebuilt):
// no QQ client is installed here, so every share and sign-in answers through the caller's listener
// with an error, as the SDK does when QQ is absent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    /** The SDK's error code for a missing QQ client. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(notInstalled());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(notInstalled());
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(notInstalled());
        return ERROR_QQ_NOT_INSTALLED;
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        listener.onError(notInstalled());
        return ERROR_QQ_NOT_INSTALLED;
    }

    /** No sign-in ever succeeds, so there is never a session. */
    public boolean isSessionValid() {
        return false;
    }

    public void logout(Context context) {
    }

    /** QQ never returns a result here: nothing to hand to the listener. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        // Always false here, unlike the SDK, which hands a result returned from QQ to the
        // listener.
        return false;
    }

    private static UiError notInstalled() {
        return new UiError(ERROR_QQ_NOT_INSTALLED, "未安装QQ");
    }
}
