// Stand-in for the QQ open SDK's com.tencent.connect.auth.QQToken: the app's QQ token, which
// Tencent.getQQToken() returns and QQShare takes.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
