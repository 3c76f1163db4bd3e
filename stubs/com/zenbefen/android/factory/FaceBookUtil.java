// Stand-in for the Facebook share helper com.zenbefen.android.factory.FaceBookUtil (a sign-in/share
// service that is not rebuilt), which FaceBook loads by name: no Facebook client is installed here,
// so every share fails through the IShare's listener.
package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.utils.share.IShare;

public class FaceBookUtil {

    public static FaceBookUtil getInstance(Activity activity) {
        return new FaceBookUtil();
    }

    public void goFacebookShare(IShare share, Bundle bundle) {
        if (share.getShareListener() != null) {
            share.getShareListener().shareFail();
        }
    }
}
