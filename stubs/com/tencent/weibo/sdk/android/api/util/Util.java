// Stand-in for the Tencent Weibo SDK's com.tencent.weibo.sdk.android.api.util.Util (sign-in service,
// not rebuilt): no Tencent Weibo sign-in ever succeeds here, so there is no stored session to clear.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

public class Util {
    public static void clearSharePersistent(Context context) {
    }
}
