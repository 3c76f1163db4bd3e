// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.share.WbShareHandler (share service, not
// rebuilt). As in the SDK, the result comes back to the sharing activity as a new intent, which the
// activity hands to doResultIntent; no Weibo client is installed here, so every share fails.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    /** Result extra of the returned intent and its failure value (the SDK's). */
    public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
    public static final int ERR_FAIL = 2;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    /** Sends the failure back to the activity: there is no Weibo client to share with. */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent result = new Intent(activity, activity.getClass());
        result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        result.putExtra(EXTRA_ERRCODE, ERR_FAIL);
        activity.startActivity(result);
    }

    /** Hands a returned share result to the callback; false for an intent carrying none. */
    public boolean doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || !intent.hasExtra(EXTRA_ERRCODE) || callback == null) {
            return false;
        }
        // Always reports failure whatever error code the intent carries, unlike the SDK, which
        // picks success, cancel or failure by its value.
        callback.onWbShareFail();
        return true;
    }
}
