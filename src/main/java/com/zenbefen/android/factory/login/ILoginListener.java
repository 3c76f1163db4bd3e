/*
 * Called once after login succeeds.
 */
package com.zenbefen.android.factory.login;

import android.content.Context;

/**
 * 登录成功回调
 */
public interface ILoginListener {
    void onLoginSuccess(Context context);
}
