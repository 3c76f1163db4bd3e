// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.share.WbShareCallback: the share result, handed
// over by WbShareHandler.doResultIntent.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
