// Stand-in for the QQ open SDK's com.tencent.tauth.IUiListener: the result callback of a share or sign-in.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
